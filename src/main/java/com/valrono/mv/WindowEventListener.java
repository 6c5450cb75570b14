/*
 * Callbacks for window open, closing and closed events; confirmWindowClose may throw VetoException
 * to stop a requested close.
 */
package com.valrono.mv;

import com.valrono.javax.util.VetoException;

import java.util.EventListener;

public interface WindowEventListener extends EventListener {
	public void confirmWindowClose(WindowEvent event) throws VetoException;
	public void windowClosing(WindowEvent event);
	public void windowClosed(WindowEvent event);
	public void windowOpened(WindowEvent event);
}
