package com.valrono.javax.util;

import java.lang.reflect.Array;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of event listeners that can report the number of listeners it holds.
 * 
 * This also does not enforce listener type checking, if the type is not specified; they must be EventListeners.
 */
public class EventListenerList
{
	public static final int NOT_FOUND_INDEX = -1;
	
	public static final Class<EventListener> GENERIC_LISTENER_TYPE = EventListener.class;
	
	/**
	 * Holds one zero-length array per listener type, shared by every list of that type, so that
	 * empty lists allocate nothing.
	 */
	protected static Map<Class<? extends EventListener>, EventListener[]> emptyListenersTable = 
			new HashMap<Class<? extends EventListener>, EventListener[]>();
	
	protected Class<? extends EventListener> listenerType;
	
	protected boolean holdsGenericListeners;
	
	protected boolean validateListeners;
	
	protected EventListener[] listeners;
	
	/**
	 * Creates a generic listener type event listener list.
	 */
	public EventListenerList()
	{
		this(GENERIC_LISTENER_TYPE);
		
	}
	
	/**
	 * Creates an empty listener list that can accept only listener type listeners added.
	 */
	public EventListenerList(Class<? extends EventListener> listenerType)
	{
		super();
		
		// Only EventListener subtypes are allowed, so arrays built by Array.newInstance can always
		// be cast to EventListener[].
		if (!GENERIC_LISTENER_TYPE.isAssignableFrom(listenerType))
		{
			throw new IllegalArgumentException("Listener type must be an EventListener: " + listenerType);
		}
		
		this.listenerType = listenerType;
		
		this.holdsGenericListeners = this.listenerType.equals(GENERIC_LISTENER_TYPE);
		
		// Generic lists skip per-listener type checks, which is why they accept null. Typed lists
		// call getClass() on each listener.
		this.validateListeners = !this.holdsGenericListeners;
		
		this.listeners = this.constructEmptyListenersArray();
	}
	
	/**
	 * Returns a (static) array of listeners for the specified type of listeners.
	 */
	public static synchronized EventListener[] getEmptyListenersArray(Class<? extends EventListener> listenerType)
	{
		EventListener[] emptyListeners = emptyListenersTable.get(listenerType);
		
		if (emptyListeners == null)
		{
			emptyListeners = newListenersArray(listenerType, 0);
			
			emptyListenersTable.put(listenerType, emptyListeners);
		}
		
		return emptyListeners;
	}
	
	
	/**
	 * Returns a new array of listener for the specified type of listeners
	 */
	public static EventListener[] newListenersArray(Class<? extends EventListener> listenerType, int length)
	{
		// The array's runtime component type is listenerType, so storing a listener of another
		// type throws ArrayStoreException.
		return (EventListener[]) Array.newInstance(listenerType, length);
	}
	
	/**
	 * Adds this listener to the list.
	 *
	 * This does not allow manipulating the listener list on listener notification.
	 * 
	 * Nulls are accepted in generic lists.
	 * 
	 * Listeners must be specified in the listener type that was specified at construction.
	 */
	synchronized public void add(EventListener aListener)
	{
		if (this.validateListeners)
		{
			this.validateListener(aListener);
		}
		
		if (this.listeners.length == 0)
		{	
			this.listeners = this.constructListenersArray(1);
			
			this.listeners[0] = aListener;
		}
		else
		{
			// Every add builds a new array one longer than the old one. An array handed out
			// earlier by getListeners keeps its old contents while it is being iterated.
			int count = this.listeners.length; 
			
			EventListener[] newList = this.constructListenersArray(count + 1);  
			
			System.arraycopy(this.listeners, 0, newList, 0, count);
			
			newList[count] = aListener;
			
			this.listeners = newList;
		}
	}
	
