package com.valrono.javax.util;

/**
 * Indicates that a vetoable condition has occurred.
 * 
 * @see java.beans.PropertyVetoException
 */
@SuppressWarnings("serial")
public class VetoException extends Exception 
{

	/**
	 * Checked, so callers of veto() must catch or declare it.
	 */
	public VetoException() 
	{
		super();
	}
    
    public VetoException(String message) 
    {
    	super(message);
    }
    
    
}
