/*
 * Drives real frame and dialog windows through ApplicationModel to check when the UI session asks
 * to shut down. The class installs a shutdown-vetoing session listener once, counts its requests,
 * and resets windows, policy and counter after each test. The open and close helpers block until
 * the session's set of open windows reflects the change, because registration arrives through AWT
 * events.
 */
package com.valrono.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrono.javax.util.VetoException;
import com.valrono.mv.swing.JDialogApplicationView;
import com.valrono.mv.swing.JFrameApplicationView;

import java.awt.Window;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ApplicationModelTest {
	/**
	 * Shared by every test in the class; its counter shows how many shutdowns the session asked
	 * for.
	 */
	private static UITesting.ShutdownVeto shutdownVeto;

	@BeforeClass
	public static void installSession() {
		// This runs once per class, so all tests use the same session and the same veto.
		shutdownVeto=UITesting.vetoShutdown();
	}

	@After
	public void closeWindows() throws Exception {
		UITesting.disposeAllWindows();
		// Each test starts from the default policy again, because one test installs a
		// master-window policy.
		UISessionManager.current.setSessionControlPolicy(null);
		shutdownVeto.requests=0;
	}

	private static Window open(ApplicationModel model) throws Exception {
		final Window aWindow=model.openWindow(new JFrameApplicationView());
		UITesting.waitUntil(() -> UISessionManager.current.getOpenWindows().contains(aWindow));
		return aWindow;
	}

	private static void close(ApplicationModel model, Window aWindow) throws Exception {
		// The close must be accepted; a vetoed close would leave the wait below spinning until its
		// timeout.
		assertTrue(model.requestCloseWindow(aWindow));
		UITesting.waitUntil(() -> !UISessionManager.current.getOpenWindows().contains(aWindow));
	}

	@Test
	public void theSessionEndsWhenTheLastWindowCloses() throws Exception {
		final FrameWindowApplicationModel model=new FrameWindowApplicationModel("App");
		final Window first=open(model);
		final Window second=open(model);
		assertEquals(2, model.getAllViews().size());
		// The class-wide view lookup sees the same two windows, since no other frame model is open
		// at this point.
		assertEquals(2, ApplicationModel.getAllViews(FrameWindowApplicationModel.class).size());
		assertTrue(model.getWindow() == first || model.getWindow() == second);

		// A session window listener that vetoes confirmWindowClose makes requestCloseWindow answer
		// false and leaves the window up.
		final WindowEventListener keepOpen=new WindowEventAdaptor() {
			public void confirmWindowClose(WindowEvent event) throws VetoException {
				event.veto();
			}
		};
		UISessionManager.current.addWindowListener(keepOpen);
		assertFalse(model.requestCloseWindow(first));
		assertTrue(first.isVisible());
		// Removed again so the closes below go through.
		UISessionManager.current.removeWindowListener(keepOpen);

		close(model, first);
		// While one window is still open, no shutdown is requested.
		assertEquals(0, shutdownVeto.requests);
		// The model's current view moves to the window that remains.
		assertSame(second, model.getView());
		close(model, second);
		// Closing the last window asks for shutdown once, and the veto keeps the JVM running.
		UITesting.waitUntil(() -> shutdownVeto.requests == 1);
		assertNull(model.getView());
	}

	@Test
	public void theMasterWindowEndsTheSessionAlone() throws Exception {
		final FrameWindowApplicationModel model=new FrameWindowApplicationModel("App");
		final Window master=open(model);
		final Window other=open(model);
		// With the master policy in place, closing the other window does not end the session, but
		// closing the master does.
		UISessionManager.current.setSessionControlPolicy(new MasterWindowSessionControlPolicy(master));

		close(model, other);
		assertEquals(0, shutdownVeto.requests);
		close(model, master);
		UITesting.waitUntil(() -> shutdownVeto.requests == 1);
	}

	@Test
	public void dialogsBelongToTheirClientAndAreNotRegistered() throws Exception {
		final Window client=open(new FrameWindowApplicationModel("Client"));
		final int[] cleared={0};
		// The anonymous subclass supplies the dialog view class and counts clearResult calls.
		final DialogApplicationModel dialogModel=new DialogApplicationModel(client) {
			protected String defaultWindowClassName() {
				return JDialogApplicationView.class.getName();
			}

			public void clearResult() {
				cleared[0]++;
			}
		};

		final Window dialog=dialogModel.openWindow();
		assertSame(client, dialog.getOwner());
		// openWindow calls clearResult once before the dialog shows, and the dialog is owned by
		// the client frame.
		assertEquals(1, cleared[0]);
		UITesting.waitUntil(dialog::isShowing);
		// Only the client frame is registered with the session, and the dialog model keeps no
		// views.
		assertEquals(1, UISessionManager.current.getOpenWindows().size());
		assertEquals(0, dialogModel.getAllViews().size());

		assertTrue(dialogModel.requestCloseWindow(dialog));
		UITesting.waitUntil(() -> !dialog.isDisplayable());
		// Closing the dialog neither asks for shutdown nor closes its owner.
		assertEquals(0, shutdownVeto.requests);
		assertTrue(client.isShowing());
	}
}
