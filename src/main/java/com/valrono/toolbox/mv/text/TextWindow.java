package com.valrono.toolbox.mv.text;

import com.valrono.mv.ApplicationView;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Provides a basic application model for a window showing plain, unstyled text.
 */
public class TextWindow extends BasicTextWindow
{

	//******************************** CONSTANTS **********************************//
	public static String DEFAULT_WINDOW_TITLE = "Text Window";


	//******************************** CONSTRUCTORS *******************************//

	/** Constructs a new text window (but not yet opened) with a default window title
	 * (given by <code>TextWindow.DEFAULT_WINDOW_TITLE</code>).
	 * To create and open a window in a single operation call,
	 * use one of the <code>createWindow()</code> or <code>open()</code> methods. */
	public TextWindow()
	{
		// DEFAULT_WINDOW_TITLE is a mutable static field, so the value used is the one current at
		// construction time.
		this(DEFAULT_WINDOW_TITLE);
	}


	/**
	 * Constructs a new text window (but not yet opened) with the given title. */
	public TextWindow(String windowTitle)
	{
		// TEXT_PROPERTIES_UNSTYLED sets the print-target flag to false, so this window has no
		// print stream.
		super(windowTitle, TEXT_PROPERTIES_UNSTYLED);
	}



	//************************** PUBLIC OPERATIONS *********************************//
	/** Utility convenience method for creating and opening a <code>TextWindow</code>
	 * with the given <code>windowTitle</code> title and returning a reference to
	 * the new <code>TextWindow</code> (instead of the <code>ApplicationView</code>
	 * returned by <code>openWindow()</code>). */
	public static TextWindow createWindow(String windowTitle)
	{
		TextWindow aWindow = new TextWindow(windowTitle);
		// The window is already open when it is returned.
		aWindow.openWindow(); // returns a local view ApplicationModel, which we ignore
		return aWindow;
	}


	/** Utility convenience method for creating and opening an unnamed <code>TextWindow</code>
	 * (using the default window title given by <code>TextWindow.DEFAULT_WINDOW_TITLE</code>)
	 * and returning the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open()
	{
		// The result of openWindow() is cast to ApplicationView here; createWindow returns the
		// model instead.
		return (ApplicationView) new TextWindow().openWindow();
	}


	/** Utility convenience method for creating and opening a <code>TextWindow</code>
	 * with the given window title and returning
	 * the <code>ApplicationView</code> from <code>openWindow()</code>. */
	public static ApplicationView open(String windowTitle)
	{
		return (ApplicationView) new TextWindow(windowTitle).openWindow();
	}



	//************************ PROTECTED OPERATIONS *******************************//
	/** Extension implementation returns a <code>javax.swing.text.PlainDocument</code>. */
	@Override
	protected Document constructTextHolder()
	{
		// A fresh PlainDocument for each window, so windows never share text.
		return new PlainDocument();
	}


	//**************************** UTILITY OPERATIONS **************************//
	/** Returns the class name of the view used for this window. */
	@Override
	protected String defaultWindowClassName()
	{
		// The class is named by a string, so renaming or moving the view class will not update it.
		return "com.valrono.toolbox.mv.text.swing.SimpleTextWindowView";
	}


	//************************* TEST CODE & MAIN ROUTINE ****************************//
	public static void main(String[] args)
	{
		TextWindow tw = new TextWindow( DEFAULT_WINDOW_TITLE + " - TEST" );
		// The document exists from construction, so text can be set before the window is opened.
		tw.setText( "This is a test.\n\nWe have created: " + NEW_LINE + tw );
		tw.openWindow();
	}

}
