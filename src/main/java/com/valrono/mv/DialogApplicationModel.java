package com.valrono.mv;

import java.awt.Window;

/**
 * Model for dialogs. It can build its window owned by a client window.
 */
public class DialogApplicationModel extends ApplicationModel {
	protected Window clientWindow;

	public DialogApplicationModel() {
		super();
	}

	public DialogApplicationModel(Window aWindow) {
		this();
		setClient(aWindow);
	}

	public void clearResult() {
	}

	protected Window constructWindow(String windowClassName) {
		// With a client set, the dialog class needs a public constructor taking Frame, Dialog, or
		// the client's exact class.
		return (clientWindow == null) ? super.constructWindow(windowClassName) : constructWindow(windowClassName, clientWindow);
	}

	public Window getClient() {
		return this.clientWindow;
	}

	/**
	 * Closing and close requests still reach the session manager, so listeners may veto a dialog
	 * close. Only open and closed are skipped.
	 */
	protected void notifySessionManagerOfWindowClosed(Window aWindow) {
		// nop since we do not register dialogs with the session manager
	}

	protected void notifySessionManagerOfWindowOpened(Window aWindow) {
		// nop since we do not register dialogs with the session manager
	}

	public void setClient(Window aWindow) {
		this.clientWindow=aWindow;
	}

	protected void windowOpening(Window aWindow) {
		// Clears the result before each display, including reopenWindow.
		clearResult();
		super.windowOpening(aWindow);
	}
}
