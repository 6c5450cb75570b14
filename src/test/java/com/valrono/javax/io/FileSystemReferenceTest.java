/*
 * Tests the path helpers of FileSystemReference and FileType extension matching. Paths are written
 * with forward slashes and converted to the platform separator so the same expectations hold on
 * every platform. A real temporary file is used where case-insensitive extension matching needs
 * one.
 */
package com.valrono.javax.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemReferenceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Turns a slash-written path into one with the platform's separator.
	 */
	private static String path(String slashed) {
		return slashed.replace('/', File.separatorChar);
	}

	@Test
	public void relativePathsWorkBothWays() {
		final File base = new File(path("/a/b"));
		assertEquals(path("c/d"), FileSystemReference.computeRelativePath(new File(path("/a/b/c/d")), base));
		assertEquals(path("../x/y"), FileSystemReference.computeRelativePath(new File(path("/a/x/y")), base));
		// /a/bc is not inside /a/b despite the shared text prefix, because the comparison goes by
		// whole names.
		assertEquals(path("../bc"), FileSystemReference.computeRelativePath(new File(path("/a/bc")), base));
		// A path relative to itself is "." rather than an empty string.
		assertEquals(".", FileSystemReference.computeRelativePath(base, base));
		// The first file system root keeps the test valid on platforms with drive letters.
		final File root = File.listRoots()[0];
		final File data = new File(root, path("srv/data/a.txt"));
		assertEquals(path("srv/data/a.txt"), FileSystemReference.computeRelativePath(data, root));
		assertEquals(path("../../srv/data/a.txt"), FileSystemReference.computeRelativePath(data, new File(root, path("home/ann"))));

		assertEquals(new File(path("/a/x/y")), FileSystemReference.resolveRelativePath(base, path("../x/y")));
		// Two steps up from /a/b reach the root, then z.
		assertEquals(new File(path("/z")), FileSystemReference.resolveRelativePath(base, path("../../z")));
		assertEquals(new File(path("/a/b/c")), FileSystemReference.resolveRelativePath(base, path("./c")));
		// Names that merely start with dots are ordinary names, not . or .. steps.
		assertEquals(new File(path("/a/b/.profile")), FileSystemReference.resolveRelativePath(base, ".profile"));
		assertEquals(new File(path("/a/b/..x")), FileSystemReference.resolveRelativePath(base, "..x"));
	}

	@Test
	public void namesSplitAtTheLastDot() {
		assertEquals("archive.tar", FileSystemReference.getFileBaseName("archive.tar.gz"));
		assertEquals("gz", FileSystemReference.getFileExtension("archive.tar.gz"));
		// No dot gives null, while a trailing dot gives an empty extension, so the two cases can
		// be told apart.
		assertNull(FileSystemReference.getFileExtension("README"));
		assertEquals("", FileSystemReference.getFileExtension("name."));
		final char otherSeparator = File.separatorChar == '/' ? '\\' : '/';
		assertEquals("a" + otherSeparator + "b", FileSystemReference.mapPathSeparator("a" + File.separator + "b", otherSeparator));
	}

	@Test
	public void fileTypesMatchExtensionsOfRealFiles() throws IOException {
		// The upper-case extension still matches the HTML type.
		final File page = folder.newFile("index.HTML");
		assertTrue(FileType.HTML.sameExtension(page));
		assertFalse(FileType.XML.sameExtension(page));
		assertEquals("report.html", FileType.HTML.composeFileName("report"));
		// Defining an existing name again with the same extension returns the existing constant; a
		// different extension is refused.
		assertSame(FileType.GIF, FileType.defineConstant("GIF", "GIF", "gif image"));
		try {
			FileType.defineConstant("GIF", "png", "GIF image");
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			// A directory has no extension to read, so it is refused.
			FileSystemReference.getFileExtension(folder.getRoot());
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
	}
}
