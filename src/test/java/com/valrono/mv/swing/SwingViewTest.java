/*
 * Tests Swing views on a live session whose shutdown is vetoed, with all windows disposed after
 * each test. It checks that a frame's title and icon follow the model, that the Escape binding on
 * dialogs follows a session flag, and what look-and-feel installation returns and does to that
 * flag.
 */
package com.valrono.mv.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrono.mv.DialogApplicationModel;
import com.valrono.mv.FrameWindowApplicationModel;
import com.valrono.mv.UISessionManager;
import com.valrono.mv.UITesting;
import com.valrono.toolbox.mv.text.TextWindow;
import com.valrono.toolbox.mv.text.swing.SimpleTextWindowView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SwingViewTest {
	/**
	 * Escape with no modifier keys, the stroke looked up in each dialog's root pane.
	 */
	private static final KeyStroke ESCAPE=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

	@BeforeClass
	public static void installSession() {
		// The returned veto is not needed here; the call installs the Swing session and keeps
		// shutdown from ending the JVM.
		UITesting.vetoShutdown();
	}

	@After
	public void closeWindows() throws Exception {
		UITesting.disposeAllWindows();
	}

	@Test
	public void theFrameTitleFollowsTheSubject() throws Exception {
		// Set before the window opens, so the view is created with an icon image.
		UISessionManager.current.setDefaultWindowIconReference("com/valrono/mv/swing/icon.png");
		final TextWindow model=new TextWindow("Editor") {{
			// Runs in an instance initializer, so the description is in place before openWindow
			// builds the title.
			initSubjectDescription("Report.txt");
		}};
		final SimpleTextWindowView view=(SimpleTextWindowView) model.openWindow();
		// The title reads "subject - model name".
		assertEquals("Report.txt - Editor", view.getTitle());
		assertNotNull(view.getIconImage());

		// Changing the description holder updates the open view's title at once.
		model.getSubjectDescriptionHolder().setText("Notes.txt");
		assertEquals("Notes.txt - Editor", view.getTitle());
	}

	@Test
	public void escapeClosesDialogsOnlyWhenTheSessionSaysSo() throws Exception {
		final Window client=new FrameWindowApplicationModel("Client").openWindow(new JFrameApplicationView());
		final DialogApplicationModel dialogModel=new DialogApplicationModel(client) {
			protected String defaultWindowClassName() {
				return JDialogApplicationView.class.getName();
			}
		};

		SwingUISessionManager.current.setEscapeKeyClosesDialogs(false);
		final JDialogApplicationView ignoring=(JDialogApplicationView) dialogModel.openWindow();
		// With the flag off, the dialog's root pane has no action bound to Escape.
		assertNull(ignoring.getRootPane().getActionForKeyStroke(ESCAPE));

		SwingUISessionManager.current.setEscapeKeyClosesDialogs(true);
		final JDialogApplicationView closing=(JDialogApplicationView) dialogModel.openWindow();
		// Calling the bound action directly disposes this dialog.
		closing.getRootPane().getActionForKeyStroke(ESCAPE).actionPerformed(new ActionEvent(closing, 0, null));
		assertFalse(closing.isDisplayable());
		// The first dialog has no Escape binding, so it stays open.
		assertTrue(ignoring.isDisplayable());
	}

	@Test
	public void theSessionInstallsLookAndFeels() {
		final SwingUISessionManager session=SwingUISessionManager.current;
		// Installing by class name answers true when the look and feel is found.
		assertTrue(session.installLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"));
		session.setEscapeKeyClosesDialogs(true);
		assertTrue(session.installCrossPlatformLookAndFeel());
		assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), session.getCurrentLookAndFeel().getClass().getName());
		// After the cross-platform look and feel is installed, this answers false, even though the
		// flag was set true just before.
		assertFalse(session.shouldEscapeKeyCloseDialogWindows());
		// An unknown class name gives false instead of an exception.
		assertFalse(session.installLookAndFeel("com.valrono.NoSuchLookAndFeel"));
	}
}
