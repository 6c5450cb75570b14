package com.valrono.javax.swing;

/**
 * Provides a hook to a tool tip text.
 *
 */
public interface ToolTipTextAccessor {
	
	/**
	 * Gets the tooltip text.
	 */
	public String getToolTipText();
}
