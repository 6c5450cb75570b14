package com.valrono.javax.util;

import java.util.EventObject;

/**
 * An event that requires a confirmation from a listener.
 * This allows listeners to veto the event.
 */
@SuppressWarnings("serial")
public class ConfirmationEventObject extends EventObject 
{
	
	/**
	 * Fixed at construction, since no setter changes it.
	 */
	protected boolean isVetoable;
	
    /**
     * Constructs a confirmation event object.
     * This event can be vetoed.
     *
     * @param source   the source of the confirmation event
     * @exception IllegalArgumentException if source is null
     */
    public ConfirmationEventObject(Object source)
    {
    	// Events built without an explicit flag can be vetoed.
    	this(source, true);
    }
    
    /**
     * Constructs a confirmation event object.
     *
     * @param source   	   the source of the confirmation event
     * @param isVetoable   <code>true</code> if the event is vetoable and <code>false</code> otherwise.
     * @exception IllegalArgumentException if source is null
     */
    public ConfirmationEventObject(Object source , boolean isVetoable)
    {
    	super(source);
    	
    	this.isVetoable = isVetoable;
    }
    
    /**
     * Returns <code>true</code> if this event can be vetoed or <code>false</code>if it cannot be vetoed.
     */
    protected boolean isVetoable() 
    { 
    	return this.isVetoable; 
    }
    
    
    /**
     * Vetoes the confirmation, if possible. If vetoable is false, throws an exception.
     */
    public void veto() throws VetoException 
    {
    	// veto() never returns normally. A vetoable event throws the checked VetoException, and
    	// any other event throws the unchecked UnsupportedOperationException.
    	if (!this.isVetoable())
    	{
    		throw new UnsupportedOperationException("Event veto is not supported for " + this);
    	}
    	else
    	{
    		throw new VetoException();
    	}
    }

    
}
