/*
 * Copies files through a reusable byte buffer, deletes files and directories recursively, reads
 * whole files as text and creates directory paths. The delete operations share one pattern: a
 * public method validates the root, creates a FileSystemOperationResult, and hands it to protected
 * recursive helpers that all funnel through deleteFileSystemElement, which reports exactly one
 * success or problem per element. The copy buffer is lazily allocated instance state sized by
 * copyBufferSize, and the methods that touch it are synchronized. A shared static instance with
 * the default buffer size is reached through getCurrent.
 */
package com.valrono.javax.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

public class FileSystemServices
{

// Constructors and supporting methods

	public FileSystemServices(int copyBufferSize)
	{
		setCopyBufferSize(copyBufferSize);
	}

// Per-instance methods

	public synchronized
	void
	clearCopyBuffer()
	{
		copyBuffer = null;
	}

	public synchronized
	void
	copyFile
		(
			File sourceFile,		// Assumed to be correct
			File destination
		)
		throws FileNotFoundException, IOException
	{
		// An existing directory as destination means copy into it under the source's own name;
		// anything else is taken as the target file path.
		File destFile =
			isRealDirectory(destination)
				? new File(destination, sourceFile.getName())
				: destination;

		if ( !destFile.exists() )
		{
			destFile.createNewFile();
		}

		// The buffer is allocated on the first copy and reused by later copies until
		// clearCopyBuffer or setCopyBufferSize drops it.
		if ( copyBuffer == null )
		{
			copyBuffer = new byte[copyBufferSize];
		}
	    FileInputStream fsSource = new FileInputStream(sourceFile);
	    FileOutputStream fsDest = null;
	    // The loop runs on the source length taken before reading, not on end of stream; with a
	    // 512-byte buffer a 1300-byte file is usually copied as 512, 512 and 276 bytes, though
	    // read may return fewer per call.
	    long nBytesLeft = sourceFile.length();
	    try
	    {
		    fsDest = new FileOutputStream(destFile);
		    while ( nBytesLeft > 0 )
		    {
		    	int nBytesRead = fsSource.read(copyBuffer);

		        fsDest.write(copyBuffer, 0, nBytesRead);

		        nBytesLeft -= nBytesRead;
		    }
	    }
	    finally
	    {
	      // Both streams are closed even when a read or write throws; fsDest is null if opening
	      // the destination failed.
	      fsSource.close();
	      if ( fsDest != null )
	      {
	        fsDest.close();
	      }
	    }
	    // Runs after both streams are closed, so the copy keeps the source's modification time.
	    destFile.setLastModified(sourceFile.lastModified());
	}

	/**
	 * Deletes regular files at every depth below aDirectory but keeps the directory tree itself.
	 */
	public
	FileSystemOperationResult
	deleteAllFiles(File aDirectory)
	{
		validateDirectory(aDirectory);

		FileSystemOperationResult operationStatus = new FileSystemOperationResult();
		deleteAllFiles(aDirectory, operationStatus);
		return operationStatus;
	}

	protected
	void
	deleteAllFiles
		(
			File aDirectory,
			FileSystemOperationResult operationStatus
		)
	{
		// Files at this level go first; recursion then descends into the subdirectories, none of
		// which are removed.
		File[] elements = aDirectory.listFiles();
		deleteFiles(elements, operationStatus);

		for ( int i=0; i<elements.length; i++ )
		{
			File fsElement = elements[i];
			if ( fsElement.isDirectory() )
			{
				deleteAllFiles(fsElement, operationStatus);
			}
		}
	}

	/**
	 * Records an outcome for fsElement: a SecurityException is reported as is, a false return from
	 * delete becomes an IOException naming the path, and true counts as one affected element.
	 */
	protected
	void
	deleteFileSystemElement
		(
			File fsElement,
			FileSystemOperationResult operationStatus
		)
	{
		boolean deleted;
		try
		{
			deleted = fsElement.delete();
		}
		catch ( SecurityException ex )
		{
			operationStatus.reportProblem(fsElement, ex);
			return;
		}
		if ( !deleted )
		{
			operationStatus.reportProblem
				(
					fsElement,
					new IOException("Delete failed (unknown file system problem): " + fsElement.getAbsolutePath())
				);
		}
		else
		{
			operationStatus.reportSuccess(fsElement);
		}
	}

