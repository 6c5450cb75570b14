package com.valrono.javax.util;

/**
 * A runtime equivalent of a local checked exception.
 * <br>
 * This wraps an underlying cause, typically a checked exception, so that it can be 
 * propagated without being declared in method signatures.
 */
@SuppressWarnings("serial")
public class PropagatedException extends RuntimeException
{
	/**
	 * Creates an Exception with the specified cause.
	 */
	public PropagatedException(Throwable cause)
	{
		super(cause);
		
	}
	
	/**
	 * Creates an Exception with the specified cause and message.
	 * 
	 * The input cause should NOT be null.
	 */
	public PropagatedException(Throwable cause, String message)
	{
		// The cause is passed to super first, since that call must come first, and is checked
		// right after.
		super(message, cause);
		
		// Unlike the single-argument constructor, this one rejects a null cause.
		if (cause == null)
		{
			throw new IllegalArgumentException("No cause specified for " + this.getClass().getName());
		}
	}
	
	
	/**
	 * Reports the exception class' name and the cause.
	 */
	@Override
	public String toString()
	{
		// Assumes a non-null cause, since getCause() is dereferenced.
		String descr = this.getClass().getName() + "[caused by " + this.getCause().getClass().getName() + "]";
		
		// With the single-argument constructor, Throwable sets the message to the cause's
		// toString().
		String detail = this.getLocalizedMessage();
		
		return detail == null ? descr : descr + ": " + detail;
	}
	
	
}
