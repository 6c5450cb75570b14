package com.valrono.javax.io;

import java.io.File;

public class FileSystemReference
{

// Constructors and supporting methods

	private FileSystemReference()
	{
		// Prevent instantiation
	}

// Static data and supporting methods

	public static
	String
	computeRelativePath
		(
			File fsElement,
			File referenceDirectory
		)
	{
		// Compared as absolute paths so relative Files from different working directories line up.
		String elementPathName = fsElement.getAbsolutePath();
		int nCharsElementPath = elementPathName.length();

		String directoryPathName = referenceDirectory.getAbsolutePath();
		// A root such as "/" already ends in the separator; drop it so one follows the prefix below.
		if ( directoryPathName.endsWith(FileConstants.NAME_SEPARATOR) )
		{
			directoryPathName = directoryPathName.substring(0, directoryPathName.length() - 1);
		}
		int nCharsDirectoryPath = directoryPathName.length();

		// Check to see if fsElement is a descendant of referenceDirectory or the same; File.equals
		// ignores letter case only where the file system does
		if
		(
			nCharsElementPath >= nCharsDirectoryPath
			&&
			new File(elementPathName.substring(0, nCharsDirectoryPath)).equals(new File(directoryPathName))
		)
		{
			// either the two paths are the same, or NAME_SEPARATOR follows the referenceDirectory path in fsElement

			if ( nCharsElementPath == nCharsDirectoryPath )
			{
				return FileConstants.CURRENT_DIRECTORY_RELATIVE_REFERENCE;
			}

			// Requiring a separator right after the prefix stops "/a/bc" being taken as inside
			// "/a/b".
			if ( elementPathName.charAt(nCharsDirectoryPath) == FileConstants.NAME_SEPARATOR_CHAR )
			{
				// A trailing separator alone, as in "/a/b/" against "/a/b", still means the same
				// directory.
				return
					nCharsElementPath == nCharsDirectoryPath + 1
						? FileConstants.CURRENT_DIRECTORY_RELATIVE_REFERENCE
						: elementPathName.substring(nCharsDirectoryPath + 1)
				;
			}
		}

		// Otherwise try again relative to the parent of referenceDirectory
		File parentDirectory = referenceDirectory.getParentFile();
		String parentRelativePath;
		// Walks up one level per call. Example: "/a/b/c" against "/a/x" fails, retries against
		// "/a" giving "b/c", so the result is "../b/c".
		if
		(
			parentDirectory != null
			&&
			(parentRelativePath = computeRelativePath(fsElement, parentDirectory)) != null
		)
		{
			return
				parentRelativePath.equals(FileConstants.CURRENT_DIRECTORY_RELATIVE_REFERENCE)
					? FileConstants.PARENT_DIRECTORY_RELATIVE_REFERENCE
					: FileConstants.PARENT_DIRECTORY_RELATIVE_REFERENCE + FileConstants.NAME_SEPARATOR + parentRelativePath
			;
		}

		// Null when no ancestor of referenceDirectory is a prefix of fsElement.
		return null;
	}

	public static
	String
	getFileBaseName(File aFile)
	{
		FileSystemServices.getCurrent().validateFile(aFile);
		return getFileBaseName(aFile.getName());
	}

	public static
	String
	getFileBaseName(String aFileName)
	{
		// Last dot wins: "archive.tar.gz" gives "archive.tar", and ".profile" gives "".
		int separatorIndex = aFileName.lastIndexOf(FileConstants.EXTENSION_SEPARATOR);
		return
			separatorIndex == -1
				? aFileName								// no extension
				: aFileName.substring(0, separatorIndex)// up to but not including the extension separator
		;
	}

	public static
	String
	getFileExtension(File aFile)
	{
		// throws an exception if aFile is not a file
		FileSystemServices.getCurrent().validateFile(aFile);
		return getFileExtension(aFile.getName());
	}

	public static
	String
	getFileExtension(String aFileName)
	{
		// Null means no dot at all; "name." gives "" rather than null.
		int separatorIndex = aFileName.lastIndexOf(FileConstants.EXTENSION_SEPARATOR);
		return
			separatorIndex == -1
				? null									// no extension
				: aFileName.substring(separatorIndex+1, aFileName.length()) // from just after the separator to the end
		;
	}

	public static
	boolean
	hasFileExtension
		(
			File aFile,
			String extension
		)
	{
		// throws an exception if aFile is not a file
		String fileExtension = getFileExtension(aFile);
		// False when there is no extension; comparison ignores case, so "TXT" matches "txt".
		return fileExtension != null && fileExtension.equalsIgnoreCase(extension);
	}

	public static
	String
	mapPathSeparator
		(
			String aPathName,
			char separator
		)
	{
		// Example: on a host using '\\', "a\\b" with '/' becomes "a/b"; the name comes back
		// unchanged when the separators already agree.
		char hostFileSystemSeparator = File.separatorChar;
		return
			separator == hostFileSystemSeparator
				? aPathName
				: aPathName.replace(hostFileSystemSeparator, separator)
		;
	}

	public static
	File
	resolveRelativePath
		(
			File referenceDirectory,
			String relativePathName
		)
	{
		// Made absolute so getParentFile can step above a relative reference such as "dir", whose
		// own parent is null.
		File baseDirectory = new File(referenceDirectory.getAbsolutePath());

		char dot = FileConstants.CURRENT_DIRECTORY_RELATIVE_REFERENCE.charAt(0);

		char separator = FileConstants.NAME_SEPARATOR_CHAR;

		int index = 0;
		int nChars = relativePathName.length();

		// Consume leading "./" and "../" references
		while ( index < nChars && relativePathName.charAt(index) == dot )
		{
			if ( ++index == nChars )
			{
				// A path that is only "." or ends in "./.." stops here and yields the base itself.
				return baseDirectory;
			}

			int nextChar = relativePathName.charAt(index);
			if ( nextChar == separator )
			{
				index++;
			}

			else if ( nextChar == dot && (index + 1 == nChars || relativePathName.charAt(index + 1) == separator) )
			{
				index++;
				baseDirectory = baseDirectory.getParentFile();

				if ( index < nChars )
				{
					nextChar = relativePathName.charAt(index);
					if ( nextChar == separator )
					{
						index++;
					}
				}
			}

			else
			{
				// A name that only starts with dots, such as ".profile" or "..x", is kept whole.
				index--;
				break;
			}
		}

		return new File(baseDirectory, relativePathName.substring(index));
	}

}
