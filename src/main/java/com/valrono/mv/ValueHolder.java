package com.valrono.mv;

/**
 * Holds any object. Changes are detected with equals, and null is handled on either side.
 */
public class ValueHolder extends AbstractValueHolder {
	private static final Object DEFAULT_VALUE=null;
	
	protected Object value;

	public ValueHolder() {
		this(DEFAULT_VALUE);
	}

	public ValueHolder(Object aValue) {
		setValueAttribute(aValue);
	}

	protected void fireChangeEvent(final Object oldValue, final Object newValue) {
		// Fires when exactly one side is null or equals reports a difference. Two nulls fire
		// nothing.
		if (((oldValue == null) && (newValue != null)) || ((oldValue != null) && (newValue == null)) || ((oldValue != null) && !oldValue.equals(newValue))) {
			fireValueChanged(oldValue, newValue);
		}
	}

	public Object getValue() {
		return this.value;
	}

	/**
	 * Set the ValueHolder's value, firing notifications when the new value is
	 * different from the old value.
	 */
	public void setValue(Object newValue) {
		final Object oldValue=getValue();
		setValueAttribute(newValue);
		fireChangeEvent(oldValue, getValue());
	}

	/**
	 * Set the ValueHolder's value without firing any notifications.
	 */
	public void setValueAttribute(Object newValue) {
		this.value=newValue;
	}
}
