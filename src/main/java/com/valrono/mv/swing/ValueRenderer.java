package com.valrono.mv.swing;

/**
 * A ValueRenderer is an interface for objects that generate a String representing a value;
 * this is particularly useful for table cell renderers, which need to be able to take arbitrary
 * object values that may not have customized toString() implementations, and need to represent
 * them with display text.
 */
public interface ValueRenderer {
	/**
	 * Returns the String to use for displaying the specified value.
	 * @param aValue the value being requested
	 * @return the display text based on the implementation strategy
	 */
	public String toDisplayString(Object aValue);
}
