/*
 * Keeps a list of value change listeners and delivers change events to them in a configurable
 * order. Subclasses store the actual value and call fireValueChanged after a change. The listener
 * list is built by a field initializer before any constructor body runs, and each instance takes
 * its notification order when it is constructed.
 */
package com.valrono.mv;

import com.valrono.javax.util.EventListenerList;

public class AbstractValueHolder {
	public static final int NOTIFY_FIRST_TO_LAST = 0;
	public static final int NOTIFY_LAST_TO_FIRST = 1;
	
	/**
	 * Not final, so changing it affects only holders constructed afterwards.
	 */
	public static int DEFAULT_NOTIFICATION_ORDER = NOTIFY_LAST_TO_FIRST;
	
	/**
	 * Runs before any subclass constructor or field initializer, so an override of
	 * constructValueChangeListenerList cannot rely on subclass fields.
	 */
	protected EventListenerList listenerList=constructValueChangeListenerList();
	
	protected int notificationOrder;

	protected AbstractValueHolder() {
		this(DEFAULT_NOTIFICATION_ORDER);
	}

	protected AbstractValueHolder(int notificationOrder) {
		setNotificationOrder(notificationOrder);
	}

	public void addChangeListener(ValueChangeListener aListener) {
		listenerList.add(aListener);
	}

	protected EventListenerList constructValueChangeListenerList() {
		return new EventListenerList(ValueChangeListener.class);
	}
	
	protected void fireValueChanged(Object oldValue, Object newValue) {
		fireValueChanged(new ValueChangeEvent(this, oldValue, newValue));
	}
	
	protected void fireValueChanged(final ValueChangeEvent event) {
		ValueChangeListener[] listeners=(ValueChangeListener[]) listenerList.getListeners();
		// Forward order calls the listener at index 0 first; reverse order starts at the last
		// index and ends at 0.
		switch (notificationOrder) {
			case NOTIFY_FIRST_TO_LAST:
				for (int i=0; i < listeners.length; i++) {
					listeners[i].valueChanged(event);
				}
				break;
			case NOTIFY_LAST_TO_FIRST:
				for (int i=listeners.length - 1; i >= 0; i--) {
					listeners[i].valueChanged(event);
				}
				break;
			default:
				throw new IllegalStateException("Unknown value change notification order: " + this.notificationOrder);
		}
	}

	public void removeChangeListener(ValueChangeListener aListener) {
		listenerList.remove(aListener);
	}

	/**
	 * No check is made here: an unknown value is accepted and only rejected, with
	 * IllegalStateException, when the next event is fired.
	 */
	public void setNotificationOrder(int notificationOrder) {
		this.notificationOrder=notificationOrder;
	}
}
