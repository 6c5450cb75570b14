package com.valrono.javax.util;

import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * This implementation manages listeners by event type.
 * 
 * Events are of the interface type and are managed generically. 
 * EventListener type listeners must be registered per event.
 * 
 * This is different from EventListenerList in that EventListenerList
 * aims to nicely encapsulate just whatever list it holds,
 * while EventManager aims to nicely encapsulate various types 
 * of listeners registered to events.
 */
public class EventManager 
{
	/**
	 * Unmodifiable, so callers of getEventTable cannot insert into it while no local table exists;
	 * put throws UnsupportedOperationException.
	 */
	protected static final Map<Object, EventListenerList> EMPTY_EVENT_TABLE = 
		Collections.unmodifiableMap(new HashMap<Object, EventListenerList>());
	
	/**
	 * Null until the first edit, and again after releaseEventTable.
	 */
	protected Map<Object, EventListenerList> eventTable;

	/**
	 * Takes over the event table of the passed in event manager,
	 * which then releases its own reference to it.
	 */
	protected void acquireEventTable(EventManager anEventManager)
	{
		// The table is set here before the other manager drops its reference. If anEventManager is
		// this manager, the release nulls the table just acquired.
		this.setEventTable(anEventManager.eventTable);
		
		anEventManager.releaseEventTable();
	}

	/**
	 * Inserts the listener at the beginning of the list.
	 * 
	 * Note that the listener list cannot be manipulated 
	 * on listener notification to a single event type.
	 */
	synchronized public void addFirstListener(EventListener aListener, Object eventType)
	{
		this.validateListener(aListener, eventType);
		
		// The list and the table are created on demand, so adding works for an event type never
		// seen before.
		this.getListenersForEdit(eventType).addFirst(aListener);
		
	}

	/**
	 * Appends the listener to the end of the list.
	 * 
	 * Note that the listener list cannot be manipulated 
	 * on listener notification to a single event type.
	 */
	synchronized public void addListener(EventListener aListener, Object eventType)
	{
		this.validateListener(aListener, eventType);
		
		this.getListenersForEdit(eventType).add(aListener);
	}

	protected Map<Object, EventListenerList> createEventTable ()
	{
		return new HashMap<Object, EventListenerList>();
	}
	
	/**
	 * Returns a map of listener with event type keys.
	 * 
	 * This may be a shared table, so manipulation of the results is NOT recommended.
	 * 
	 * Note that this may be an empty map, if there are no listeners registered at the moment.
	 * 
	 * This only returns the local event table
	 */
	public Map<Object, EventListenerList> getEventTable()
	{
		// Reads never allocate; a manager with no table returns the shared empty map.
		return this.eventTable == null ? EMPTY_EVENT_TABLE : this.eventTable;
	}
	
	
	/**
	 * Returns the local map of listener lists with event type keys,
	 * creating it if there is none yet.
	 * 
	 * See also: getEventTable()
	 */
	public Map<Object, EventListenerList> getEventTableForEdit()
	{
		if (this.eventTable == null)
		{
			this.setEventTable(this.createEventTable());
		}
		
		return this.eventTable;
	}
	
	/**
	 * Returns an array of the listeners of the specified event type.
	 * 
	 * Note that this returned list may be live with the actual listeners list. 
	 * In that case, modifying this list would cause shifts in that actual listener list.
	 */
	synchronized public EventListener[] getListeners(Object eventType)
	{
		EventListenerList listenerList = this.getEventTable().get(eventType);
		
		// Unknown event types get the shared empty array typed by the event type, or
		// EventListener[] for other keys.
		return listenerList == null ? 
			EventListenerList.getEmptyListenersArray(this.toListenerType(eventType)) :
			listenerList.getListeners();
	}
	
	/**
	 * Ensures that the event type has an associated listener list, creating it as necessary.
	 */
	protected EventListenerList getListenersForEdit(Object eventType) 
	{
		EventListenerList listenerList = this.getEventTableForEdit().get(eventType);
		
		if (listenerList == null)
		{
			// A key that is a listener interface gets a list typed to it. Any other key gets a
			// generic list that accepts any EventListener, including null.
			listenerList = new EventListenerList(this.toListenerType(eventType));
			this.getEventTableForEdit().put(eventType, listenerList);
		}
		return listenerList;
	}


	/**
	 * Returns true if eventType is a listener type per se.
	 * 
	 * If this returns true, the eventType must be a EventListener interface class.
	 */
	protected boolean isListenerType(Object eventType)
	{
		// Only interfaces count, so a class implementing EventListener is treated like any other
		// key and its listeners are not type-checked.
		return eventType instanceof Class && 
			((Class<?>) eventType).isInterface() &&
			EventListener.class.isAssignableFrom((Class<?>) eventType);
	}


	/**
	 * Releases locally referenced operations - in this case, sets the eventTable to null
	 */
	protected void releaseEventTable()
	{
		this.setEventTable(null);
	}

	/**
	 * Removes the specified listener for the specified event type.
	 * 
	 * Note that the listener list cannot be manipulated 
	 * on listener notification to a single event type.
	 */
	synchronized public void removeListener(EventListener aListener, Object eventType)
	{
		
		this.validateListener(aListener, eventType);
		
		// For an unregistered type this creates an empty list, which the size check below removes
		// again.
		EventListenerList listenerList = this.getListenersForEdit(eventType);
		
		listenerList.remove(aListener);
		
		// Empty lists are dropped, so the table holds only event types that have listeners.
		if (listenerList.size() == 0) 
		{	
			this.getEventTableForEdit().remove(eventType);
		}
		
	}

	/**
	 * Returns the eventType if it is a specific listener type, 
	 * and return EventListenerList.GENERIC_LISTENER_TYPE otherwise.
	 * 
	 * "Specific" listener types are any descendants of EventListener (interface)
	 */
	@SuppressWarnings("unchecked")
	protected Class<EventListener> toListenerType(Object eventType)
	{
		return this.isListenerType(eventType) ?
			(Class<EventListener>) eventType : EventListenerList.GENERIC_LISTENER_TYPE;
	}

	/**
	 * Sets the eventTable for local manipulation
	 */
	protected void setEventTable (Map<Object, EventListenerList> eventTable)
	{
		this.eventTable = eventTable;
	}

	/**
	 * Throws an IllegalArgumentException if aListener is not 
	 * an instance of the specified listener type.
	 */
	protected void validateListener(EventListener aListener, Class<?> eventType)
	{
		if (!eventType.isAssignableFrom(aListener.getClass()))
		{
			throw new IllegalArgumentException("Invalid listener type: " + aListener + " (" + eventType.getName() + " required)");
		}
	}

	/**
	 * Throws an IllegalArgumentException if aListener is not 
	 * an instance of a specific listener type.
	 * 
	 * The event type is not validated if it is not a class 
	 * identifying a specific listener type.
	 */
	protected void validateListener(EventListener aListener, Object eventType)
	{
		// Keys that are not listener interfaces skip validation entirely.
		if (this.isListenerType(eventType))
		{
			this.validateListener(aListener, (Class<?>) eventType);
		}
	}

}