	public
	FileSystemOperationResult
	deleteDirectory(File aDirectory)
	{
		validateDirectory(aDirectory);

		FileSystemOperationResult operationStatus = new FileSystemOperationResult();
		deleteDirectory(aDirectory, operationStatus);
		return operationStatus;
	}

	/**
	 * Post-order delete: files, then each subdirectory's contents, then the directory itself, so
	 * it is empty when its own delete runs; if any child failed, that final delete fails too and
	 * adds another problem.
	 */
	protected
	void
	deleteDirectory
		(
			File aDirectory,
			FileSystemOperationResult operationStatus
		)
	{
		File[] elements = aDirectory.listFiles();
		deleteFiles(elements, operationStatus);

		for ( int i=0; i<elements.length; i++ )
		{
			File fsElement = elements[i];
			if ( fsElement.isDirectory() )
			{
				deleteDirectory(fsElement, operationStatus);
			}
		}

		deleteFileSystemElement(aDirectory, operationStatus);
	}

	public
	FileSystemOperationResult
	deleteEmptyDirectories(File aDirectory)
	{
		validateDirectory(aDirectory);

		FileSystemOperationResult operationStatus = new FileSystemOperationResult();
		deleteEmptyDirectories(aDirectory, true, operationStatus);
		return operationStatus;
	}

	/**
	 * Children are handled before the parent so a directory emptied by removing its empty
	 * subdirectories can then go itself; with empty a/b/c, c is deleted, then b, then a.
	 * Subdirectories always pass true; only the top call decides whether the root is kept.
	 */
	protected
	void
	deleteEmptyDirectories
		(
			File aDirectory,
			boolean deleteThisDirectory,
			FileSystemOperationResult operationStatus
		)
	{
		File[] elements = aDirectory.listFiles();
		for ( int i=0; i<elements.length; i++ )
		{
			File fsElement = elements[i];
			if ( fsElement.isDirectory() )
			{
				deleteEmptyDirectories(fsElement, true, operationStatus);
			}
		}

		if ( deleteThisDirectory )
		{
		    if ( getDirectorySize(aDirectory) == 0 )
			{
			    deleteFileSystemElement(aDirectory, operationStatus);
			}
		}
	}

	public
	FileSystemOperationResult
	deleteEmptySubdirectories(File aDirectory)
	{
		validateDirectory(aDirectory);

		FileSystemOperationResult operationStatus = new FileSystemOperationResult();
		deleteEmptyDirectories(aDirectory, false, operationStatus);
		return operationStatus;
	}

	/**
	 * Only regular files directly inside aDirectory are deleted; subdirectories and their contents
	 * are untouched.
	 */
	public
	FileSystemOperationResult
	deleteFiles(File aDirectory)
	{
		validateDirectory(aDirectory);

		FileSystemOperationResult operationStatus = new FileSystemOperationResult();
		File[] elements = aDirectory.listFiles();
		deleteFiles(elements, operationStatus);
		return operationStatus;
	}

	protected
	void
	deleteFiles
		(
			File[] elements,
			FileSystemOperationResult operationStatus
		)
	{
		for ( int i=0; i<elements.length; i++ )
		{
			File fsElement = elements[i];

			if ( fsElement.isFile() )
			{
				deleteFileSystemElement(fsElement, operationStatus);
			}
		}
	}

	/**
	 * Counts entries directly inside aDirectory, files and subdirectories alike.
	 */
	public
	int
	getDirectorySize(File aDirectory)
	{
		validateDirectory(aDirectory);
		return aDirectory.list().length;
	}

	public
	String
	getFileContents(File aFile)
		throws FileNotFoundException, IOException
	{
		return String.valueOf(getFileContentsAsCharArray(aFile));
	}