	/**
	 * Adds this listener to the front of the list.
	 *
	 * This does not allow manipulating the listener list on listener notification.
	 * 
	 * Nulls are accepted in generic lists.
	 * 
	 * Listeners must be specified in the listener type that was specified at construction.
	 */
	synchronized public void addFirst(EventListener aListener)
	{
		if (this.validateListeners)
		{
			this.validateListener(aListener);
		}
		
		if (this.listeners.length == 0)
		{	
			this.listeners = this.constructListenersArray(1);
			
			this.listeners[0] = aListener;
		}
		else
		{
			int count = this.listeners.length; 
			
			EventListener[] newList = this.constructListenersArray(count + 1);  
			
			// The new listener takes index 0 and the rest shift by one: [a, b] plus c gives [c, a,
			// b].
			newList[0] = aListener;
			
			System.arraycopy(this.listeners, 0, newList, 1, count);
			
			this.listeners = newList;
		}
	}
	
	/**
	Returns the shared empty array of listeners for the type specified at construction.
	*/
	protected EventListener[] constructEmptyListenersArray() 
	{
		return getEmptyListenersArray(this.listenerType);
	}
	
	
	/**
	  Returns a new array of  listeners of the type specified at construction.
	*/
	protected EventListener[] constructListenersArray(int length) 
	{
		return newListenersArray(this.listenerType, length);
	}


	/**
	 * Gets the actual array of listeners, which may be an empty array.
	 * 
	 * This array is live; manipulating it directly alters the listener list it originated from.
	 */
	public EventListener[] getListeners()
	{
		// When the list is empty, this is the shared empty array for the listener type.
		return this.listeners;
	}
	
	/**
	 * Returns the index of the listener that is equal to (but not necessarily identical to) the specified listener.
	 * 
	 * This returns NOT_FOUND_INDEX if none could be found.
	 */
	protected int indexOf(EventListener aListener)
	{
		// Searches from the end, so with duplicates the most recently added equal listener is the
		// one removed.
		for (int i = this.listeners.length - 1; i >= 0; i--)
		{
			if (aListener.equals(this.listeners[i]))
			{
				return i;
			}
		}
		
		return NOT_FOUND_INDEX;
	}
	
	/**
	 * Removes this listener from the list.
	 *
	 * This does not allow manipulating the listener list on listener notification.
	 * 
	 * The listener is removed by equals() (though any named input parameter SHOULD be identical).
	 */
	synchronized public void remove(EventListener aListener)
	{
		// Removing null does nothing, even in generic lists that accepted null.
		if (aListener == null)
		{
			return;
		}
		
		int index = this.indexOf(aListener);
		
		if (index == NOT_FOUND_INDEX)
		{
			return;
		}
		
		int nListeners = this.listeners.length;
		
		// Removing the only listener restores the shared empty array instead of allocating a new
		// one.
		if (nListeners == 1)
		{
			this.listeners = this.constructEmptyListenersArray();
			
			return;
		}
		else
		{
			EventListener[] newList = this.constructListenersArray(nListeners - 1);
			
			if (index > 0)
			{
				System.arraycopy(this.listeners, 0, newList, 0, index);
			}
			
			if (index < nListeners - 1)
			{
				// Copies the elements after index, since newList.length - index equals nListeners
				// - 1 - index. With 4 listeners and index 1, one is copied from the front and then
				// two from positions 2..3 into 1..2.
				int count = newList.length - index;
				
				System.arraycopy(this.listeners, index + 1, newList, index, count);
			}
			
			this.listeners = newList; 
		}
	}
	
	/**
	 * Replaces the array in one assignment, so arrays already returned keep their listeners.
	 */
	synchronized public void removeAll()
	{
		this.listeners = constructEmptyListenersArray();
	}
	
	/**
	 * Returns the number of listeners in the list.
	 */
	public int size()
	{
		return this.listeners.length;
	}
	
	/**
	 * Creates a string representation describing the list.
	 */
	@Override
	public String toString()
	{
		return this.getClass().getSimpleName() +
			"[" + 
				this.size() + 
			"]" +
			(!this.holdsGenericListeners ? " of " + this.listenerType.getName() : "");
	}
	
	/**
	 * Throws an IllegalArgumentException if aListener is not the required listener type.
	 * @param aListener
	 */
	protected void validateListener(EventListener aListener)
	{
		// Checks the runtime class, so implementations and subclasses of listenerType pass. A null
		// listener throws NullPointerException here.
		if (!this.listenerType.isAssignableFrom(aListener.getClass()))
		{
			throw new IllegalArgumentException("Listener must be " + this.listenerType + ": " + aListener);
		}
	}
	
	
	
}
