package com.valrono.mv;

import com.valrono.javax.execution.SessionEvent;
import com.valrono.javax.execution.SessionEventAdaptor;
import com.valrono.javax.util.VetoException;
import com.valrono.mv.swing.SwingUISessionManager;

import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Helpers for tests that open windows: waiting for the AWT events to reach the session, and a
 * session listener that vetoes the shutdown so the test JVM survives.
 */
public class UITesting {
	public static void waitUntil(BooleanSupplier condition) throws Exception {
		final long deadline=System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("Condition not reached in time");
			SwingUtilities.invokeAndWait(() -> {});
			Thread.sleep(20);
		}
		// The event that met the condition may still be running: let it finish.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Installs the Swing session and vetoes every shutdown of it, counting the requests. */
	public static ShutdownVeto vetoShutdown() {
		SwingUISessionManager.installCurrent();
		final ShutdownVeto veto=new ShutdownVeto();
		UISessionManager.current.addSessionListener(veto);
		return veto;
	}

	public static void disposeAllWindows() throws Exception {
		for (Window aWindow : Window.getWindows()) {
			aWindow.dispose();
		}
		waitUntil(() -> !UISessionManager.current.hasOpenWindows());
	}

	public static class ShutdownVeto extends SessionEventAdaptor {
		public volatile int requests;

		public void confirmSessionShutdown(SessionEvent event) throws VetoException {
			requests++;
			throw new VetoException();
		}
	}
}
