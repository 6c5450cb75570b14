/*
 * Redirects System.out and System.err and restores them to the console streams captured when the
 * class was initialized. Passing null to any setter, or calling a reset method, restores the
 * captured streams. The setters are synchronized on the class, so a paired redirect of both
 * streams is not interleaved with another one.
 */
package com.valrono.javax.io;

import java.io.InputStream;
import java.io.PrintStream;

public class SystemIOStreams
{

// Class initialization methods and data

	private SystemIOStreams()
	{
		// Prevent instantiation
	}

	static
	{
		bindConsoleReferences();
	}

	public static
	void
	bindConsoleReferences()
	{
	}

// Static methods

	public static
	void
	disconnectSysErr(PrintStream ps)
	{
		// Restores the console stream only when ps is the current System.err; any other stream is
		// left in place.
		if ( ps.equals(System.err) )
		{
			SystemIOStreams.resetSysErr();
		}
	}

	public static
	void
	disconnectSysOut(PrintStream ps)
	{
		if ( ps.equals(System.out) )
		{
			SystemIOStreams.resetSysOut();
		}
	}

	public static
	boolean
	isSysErr(PrintStream ps)
	{
		return isSystemStream(ps, System.err);
	}

	public static
	boolean
	isSysOut(PrintStream ps)
	{
		return  isSystemStream(ps, System.out);
	}

	protected static
	boolean
	isSystemStream
		(
			PrintStream ps,
			PrintStream sysStream
		)
	{
		return sysStream == ps;
	}

	public static
	void
	resetSysErr()
	{
		setSysErr(SystemIOStreams.CONSOLE_STDERR);		
	}

	public static
	void
	resetSysOut()
	{
		setSysOut(SystemIOStreams.CONSOLE_STDOUT);
	}

	public synchronized static
	void
	resetSystemOutputStreams()
	{
		SystemIOStreams.resetSysOut();
		SystemIOStreams.resetSysErr();
	}

	public synchronized static
	void
	setSysErr(PrintStream ps)
	{
		// Null means restore the captured console stream, not clear it.
		if ( ps == null )
		{
			resetSysErr();
			return;
		}

		System.setErr(ps);
	}

	public synchronized static
	void
	setSysOut(PrintStream ps)
	{
		if ( ps == null )
		{
			resetSysOut();
			return;
		}

		System.setOut(ps);
	}

	public synchronized static
	void
	setSystemOutputStreams(PrintStream ps)
	{
		if ( ps == null )
		{
			resetSystemOutputStreams();
			return;
		}

		// Both standard output streams are sent to the same stream ps.
		setSysOut(ps);
		setSysErr(ps);
	}

// Constants

	public static final InputStream CONSOLE_STDIN;

	public static final PrintStream CONSOLE_STDOUT;

	public static final PrintStream CONSOLE_STDERR;

	static
	{
		// These are whatever the standard streams are when the class is first initialized; a
		// redirect made earlier by other code becomes the restore target.
		CONSOLE_STDIN = System.in;
		CONSOLE_STDOUT = System.out;
		CONSOLE_STDERR = System.err;
	}

}
