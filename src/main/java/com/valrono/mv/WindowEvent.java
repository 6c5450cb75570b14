/*
 * Window event sent by the session manager, carrying the affected window separately from its
 * source; only close confirmations are created vetoable.
 */
package com.valrono.mv;

import com.valrono.javax.util.ConfirmationEventObject;

import java.awt.Window;

public class WindowEvent extends ConfirmationEventObject {
	protected Window window;

	public WindowEvent(Window aWindow, Object source) {
		this(aWindow, source, false);
	}

	public WindowEvent(Window aWindow, Object source, boolean isVetoable) {
		super(source, isVetoable);
		this.window=aWindow;
	}

	public Window getWindow() {
		return this.window;
	}
}
