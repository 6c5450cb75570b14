/*
 * Value holder restricted to strings. It stores null as the empty default, also during
 * construction, because the base constructor calls the overridden setValueAttribute. A value that
 * is not a String throws ClassCastException.
 */
package com.valrono.mv;

public class StringHolder extends ValueHolder {
	private static final String DEFAULT_VALUE="";
	
	public StringHolder() {
		this(DEFAULT_VALUE);
	}

	public StringHolder(String aString) {
		super(aString);
	}

	public String getText() {
		return (String) super.getValue();
	}

	public void setValueAttribute(Object newValue) {
		super.setValueAttribute((newValue == null) ? DEFAULT_VALUE : (String) newValue);
	}

	public void setText(String newValue) {
		setValue(newValue);
	}
}
