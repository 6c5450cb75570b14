package com.valrono.toolbox.mv.text;

import com.valrono.javax.io.SystemIOStreams;
import com.valrono.javax.swing.MessageDialog;
import com.valrono.javax.util.VetoException;
import com.valrono.mv.UISessionManager;
import com.valrono.mv.WindowEvent;
import com.valrono.mv.WindowEventAdaptor;

import java.awt.Frame;
import java.io.PrintStream;

/**
 * Model control object that manages a view implementing <code>java.awt.Frame</code>
 * as a frame window for all text printed to <code>System.out</code> or <code>System.err</code>
 * during a JVM session.
 * Printing to <code>System.out</code> and <code>System.err</code>
 * is captured in the window during its lifetime and not applied thereafter.
 * The controller asks for confirmation (or refuses) when the window is closed while
 * other windows are still open, since <code>System.out</code> and <code>System.err</code>
 * will then revert to the "normal" console outputs.
 * When this window closes, <code>System.out</code> and <code>System.err</code>
 * are disconnected from the window and the controller stops listening
 * to the current session's window events.
 */
public class SessionStreamWindowController extends WindowEventAdaptor
{
	//***************************** USER INTERFACE ***********************************//
	/** The print stream for the print-target window that will become the session print target */
	protected PrintStream appPrintStream;

	/** The frame window that should be the user-interface root of a PrintTargetWindow ApplicationModel. */
	protected Frame printTargetView;

	/** An input property that may be set after construction to specify that
	 * the controller's own window may only be closed when no other windows are open. */
	protected boolean mustBeLastOpenWindow;


	//******************************** CONSTRUCTORS *********************************//

	/** Constructs a new controller to listen to a view built on <code>aWindow</code> as the
	 * frame window for all text printed to <code>System.out</code> or <code>System.err</code>
	 * as a session "print target window".  The <code>aWindow</code> provided
	 * must already be fully <u>constructed</u>, but need not have yet been
	 * <strong>opened</strong>. */
	public SessionStreamWindowController(PrintStream appPrintStream, Frame aWindow)
	{
		// The stream is only stored here; nothing is redirected until installInSessionStreams is
		// called.
		this.appPrintStream = appPrintStream;
		this.printTargetView = aWindow;
		// By default, closing while other windows are open asks the user instead of refusing.
		mustBeLastOpenWindow(false);
	}


	//**************** PUBLIC INTERFACE: WindowEventAdaptor Handlers *****************//
	/**
	 * Checks if this is the last window in the current UI session before allowing this window to close.
	 * If this window is not attached to the system output
	 * or error streams then this operation only stops listening and lets the window close.
	 * If {@link #mustBeLastOpenWindow} is set, the close is refused while
	 * there are other open windows in the current UI session.
	 * If <code>mustBeLastOpenWindow</code> is false, then the user will receive a prompt
	 * asking for permission to proceed.
	 */
	@Override
	public void confirmWindowClose(WindowEvent event) throws VetoException
	{
		// All we do here is confirm that it is okay to close the window when
		// we didn't print anywhere globally - or - if we are last
		// When sysErr or sysOut is attached to this window...
		if (event.getWindow() != printTargetView) return; // other things are going on
		// 1. If neither system stream is attached to this window, stop listening and let it close
		if (!isSysOut() && !isSysErr()) { UISessionManager.current.removeWindowListener( this ); return; }

		// 2. If this is the only open window currently open, let it close
		if(isLastOpenWindow()) return;

		// 3. Otherwise, check stop condition here and/or offer confirmation...
		boolean allowClose;
		// When the flag is set, the user gets a notice and the close is always refused while other
		// windows are open.
		if (mustBeLastOpenWindow)
		{
			MessageDialog.displayMessage(printTargetView.getTitle(), "The session log window cannot be closed while there are open windows active in the current session.", printTargetView);
			allowClose = false;
		}
		else
			allowClose = MessageDialog.confirm("Closing the session log window while there are still open windows active in the current session will reset the system output streams to the original console.\n\nProceed?", printTargetView);
		// Vetoing cancels the close, so windowClosing never runs and the streams stay captured.
		if (!allowClose) event.veto();
	}


