package com.valrono.toolbox.mv.text;

import com.valrono.mv.ApplicationView;

import java.awt.Frame;
import java.awt.Window;

/**
 * A log window that redirects System.out and System.err into its own document from the moment it
 * starts opening until it closes.
 */
public class SessionTextLogWindow extends TextLogWindow
{
	//******************************** CONSTANTS **********************************//
	public static String DEFAULT_WINDOW_TITLE = "Session Log";


	//********************************* STATE *************************************//
	/** If true, the session log controller refuses to close the session log window
	 * while other windows are open. Defaults to false. */
	public static boolean mustBeLastOpenWindow = false;


	//******************************** CONSTRUCTORS *******************************//
	/** Constructs a new text window for capturing contents directed to System.out
	 * and System.err, presumably for logging purposes.
	 * The window is not yet open.
	 * When the window opens, it begins capturing System.out and System.err and does not
	 * release the streams until it closes.
	 * The window title is <code>SessionTextLogWindow.DEFAULT_WINDOW_TITLE</code>
	 * which defaults to <code>Session Log</code>. */
	public SessionTextLogWindow()
	{
		this(DEFAULT_WINDOW_TITLE);
	}

	/** Constructs a new text window with the title <code>windowTitle</code>
	 * for capturing contents directed to System.out
	 * and System.err, presumably for logging purposes.
	 * The window is not yet open.
	 * When the window opens, it begins capturing System.out and System.err and does not
	 * release the streams until it closes. */
	public SessionTextLogWindow(String windowTitle)
	{
		// Uses the print-target log properties and a PlainTextPrintTargetDocument set up by
		// TextLogWindow.
		super(windowTitle);
	}


	//************************** PUBLIC OPERATIONS *********************************//
	/** Utility convenience method for creating and opening a <code>SessionTextLogWindow</code>
	 * with the given <code>windowTitle</code> title and returning a reference to
	 * the new window (instead of the <code>ApplicationView</code>
	 * returned by <code>openWindow()</code>). */
	public static TextLogWindow createWindow(String windowTitle)
	{
		TextLogWindow aWindow = new SessionTextLogWindow(windowTitle);
		// Capture starts during openWindow(), before this method returns.
		aWindow.openWindow(); // returns a local view ApplicationModel, which we ignore
		return aWindow;
	}

	/** Utility convenience method for creating and opening an unnamed
	 * <code>SessionTextLogWindow</code>
	 * (using the default window title given by <code>SessionTextLogWindow.DEFAULT_WINDOW_TITLE</code>)
	 * and returning the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open()
	{
		return (ApplicationView) new SessionTextLogWindow().openWindow();
	}


	/** Utility convenience method for creating and opening a <code>SessionTextLogWindow</code>
	 * with the given window title and returning
	 * the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open(String windowTitle)
	{
		return (ApplicationView) new SessionTextLogWindow(windowTitle).openWindow();
	}


	/** Requires session log windows opened from now on to be the last open window
	 * before they may be closed. */
	public static void requireSessionLogToBeLastOpenWindow()
	{
		// The flag is copied into each controller when its window opens, so windows already open
		// keep their earlier setting.
		mustBeLastOpenWindow = true;
	}


	//******************************** PROTECTED OPERATIONS ***************************//

	/** Configures the controller that will manage the session log window. */
	protected void configureSessionLogController(SessionStreamWindowController controller)
	{
		// Copies the current static flag; later changes to the static field do not reach this
		// controller.
		controller.mustBeLastOpenWindow(mustBeLastOpenWindow);
	}

	/** Creates the controller that will manage the window, bound to this window's print stream. */
	protected SessionStreamWindowController constructSessionLogController(Window aWindow)
	{
		// The view window must be a Frame, or this cast throws a ClassCastException.
		return new SessionStreamWindowController( getPrintStream(), (Frame) aWindow );
	}


	/** Installs this window as the session log, capturing the system output streams. */
	protected void installAsSessionLog(Window aWindow)
	{
		SessionStreamWindowController controller = constructSessionLogController(aWindow);
		// Configured before installation so the close rule applies from the first close request.
		configureSessionLogController(controller);
		// Captures both streams and registers for session window events.
		controller.installInSessionStreams();

	}


	//**************************** EVENT HANDLERS *********************************//
	@Override
	protected void windowOpening(Window aWindow)
	{
		super.windowOpening(aWindow);
		// Runs in windowOpening rather than windowOpened, so output printed while the window is
		// being shown is already captured.
		installAsSessionLog(aWindow);
	}

	/**
	 * This flag is separate from TextLogWindow's private flag of the same name, so the superclass
	 * test logging stays off here.
	 */
	private static boolean TESTING_FROM_MAIN = false; // set when run from main()
	@Override
	protected void windowOpened(Window aWindow) {
		super.windowOpened(aWindow);
		if ( TESTING_FROM_MAIN )
		{
			// Through the print writer, this line goes straight into the document whether or not
			// the streams are captured.
			println("Session log window windowOpened event handler [" + this + "]");
			// These two lines should appear in the window, which shows that the redirection is in
			// effect.
			System.out.println("...verify System.out is captured...");
			System.err.println("...verify System.err is captured...");
			println("...ok");
		}
	}

	@Override
	protected void windowClosing(Window aWindow)
	{
		super.windowClosing(aWindow);
		if ( TESTING_FROM_MAIN )
		{
			System.out.println("Session log window windowClosing event handler [" + this + "]");
			System.out.println("\n*****END SESSION LOG WINDOW TEST******");
			System.out.println("...verify System.out is again the console...");
			System.err.println("...verify System.err is again the console...");
			System.out.println();
		}
	}


	//************************* TEST CODE & MAIN ROUTINE ****************************//
	public static void main(String[] args)
	{
		TESTING_FROM_MAIN = true; // set up to do pre-run debugging...
		// The test windows refuse to close while other windows remain open.
		requireSessionLogToBeLastOpenWindow();
		System.out.println("\n*****BEGIN SESSION LOG WINDOW TEST******");
		System.out.println("...printed to System.out...");
		System.err.println("...printed to System.err...");
		System.out.println ("Now we start opening windows");

		TextLogWindow lw1 = new SessionTextLogWindow( DEFAULT_WINDOW_TITLE + " - TEST (1 of 2)" );
		// The document exists from construction, so text can be set before the window is opened.
		lw1.setText( "Session log window #1 test.\n\nWe have created: " + NEW_LINE + lw1 );
		lw1.openWindow();

		// Prove that they can be mixed...
		TextWindow.createWindow("TEST TEXT WINDOW (EMPTY)");

		// This second log window captures the streams again when it opens, taking over from the
		// first.
		TextLogWindow lw2 = createWindow( DEFAULT_WINDOW_TITLE + " - TEST (2 of 2 -> override)");
		lw2.println("Session log window #2 test");
		lw2.println();
		System.out.println ( "CONSOLE REDIRECTION TEST: this is being written to System.out...");
		System.err.println ( "CONSOLE REDIRECTION TEST: this is being written to System.err...");

		lw2.println();
		lw2.println("OK, now verify various combinations of window close order");
	}
}
