/*
 * Tests FileSystemServices copying, deleting, directory creation and result reporting against a
 * temporary folder that JUnit removes after each test. Each delete returns a
 * FileSystemOperationResult whose counts and status code the tests check. The write helper creates
 * the test files, with their parent directories, as UTF-8 text.
 */
package com.valrono.javax.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemServicesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The shared current instance, taken once for each test instance.
	 */
	private final FileSystemServices services = FileSystemServices.getCurrent();

	private static File write(File aFile, String text) throws IOException {
		// Creates missing parent directories so nested paths can be written in one call.
		aFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(aFile)) {
			out.write(text.getBytes("UTF-8"));
		}
		return aFile;
	}

	@Test
	public void copyIntoADirectoryKeepsTheNameAndTime() throws IOException {
		// Larger than the copy buffer, so the copy takes several reads.
		final StringBuilder text = new StringBuilder();
		// 200 lines of "line i" give 1690 bytes: 70 for 0 to 9, 720 for 10 to 99 and 900 for 100
		// to 199.
		for (int i = 0; i < 200; i++)
			text.append("line ").append(i).append('\n');
		final File source = write(new File(folder.getRoot(), "in/data.txt"), text.toString());
		// A fixed past time, so a preserved modification time cannot match by accident.
		source.setLastModified(1000000000000L);
		// Creates out/sub under the root and returns that directory.
		final File target = services.realizeDirectory(folder.getRoot(), "out/sub");

		// The target is a directory, so the copy goes inside it under the source's name.
		services.copyFile(source, target);

		final File copy = new File(target, "data.txt");
		assertEquals(text.toString(), services.getFileContents(copy));
		assertEquals(source.lastModified(), copy.lastModified());
		assertArrayEquals(text.toString().toCharArray(), services.getFileContentsAsCharArray(copy));
	}

	@Test
	public void deletesReportWhatTheyRemoved() throws IOException {
		final File root = folder.getRoot();
		write(new File(root, "a.txt"), "a");
		write(new File(root, "sub/b.txt"), "b");
		new File(root, "empty/inner").mkdirs();

		final FileSystemOperationResult files = services.deleteFiles(root);
		assertEquals(1, files.getNumberOfAffectedElements());
		assertEquals(FileSystemOperationResult.SUCCEEDED, files.getStatusCode());
		assertEquals(2, services.getDirectorySize(root));

		final FileSystemOperationResult emptyDirectories = services.deleteEmptySubdirectories(root);
		// empty and empty/inner are removed, a count of 2; sub holds a file and the root itself is
		// kept.
		assertEquals(2, emptyDirectories.getNumberOfAffectedElements());
		assertTrue(root.exists());
		assertTrue(new File(root, "sub").exists());

		final FileSystemOperationResult all = services.deleteDirectory(new File(root, "sub"));
		// Deleting sub counts both b.txt and sub itself.
		assertEquals(2, all.getNumberOfAffectedElements());
		assertEquals(0, services.getDirectorySize(root));
	}

	@Test
	public void theResultCodeCountsSuccessesAgainstProblems() {
		final File aFile = new File("x");
		final FileSystemOperationResult failed = new FileSystemOperationResult();
		// A problem with no success makes the status FAILED, while a success together with a
		// problem counts as partial.
		failed.reportProblem(aFile, new IOException());
		assertEquals(FileSystemOperationResult.FAILED, failed.getStatusCode());
		assertTrue(failed.failed());

		final FileSystemOperationResult partial = new FileSystemOperationResult();
		partial.reportSuccess(aFile);
		partial.reportProblem(aFile, new IOException());
		assertTrue(partial.succeededPartially());
	}

	@Test
	public void directoriesAndFilesAreValidated() throws IOException {
		final File aFile = write(new File(folder.getRoot(), "f.txt"), "f");
		try {
			services.deleteDirectory(aFile);
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			services.realizeDirectory(aFile);
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			services.getFileContents(folder.getRoot());
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		// An existing directory is returned as the same object, not created again.
		assertSame(folder.getRoot(), services.realizeDirectory(folder.getRoot()));
	}
}
