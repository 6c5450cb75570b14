/*
 * Tests SessionLauncher both in this JVM, with its report written to a buffer, and in a child JVM
 * started on a chosen class path, where the exit status and full output can be checked. The
 * Recorder class acts as the launched main class so the tests can see which arguments reached it.
 * Runs that must end the process, the environment report and the fatal errors, go through
 * runLauncher; argument handling and warnings go through launch.
 */
package com.valrono.javax.execution;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SessionLauncherTest {
	/** A main class for the launcher to start: it keeps the arguments it was given. */
	public static class Recorder {
		/**
		 * Static because main is static; each test resets it before launching so a stale value
		 * cannot pass.
		 */
		static String[] arguments;

		public static void main(String[] args) {
			arguments = args;
		}
	}

	/** Runs the launcher in a JVM of its own, as a user does, checks its exit status and returns what it printed. */
	private static String runLauncher(int exitStatus, String classPath, String... args) throws Exception {
		final List<String> command = new ArrayList<String>();
		// Starts the same Java installation that runs the tests.
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(classPath);
		command.add(SessionLauncher.class.getName());
		for (String anArg : args)
			command.add(anArg);
		// Standard error is merged into the output so fatal messages are captured, and the whole
		// output is read before waitFor so the child cannot block on a full pipe.
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		final byte[] output = readAll(process);
		assertEquals(exitStatus, process.waitFor());
		return new String(output, StandardCharsets.UTF_8);
	}

	private static byte[] readAll(Process process) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int n;
		while ((n = process.getInputStream().read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}

	private static String classesDirectory() throws Exception {
		// The directory or archive the launcher's classes were loaded from; it also holds
		// LIBRARY_PROPS_FILE.
		return new File(SessionLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private static String launch(String... args) {
		final ByteArrayOutputStream report = new ByteArrayOutputStream();
		// Autoflush on the PrintStream makes the buffer complete once initiateSession returns.
		new SessionLauncher(args, new PrintStream(report, true)).initiateSession();
		return report.toString();
	}

	@Test
	public void withoutArgumentsReportsTheEnvironment() throws Exception {
		final String extraEntry = System.getProperty("java.io.tmpdir");
		// Two class path entries, so the report must end its list with a count of 2.
		final String report = runLauncher(0, classesDirectory() + File.pathSeparator + extraEntry);

		assertTrue(report, report.contains("...execution directory: " + new File("").getAbsolutePath()));
		final String versionLines = new String(Files.readAllBytes(
			new File(classesDirectory(), SessionLauncher.LIBRARY_PROPS_FILE).toPath()), StandardCharsets.UTF_8);
		// The library properties file must appear verbatim between the banner and the closing
		// line.
		assertTrue(report, report.contains("======== GFL LIBRARY PROPERTIES ===========\n\n" + versionLines + "\n====="));
		assertTrue(report, report.contains("\n   " + extraEntry + "\n(2 CLASSPATH entries)"));

		final List<String> propertyNames = new ArrayList<String>();
		// System properties are printed indented by four spaces as name=value; the names are
		// collected to check they come out sorted.
		for (String line : report.split("\n"))
			if (line.startsWith("    ") && line.contains("="))
				propertyNames.add(line.substring(4, line.indexOf('=')));
		assertTrue(propertyNames.contains("java.home"));
		final List<String> sorted = new ArrayList<String>(propertyNames);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, propertyNames);
	}

	@Test
	public void argumentsAfterTheMainClassGoToIt() {
		Recorder.arguments = null;
		// The first -verbose is a launcher option; everything after the main class name, including
		// the second -verbose, goes to the main class unchanged.
		final String report = launch("-verbose", "-main", Recorder.class.getName(), "-verbose", "x");

		assertArrayEquals(new String[] {"-verbose", "x"}, Recorder.arguments);
		assertTrue(report, report.contains("Launching " + Recorder.class.getName() + ".main(args)"));

		launch("-main", Recorder.class.getName());
		// With nothing after the class name, main receives an empty array rather than null.
		assertEquals(0, Recorder.arguments.length);
	}

	@Test
	public void unknownOptionsAreOnlyWarnedAbout() {
		final PrintStream console = System.err;
		final ByteArrayOutputStream warnings = new ByteArrayOutputStream();
		// System.err is swapped to capture the warnings and restored in finally so later tests
		// write to the real console.
		System.setErr(new PrintStream(warnings, true));
		try {
			launch("-nonsense", "stray", "-main", Recorder.class.getName());
		}
		finally {
			System.setErr(console);
		}
		assertTrue(warnings.toString(), warnings.toString().contains("***WARNING: Unknown SessionLauncher option: '-nonsense'"));
		assertTrue(warnings.toString(), warnings.toString().contains("'stray'"));
	}

	@Test
	public void mainWithoutAClassNameIsRejected() {
		try {
			// -main as the last argument has no class name after it.
			launch("-verbose", "-main");
			fail();
		}
		catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().endsWith(": -main"));
		}
	}

	@Test
	public void aClassThatCannotBeStartedIsAFatalError() throws Exception {
		// A fatal launcher error ends the process with status 1, so these cases need a separate
		// JVM.
		String output = runLauncher(1, classesDirectory(), "-main", "com.valrono.NoSuchClass");
		assertTrue(output, output.contains("***FATAL LAUNCHER ERROR: MAIN CLASS NOT FOUND: com.valrono.NoSuchClass"));

		// SessionManager has no main(String[]) method; the extra argument does not change that.
		output = runLauncher(1, classesDirectory(), "-main", SessionManager.class.getName(), "ignored");
		assertTrue(output, output.contains("***FATAL LAUNCHER ERROR: no main(String[]) method found - " + SessionManager.class.getName()));
	}
}