	public
	String
	getFileContents(String pathname)
		throws FileNotFoundException, IOException
	{
		return getFileContents(new File(pathname));
	}

	/**
	 * The char buffer is sized to the file's byte length, an upper bound for single- and
	 * multi-byte encodings, and is filled until it is full or the reader reaches end of stream.
	 */
	public
	char[]
	getFileContentsAsCharArray(File aFile)
		throws FileNotFoundException, IOException
	{
		validateFile(aFile);

		int nBytes = (int)aFile.length();
		char[] buffer = new char[nBytes];
		FileReader reader = new FileReader(aFile);
		try
		{
			int nCharsRead, nCharsSoFar = nCharsRead = reader.read(buffer);
			// A multi-byte encoding can yield fewer chars than the file has bytes
			while ( nCharsRead != -1 && nCharsSoFar < nBytes )
			{
				nCharsRead = reader.read(buffer, nCharsSoFar, nBytes-nCharsSoFar);
				if ( nCharsRead != -1 )
				{
					nCharsSoFar += nCharsRead;
				}
			}
			// Trims to the chars actually read; with a UTF-8 reader the 6-byte text "héllo" gives
			// 5 chars and a copy of length 5. Math.max covers a first read returning -1, which
			// would otherwise pass -1 to copyOf.
			return nCharsSoFar < nBytes ? Arrays.copyOf(buffer, Math.max(nCharsSoFar, 0)) : buffer;
		}
		finally
		{
			reader.close();
		}
	}

	public
	boolean
	isRealDirectory(File fileSystemElement)
	{
		return fileSystemElement.exists() && fileSystemElement.isDirectory();
	}

	public
	File
	realizeDirectory
		(
			File aDirectory,
			String relativePathName
		)
		throws IOException
	{
		return realizeDirectory(new File(aDirectory, relativePathName));
	}

	/**
	 * An existing directory is returned unchanged and an existing non-directory is rejected;
	 * otherwise mkdirs creates it with any missing parents, and both a SecurityException and a
	 * false result become an IOException.
	 */
	public
	File
	realizeDirectory(File aDirectory)
		throws IOException
	{
		if ( aDirectory.exists() )
		{
			if ( !aDirectory.isDirectory() )
			{
				throw new IllegalArgumentException("Not a directory: " + aDirectory);
			}
			return aDirectory;
		}
		boolean created;
		try
		{
			created = aDirectory.mkdirs();
		}
		catch ( SecurityException ex )
		{
			throw new IOException("Directory creation failed (security exception): " + ex.getLocalizedMessage());
		}
		if ( !created )
		{
			throw new IOException("Directory creation failed (unknown file system problem)");
		}
		return aDirectory;
	}

	/**
	 * Dropping the buffer makes the next copy allocate one of the new size.
	 */
	public synchronized
	void
	setCopyBufferSize(int nBytes)
	{
		copyBufferSize = nBytes;
		clearCopyBuffer();
	}

	protected
	void
	validateDirectory(File fsElement)
	{
		if ( !isRealDirectory(fsElement) )
		{
			throw new IllegalArgumentException("Not a directory: " + fsElement);
		}
	}

	/**
	 * isFile is false for both missing paths and directories, so either one is rejected.
	 */
	protected
	void
	validateFile(File fsElement)
	{
		if ( !fsElement.isFile() )
		{
			throw new IllegalArgumentException("Not a file: " + fsElement);
		}
	}

// Constants

	public static final int		DEFAULT_COPY_BUFFER_SIZE = 0x200;
	protected static final boolean VALIDATE_COPY = false;

// Per-instance data

	protected int		copyBufferSize;
	protected byte[]	copyBuffer;

// Static data and supporting methods

	public static FileSystemServices current = new FileSystemServices(DEFAULT_COPY_BUFFER_SIZE);

	/**
	 * Returns the shared instance, built with a 512-byte copy buffer.
	 */
	public static
	FileSystemServices
	getCurrent()
	{
		return current;
	}

}
