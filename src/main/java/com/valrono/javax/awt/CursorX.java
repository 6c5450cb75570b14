package com.valrono.javax.awt;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class CursorX {
	private CursorX() {
		super();
	}
	
	/**
	 * Set the specified cursor in the passed Component. The previous
	 * cursor is returned.
	 */
	public static Cursor setCursor( Component aComponent, Cursor aCursor) {
		Cursor	prevCursor;

		// The old cursor is read before the new one is set, so passing the returned value back to
		// setCursor restores it.
		prevCursor = aComponent.getCursor();
		aComponent.setCursor(aCursor);
		return prevCursor;
	}
	
	/**
	 * Set the default cursor in the passed Component. The previous
	 * cursor is returned.
	 */
	public static Cursor setDefaultCursor(Component comp) {
		return setCursor(comp, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Set the wait cursor in the passed Component. The previous
	 * cursor is returned.
	 */
	public static Cursor setWaitCursor(Component comp) {
		return setCursor(comp, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
}
