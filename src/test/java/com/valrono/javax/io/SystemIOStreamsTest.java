/*
 * Tests redirecting System.out and System.err through SystemIOStreams and giving them back to the
 * console. The @After method restores both streams, so a failed assertion cannot leave later tests
 * writing into a buffer.
 */
package com.valrono.javax.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class SystemIOStreamsTest {
	@After
	public void resetConsole() {
		SystemIOStreams.resetSystemOutputStreams();
	}

	@Test
	public void streamsAreRedirectedAndGivenBack() {
		final ByteArrayOutputStream captured = new ByteArrayOutputStream();
		final PrintStream capture = new PrintStream(captured, true);
		final PrintStream other = new PrintStream(new ByteArrayOutputStream());

		// One stream is installed as both out and err, so both texts land in one buffer in the
		// order written.
		SystemIOStreams.setSystemOutputStreams(capture);
		System.out.print("out ");
		System.err.print("err");
		assertEquals("out err", captured.toString());
		assertTrue(SystemIOStreams.isSysErr(capture));

		// Only the stream that is installed can be disconnected.
		SystemIOStreams.disconnectSysOut(other);
		assertSame(capture, System.out);
		SystemIOStreams.disconnectSysOut(capture);
		assertSame(SystemIOStreams.CONSOLE_STDOUT, System.out);
		assertTrue(SystemIOStreams.isSysErr(capture));

		// Passing null puts the console error stream back.
		SystemIOStreams.setSysErr(null);
		assertSame(SystemIOStreams.CONSOLE_STDERR, System.err);
		assertFalse(SystemIOStreams.isSysErr(capture));
	}
}
