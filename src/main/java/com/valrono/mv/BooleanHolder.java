/*
 * Holds a boolean and notifies value change listeners with boxed old and new values, but only when
 * a set actually changes it.
 */
package com.valrono.mv;

public class BooleanHolder extends AbstractValueHolder {
	private static final boolean DEFAULT_VALUE=false;
	
	protected boolean value;

	public BooleanHolder() {
		this(DEFAULT_VALUE);
	}

	public BooleanHolder(boolean aValue) {
		setValueAttribute(aValue);
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; any other text, including
	 * null, gives false.
	 */
	public BooleanHolder(String aValue) {
		this(Boolean.valueOf(aValue).booleanValue());
	}

	protected void fireChangeEvent(final boolean oldValue, final boolean newValue) {
		if (newValue != oldValue) {
			fireValueChanged(new Boolean(oldValue), new Boolean(newValue));
		}
	}

	public boolean getValue() {
		return this.value;
	}

	public void setValue(boolean newValue) {
		final boolean oldValue=getValue();
		setValueAttribute(newValue);
		fireChangeEvent(oldValue, getValue());
	}

	public void setValueAttribute(boolean newValue) {
		this.value=newValue;
	}

	/**
	 * The value always changes, so every toggle fires an event.
	 */
	public void toggleValue() {
		setValue(!getValue());
	}
}
