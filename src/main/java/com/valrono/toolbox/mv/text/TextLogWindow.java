package com.valrono.toolbox.mv.text;

import com.valrono.mv.ApplicationView;
import com.valrono.toolbox.mv.text.swing.PlainTextPrintTargetDocument;

import java.awt.Window;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * A plain-text window whose document also acts as a print target, with a PrintStream and
 * PrintWriter that write into the displayed text.
 */
public class TextLogWindow extends BasicTextWindow
{
	//******************************** CONSTANTS **********************************//
	public static String DEFAULT_WINDOW_TITLE = "Log Window";


	//******************************** CONSTRUCTORS *******************************//
	/** Constructs a new text window (but not opened) using the default window title
	 * <code>TextLogWindow.DEFAULT_WINDOW_TITLE</code>. */
	public TextLogWindow()
	{
		this(DEFAULT_WINDOW_TITLE);
	}

	/** Constructs a new text window (but not yet opened) with the given title.
	 * To create and open a window in one call, use one of
	 * the <code>createWindow()</code> or <code>open()</code> methods. */
	public TextLogWindow(String windowTitle)
	{
		// TEXT_PROPERTIES_UNSTYLED_LOG sets the print-target flag to true.
		super(windowTitle, TEXT_PROPERTIES_UNSTYLED_LOG);
	}


	//************************** PUBLIC OPERATIONS *********************************//
	/** Utility convenience method for creating and opening a <code>TextLogWindow</code>
	 * with the given <code>windowTitle</code> title and returning a reference to
	 * the new <code>TextLogWindow</code> (instead of the <code>ApplicationView</code>
	 * returned by <code>openWindow()</code>). */
	public static TextLogWindow createWindow(String windowTitle)
	{
		TextLogWindow aWindow = new TextLogWindow(windowTitle);
		aWindow.openWindow(); // returns a local view ApplicationModel, which we ignore
		return aWindow;
	}


	/** Utility convenience method for creating and opening an unnamed
	 * <code>TextLogWindow</code>
	 * (using the default window title given by <code>TextLogWindow.DEFAULT_WINDOW_TITLE</code>)
	 * and returning the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open()
	{
		return (ApplicationView) new TextLogWindow().openWindow();
	}


	/** Utility convenience method for creating and opening a <code>TextLogWindow</code>
	 * with the given window title and returning
	 * the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open(String windowTitle)
	{
		return (ApplicationView) new TextLogWindow(windowTitle).openWindow();
	}


	//************************ PROTECTED OPERATIONS *******************************//
	/** Extension implementation returns a <code>PlainTextPrintTargetDocument</code>. */
	@Override
	protected Document constructTextHolder()
	{
		// getPrintStream and getPrintWriter cast the text holder to this type, so an override must
		// return a PlainTextPrintTargetDocument or they throw.
		return new PlainTextPrintTargetDocument();
	}

	/** Returns the class name of the view used for this window. */
	@Override
	protected String defaultWindowClassName()
	{
		// The class is named by a string, so renaming or moving the view class will not update it.
		return "com.valrono.toolbox.mv.text.swing.SimplePrintTargetTextWindowView";
	}

	//**************************** UTILITY OPERATIONS **************************//
	// Printing goes through the print-target document's streams: print, println, and flush.
	public PrintStream getPrintStream() { return ((PlainTextPrintTargetDocument) getTextHolder()).getPrintStream(); }
	/**
	 * Every print, println and flush call below goes through this writer.
	 */
	public PrintWriter getPrintWriter() { return ((PlainTextPrintTargetDocument) getTextHolder()).getPrintWriter(); }
	public void flush() { getPrintWriter().flush(); }
	public void print(String text) { getPrintWriter().print(text); }
	public void println() { getPrintWriter().println(); }
	public void println(String text) { getPrintWriter().println(text); }


	//**************************** EVENT HANDLERS *********************************//
	private static boolean TESTING_FROM_MAIN = false; // set when run from main()
	@Override
	protected void windowOpened(Window aWindow) {
		super.windowOpened(aWindow);
		if ( TESTING_FROM_MAIN )
		{
			println("Log window windowOpened event handler [" + this + "]");
			// Log some lines later on the event-dispatching thread...
			Runnable logger = new Runnable()
			{
				@Override
				public void run()
				{
					println("Begin some logging...");
					// Writes 30 numbered lines, "...line 0" to "...line 29".
					for (int i=0; i< 30; i++)
						println("...line " + i);
					println("..done");
				}
			};
			println("Forking new thread to log some text...");
			// invokeLater queues the runnable on the event-dispatching thread, so the logging runs
			// after the current opened handler finishes.
			SwingUtilities.invokeLater( logger ); // 'Schedule a event to run on the event-dispatching thread.'
		}
	}



	//************************* TEST CODE & MAIN ROUTINE ****************************//
	public static void main(String[] args)
	{
		TESTING_FROM_MAIN = true; // set up to do pre-run debugging...
		TextLogWindow tw = new TextLogWindow( DEFAULT_WINDOW_TITLE + " - TEST" );
		// Setting text before openWindow() works because the document is built in the constructor.
		tw.setText( "Log window test.\n\nWe have created: " + NEW_LINE + tw );
		tw.openWindow();
	}

}
