package com.valrono.javax.swing;

import java.awt.event.MouseEvent;

/**
 * Provides a hook to a tool tip text event with a generated mouse event.
 *
 */
public interface ToolTipTextEventAccessor {
	
	/**
	 * Gets the tooltip text that resulted from the mouse event.
	 * 
	 * @param mouseEvent - the MouseEvent to source the result against.
	 */
	public String getToolTipText(MouseEvent mouseEvent);
}
