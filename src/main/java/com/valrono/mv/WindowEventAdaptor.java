/*
 * Listener whose four callbacks do nothing, so subclasses override only those they need. Its
 * confirmation never vetoes.
 */
package com.valrono.mv;

import com.valrono.javax.util.VetoException;

public class WindowEventAdaptor implements WindowEventListener {
	public void confirmWindowClose(WindowEvent event) throws VetoException {
	}

	public void windowClosing(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}
}
