/*
 * Starts text window demos through SessionLauncher, just as from the command line, with the
 * session's shutdown vetoed. It then checks the windows they open: the TextWindow demo's title,
 * size and text, and the log demo's lines and scrolling.
 */
package com.valrono.toolbox.mv.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrono.javax.execution.SessionLauncher;
import com.valrono.mv.UISessionManager;
import com.valrono.mv.UITesting;
import com.valrono.toolbox.mv.text.swing.SimpleTextWindowView;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextWindowDemosTest {
	@BeforeClass
	public static void installSession() {
		UITesting.vetoShutdown();
	}

	@After
	public void closeWindows() throws Exception {
		UITesting.disposeAllWindows();
	}

	/** Starts a demo the way the launcher's users do, and returns its window once it is open. */
	static SimpleTextWindowView launchDemo(Class<?> demo, int nWindows) throws Exception {
		// "-main" names the class whose demo the launcher runs.
		final String[] args={"-main", demo.getName()};
		// The launcher's own messages go into a discarded buffer.
		new SessionLauncher(args, new PrintStream(new ByteArrayOutputStream())).initiateSession();
		UITesting.waitUntil(() -> UISessionManager.current.getOpenWindows().size() == nWindows);
		// Returns the first open window, which is the demo's when only one is open.
		return (SimpleTextWindowView) UISessionManager.current.getOpenWindows().iterator().next();
	}

	@Test
	public void theTextWindowDemoShowsItsText() throws Exception {
		final SimpleTextWindowView view=launchDemo(TextWindow.class, 1);

		assertEquals("Text Window - TEST", view.getTitle());
		// The demo opens its window at 600 by 500.
		assertEquals(new Dimension(600, 500), view.getSize());
		assertTrue(view.getTextComponent().getText().startsWith("This is a test.\n\nWe have created: "));
	}

	@Test
	public void theLogWindowDemoLogsLinesAndScrollsToThem() throws Exception {
		final JTextComponent text=launchDemo(TextLogWindow.class, 1).getTextComponent();
		// Waits until the final "..done" line has arrived before counting lines.
		UITesting.waitUntil(() -> text.getText().endsWith("..done\n"));
		assertTrue(text.getText().startsWith("Log window test.\n"));
		// Splitting on "\n...line " gives one piece more than there are matches, so 31 pieces mean
		// 30 logged lines.
		assertEquals(31, text.getText().split("\n\\.\\.\\.line ").length);

		final JScrollBar scrollBar=((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, text)).getVerticalScrollBar();
		// The scroll bar has moved down and its visible part reaches the maximum, so the view sits
		// at the end of the log.
		UITesting.waitUntil(() -> scrollBar.getValue() > 0 && scrollBar.getValue() + scrollBar.getVisibleAmount() == scrollBar.getMaximum());
	}
}
