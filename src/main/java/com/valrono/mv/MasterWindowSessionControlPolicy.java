/*
 * Session policy that shuts the session down when one chosen master window closes, whatever other
 * windows remain open.
 */
package com.valrono.mv;

import java.awt.Window;

public class MasterWindowSessionControlPolicy extends BasicSessionControlPolicy {
	protected Window masterWindow;

	public MasterWindowSessionControlPolicy(Window aWindow) {
		masterWindow=aWindow;
	}

	public Window getMasterWindow() {
		return this.masterWindow;
	}

	/**
	 * Compares windows by identity, not with equals.
	 */
	public boolean isMasterWindow(Window aWindow) {
		return getMasterWindow() == aWindow;
	}

	public void windowClosed(final WindowEvent event) {
		super.windowClosed(event);
		if (isMasterWindow(event.getWindow())) {
			UISessionManager.current.shutdown();
		}
	}
}
