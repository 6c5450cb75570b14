package com.valrono.mv;

import java.util.EventObject;

/**
 * Sent by a value holder to its listeners when its value changes. It carries the value before and
 * after the change.
 */
public class ValueChangeEvent extends EventObject {
	protected Object oldValue;
	protected Object newValue;

	public ValueChangeEvent(Object source, Object oldValue, Object newValue) {
		super(source);
		this.oldValue=oldValue;
		this.newValue=newValue;
	}

	public Object getNewValue() {
		return this.newValue;
	}

	public Object getOldValue() {
		return this.oldValue;
	}
}
