/*
 * Session policy that shuts the session down once the closed window was the last one registered.
 */
package com.valrono.mv;

public class MultipleWindowsSessionControlPolicy extends BasicSessionControlPolicy {
	public void windowClosed(WindowEvent event) {
		super.windowClosed(event);
		if (!UISessionManager.current.hasOpenWindows()) {
			UISessionManager.current.shutdown();
		}
	}
}