	//************************* PROTECTED OPERATIONS ********************************//

	/** Called by the window closing event handler to explicitly switch System.out and System.err
	 * back to the console. */
	protected void disconnectSystemStreams(boolean isSysOut, boolean isSysErr)
	{
		// Callers pass the attachment state read at close time, so only streams still bound to
		// this controller's print stream are released.
		if (isSysOut)
			SystemIOStreams.disconnectSysOut(appPrintStream);
		if (isSysErr)
			SystemIOStreams.disconnectSysErr(appPrintStream);
	}


	//************************** PUBLIC OPERATIONS **********************************//
	/** Connects the controller's window to System.out and System.err
	 * and immediately starts capturing text written to those streams.  */
	public void installInSessionStreams()
	{
		installInSessionStreams(true, true); // by default...
	}

	/** Connects the controller's window to System.out or System.err or both depending
	 * upon the values of <code>captureSysOut</code> and <code>captureSysErr</code>
	 * and immediately starts capturing text written to those stream(s).
	 * The controller also starts listening to the current session's window events.
	 */
	public void installInSessionStreams(boolean captureSysOut, boolean captureSysErr)
	{
		// Both streams are set in one call; either flag alone redirects just that stream, and both
		// false redirects nothing but still registers the listener.
		if (captureSysOut && captureSysErr)
			SystemIOStreams.setSystemOutputStreams(appPrintStream);
		else
		{
			if (captureSysOut) SystemIOStreams.setSysOut(appPrintStream);
			if (captureSysErr) SystemIOStreams.setSysErr(appPrintStream);
		}

		// Finally, tie to the global window event queue
		UISessionManager.current.addWindowListener(this);
	}


	//**************************** UTILITY OPERATIONS *******************************//
	/** Returns true if this is the only open window in the current UI session. */
	protected boolean isLastOpenWindow()
	{
		// The count includes the log window itself, so a size of 1 means no other window is open.
		return UISessionManager.current.getOpenWindows().size() == 1;
	}

	/** Returns true if this controller is currently managing the system <code>System.err</code> stream. */
	protected boolean isSysErr()
	{
		// The check is on appPrintStream, so it is false once another print stream has taken over
		// System.err.
		return SystemIOStreams.isSysErr(appPrintStream);
	}

	/** Returns true if this controller is currently managing the system <code>System.out</code> stream. */
	protected boolean isSysOut()
	{
		// The check is on appPrintStream, so it is false once another print stream has taken over
		// System.out.
		return SystemIOStreams.isSysOut(appPrintStream);
	}

	/** Sets whether or not this window should refuse to close
	 * while there are other open windows in the UI session */
	public void mustBeLastOpenWindow(boolean mustBeLastOpenWindow)
	{
		// This is read on each close request, so changing it after installation still takes
		// effect.
		this.mustBeLastOpenWindow = mustBeLastOpenWindow;
	}


	//**************** PUBLIC INTERFACE: WindowEventAdaptor Handlers *****************//
	/**
	 * Handles the closing of the controller's window.
	 * The implementation of this method disconnects the global <code>System.out</code>
	 * and <code>System.err</code> streams from
	 * the window if they are still connected.
	 */
	@Override
	public void windowClosing(WindowEvent event)
	{
		// We are closing, so we need to revert the streams to the original consoles.
		if (event.getWindow() != printTargetView) return; // other things are going on
		// Streams already claimed by another print stream are left untouched.
		disconnectSystemStreams( isSysOut(), isSysErr() );
		// Stops reacting to other windows' events once the log window is gone.
		UISessionManager.current.removeWindowListener(this);
	}

}
