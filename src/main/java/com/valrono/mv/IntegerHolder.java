/*
 * Holds an int and notifies value change listeners with boxed old and new values only when
 * setValue changes it; setValueAttribute stores the value silently.
 */
package com.valrono.mv;

public class IntegerHolder extends AbstractValueHolder {
	private static final int DEFAULT_VALUE=0;
	
	protected int value;

	public IntegerHolder() {
		this(DEFAULT_VALUE);
	}

	public IntegerHolder(int aValue) {
		setValueAttribute(aValue);
	}

	/**
	 * Non-numeric text makes Integer.valueOf throw NumberFormatException.
	 */
	public IntegerHolder(String aValue) {
		this(Integer.valueOf(aValue).intValue());
	}

	protected void fireChangeEvent(final int oldValue, final int newValue) {
		if (newValue != oldValue) {
			fireValueChanged(new Integer(oldValue), new Integer(newValue));
		}
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * With a value of 3, setValue(3) fires nothing, while setValue(5) fires an event with old 3
	 * and new 5.
	 */
	public void setValue(int newValue) {
		final int oldValue=getValue();
		setValueAttribute(newValue);
		fireChangeEvent(oldValue, getValue());
	}

	public void setValueAttribute(int newValue) {
		this.value=newValue;
	}
}
