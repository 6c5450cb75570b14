/*
 * Runs the SessionTextLogWindow demo and checks how the newest log window takes over System.out
 * and System.err. It also checks that the newest log refuses to close, after showing a dialog,
 * while other windows are open, and that closing it last restores the console streams and asks for
 * shutdown. A helper thread closes the modal dialog the way a user would.
 */
package com.valrono.toolbox.mv.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrono.javax.io.SystemIOStreams;
import com.valrono.mv.ApplicationModel;
import com.valrono.mv.ApplicationView;
import com.valrono.mv.BasicSessionControlPolicy;
import com.valrono.mv.UISessionManager;
import com.valrono.mv.UITesting;

import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class SessionTextLogWindowTest {
	@After
	public void resetConsole() throws Exception {
		// Restores the console streams and the no-op policy so a failed case does not leave them
		// redirected for later tests.
		SystemIOStreams.resetSystemOutputStreams();
		UISessionManager.current.setSessionControlPolicy(BasicSessionControlPolicy.NOP_SESSION_CONTROL_POLICY);
		UITesting.disposeAllWindows();
	}

	/**
	 * Closes the next dialog that shows up, as a user would, and keeps its title. It waits until
	 * the calling thread is blocked in the dialog: closed earlier, the dialog would not let it go.
	 */
	private static AtomicReference<String> dismissNextDialog() {
		// The recorded title also stops the loop, so the thread closes exactly one dialog.
		final AtomicReference<String> title=new AtomicReference<>();
		final Thread owner=Thread.currentThread();
		final Thread dismisser=new Thread(() -> {
			while (title.get() == null) {
				for (Window aWindow : Window.getWindows()) {
					// Checking for WAITING makes sure the test thread is already blocked in the
					// modal dialog before it is disposed.
					if (aWindow instanceof JDialog && aWindow.isShowing() && owner.getState() == Thread.State.WAITING) {
						title.set(((JDialog) aWindow).getTitle());
						// Disposed on the event dispatch thread, where Swing components are meant
						// to be changed.
						SwingUtilities.invokeLater(aWindow::dispose);
					}
				}
				try {
					Thread.sleep(20);
				}
				catch (InterruptedException ex) {
					return;
				}
			}
		});
		// As a daemon, the thread cannot keep the JVM alive if no dialog ever appears.
		dismisser.setDaemon(true);
		dismisser.start();
		return title;
	}

	@Test
	public void theNewestLogHoldsTheConsoleUntilTheLastWindowCloses() throws Exception {
		final UITesting.ShutdownVeto shutdownVeto=UITesting.vetoShutdown();
		// The demo opens three windows: two logs and one of another model.
		TextWindowDemosTest.launchDemo(SessionTextLogWindow.class, 3);
		ApplicationModel first=null, newest=null, other=null;
		for (Window aWindow : UISessionManager.current.getOpenWindows()) {
			final ApplicationModel model=((ApplicationView) aWindow).getAppModel();
			final String title=((Frame) aWindow).getTitle();
			// The older log is recognised by "(1 of 2)" in its title; any other log window is the
			// newest.
			if (!(model instanceof SessionTextLogWindow)) other=model;
			else if (title.contains("(1 of 2)")) first=model;
			else newest=model;
		}
		assertNotNull(other);

		System.out.println("into the log");
		System.err.println("errors too");
		// Output to both streams lands in the newest log, in the order written, and never in the
		// older one.
		assertTrue(((TextLogWindow) newest).getText().contains("into the log\nerrors too\n"));
		assertFalse(((TextLogWindow) first).getText().contains("into the log"));

		final AtomicReference<String> dialogTitle=dismissNextDialog();
		// The call blocks while the dialog shows and returns false once the helper has closed it.
		assertFalse(newest.requestCloseWindow(newest.getWindow()));
		assertEquals(((Frame) newest.getWindow()).getTitle(), dialogTitle.get());
		// After the refusal, the newest log still holds System.out.
		assertTrue(SystemIOStreams.isSysOut(((TextLogWindow) newest).getPrintStream()));

		assertTrue(first.requestCloseWindow(first.getWindow()));
		assertTrue(other.requestCloseWindow(other.getWindow()));
		// Waits until only the newest log is left open.
		UITesting.waitUntil(() -> UISessionManager.current.getOpenWindows().size() == 1);
		assertTrue(newest.requestCloseWindow(newest.getWindow()));
		// Closing the last window puts the original console streams back.
		assertSame(SystemIOStreams.CONSOLE_STDOUT, System.out);
		assertSame(SystemIOStreams.CONSOLE_STDERR, System.err);
		UITesting.waitUntil(() -> shutdownVeto.requests == 1);
	}
}
