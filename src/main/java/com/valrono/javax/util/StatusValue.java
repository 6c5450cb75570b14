package com.valrono.javax.util;

/**
 * This represents a status value, usually from a status check.
 */
public class StatusValue
{
	/** This indicates the operation completely succeeded, if there's no reason to think otherwise.*/
	public static final int SUCCEEDED = 0;
	
	/** This indicates the operation failed.*/ 
	public static final int FAILED = 1; 
	
	/** This indicates the operation succeeded at some preliminary level, but still needs later tests.*/
	public static final int PARTIALLY_SUCCEEDED = 2;
	
	/**
	This indicates the operation completely succeeded.
	Unlike an ordinary StatusValue, the status code of this one cannot change.
	
	This StatusValue is used to indicate a 'done all okay' result, 
	for use externally as a shared single constant.
	*/
	public static final StatusValue SUCCESS_RESULT = new StatusValue(SUCCEEDED);
	
	/** The current status value for the operation.*/
	protected int statusCode;
	
	/**
	 * The description of the status value.
	 * This normally explains why the status value was achieved.
	 */
	protected String message;
	
	/**
	Creates a StatusValue with the specified status.
	*/
	public StatusValue(int statusCode)
	{
		// The message stays null until setMessage is called.
		this(statusCode, null);
		
	}
	
	/**
	 * Creates a StatusValue with the specified status and message.
	 */
	public StatusValue(int statusCode, String message)
	{
		super();
		
		// Any int is accepted. A code other than 0, 1 or 2 makes failed, succeededCompletely and
		// succeededPartially all return false.
		this.statusCode = statusCode;
		this.message = message;
		
	}

	/**
	Throws an IllegalStateException if this is the SUCCESS_RESULT immutable constant.
	*/
	protected void disallowSuccesConstantChanges(String attribute)
	{
		if(this.isSuccessConstant())
		{
			 throw new IllegalStateException("Not allowed to change the " + attribute + " of a SUCCESS_RESULT constant");
		}
	}
	
	/**
	 * Returns true if the status is FAILED.
	 */
	public boolean failed()
	{
		return this.getStatusCode() == FAILED;
	}

	
	/**
	Returns true if this is the SUCCESS_RESULT constant.
	*/
	protected boolean isSuccessConstant()
	{
		// Compares identity, so a separately built StatusValue(SUCCEEDED) stays changeable.
		return this == SUCCESS_RESULT;
	}
	
	/**
	 * Returns the message explaining the status value.
	 */
	public String getMessage()
	{
		return this.message;
	}
	/**
	 * Returns the status value.
	 */
	public int getStatusCode()
	{
		return this.statusCode;
	}
	/**
	 * Sets the status value's message.
	 */
	public void setMessage(String message)
	{
		// Only the status is guarded. A message set on SUCCESS_RESULT is seen by every holder of
		// the shared constant.
		this.message = message;
	}
	
	/**
	 * Sets the status value.
	 */
	protected void setStatus(int statusCode)
	{
		// The check runs before the assignment, so the constant's code always stays SUCCEEDED.
		this.disallowSuccesConstantChanges("status");
		this.statusCode = statusCode;
	}
	
	/**
	 * Returns true if the status is SUCCEEDED.
	 * 
	 * Note that the person calling this should know what they're asking, as success
	 * may mean simply not being able to determined yet whether the operation isn't worse off.
	 */
	public boolean succeeded()
	{
		// PARTIALLY_SUCCEEDED counts as not succeeded here.
		return this.succeededCompletely();
	}
	
	/**
	 * Returns true if the status is SUCCEEDED.
	 */
	public boolean succeededCompletely()
	{
		return this.getStatusCode() == SUCCEEDED;
	}
	
	/**
	 * Returns true if the status only succeeded partially.
	 */
	public boolean succeededPartially()
	{
		return this.getStatusCode() == StatusValue.PARTIALLY_SUCCEEDED;
	}
	
}
