package com.valrono.toolbox.mv.text;

import com.valrono.javax.lang.SystemConstants;
import com.valrono.mv.FrameWindowApplicationModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Abstract text window model whose text lives in a Swing Document built by constructTextHolder()
 * while the object is still being constructed.
 */
public abstract class BasicTextWindow extends FrameWindowApplicationModel
{
	//******************************* CONSTANTS ***********************************//
	// So that concrete implementations of TextWindow can provide consistency in the
	// use of common newline formatting characters...
	public static final String NEW_LINE = SystemConstants.NEW_LINE;

	//***************************** UI METADATA ***********************************//
	public static final String TEXT_TYPE_SPECIFICATION = "textType";
	public static final String TEXT_TYPE_STYLED = "styled";
	public static final String TEXT_TYPE_UNSTYLED = "unstyled";
	public static final String TEXT_PRINT_TARGET_SPECIFICATION = "textPrintTarget";
	/** A "stock" set of immutable properties for specifying a basic, unstyled text window. */
	public static final Map<String, Object> TEXT_PROPERTIES_UNSTYLED = Collections.unmodifiableMap(new HashMap<String, Object>(){{
		// TEXT_TYPE_UNSTYLED marks plain text with no per-run styling.
		put(TEXT_TYPE_SPECIFICATION, TEXT_TYPE_UNSTYLED);
		// Stored as a Boolean, so readers must cast the value to Boolean.
		put(TEXT_PRINT_TARGET_SPECIFICATION, false); // by default, not print targets...
	}});
	/** A "stock" set of immutable properties for specifying a basic, unstyled, print-target-aware text window. */
	public static final Map<String, Object> TEXT_PROPERTIES_UNSTYLED_LOG = Collections.unmodifiableMap(new HashMap<String, Object>(){{
		// Same text type as TEXT_PROPERTIES_UNSTYLED; only the print-target flag differs.
		put(TEXT_TYPE_SPECIFICATION, TEXT_TYPE_UNSTYLED);
		put(TEXT_PRINT_TARGET_SPECIFICATION, true);
	}});


	//************************** PUBLIC PROPERTIES ********************************//
	/** How this TextWindow is going to behave */
	protected Map<String, Object> textSpecifications;

	/** The document that holds the text for the TextWindow */
	protected Document textHolder;

	/** The attribute set to be used as the active "current" set of attributes on newly inserted text */
	protected AttributeSet currentAttributes;


	//************************ PUBLIC CONSTRUCTION ********************************//

	protected BasicTextWindow(String appTitle, Map<String, Object> viewSpecifications)
	{
		super(appTitle);
		// Assigned before initialize(), so an overriding initialize() can already read the
		// specifications.
		this.textSpecifications = viewSpecifications;
		// initialize() calls the overridable constructTextHolder() before any subclass constructor
		// body or subclass field initializer has run.
		initialize();
	}

	protected BasicTextWindow(String appTitle, String subjectDescription)
	{
		// This path never sets textSpecifications, so getTextSpecifications() returns null for
		// windows built this way.
		super(appTitle, subjectDescription);
		// The text holder is created here too, so both constructors leave a document in place
		// before the window opens.
		initialize();
	}


	//************************ PROPERTY ACCESSORS *********************************//
	/** Returns the AttributeSet to be used in the next operation that modifies the displayed text. */
	public AttributeSet getCurrentAttributes()
	{
		// Stays null until setCurrentAttributes is called; Document.insertString accepts null
		// attributes.
		return currentAttributes;
	}

	/** Returns a copy of the text held by the TextWindow */
	public String getText()
	{
		// The range 0..getLength() covers the whole document; if it still fails, the failure is
		// reported and "" is returned instead of throwing.
		try { return getTextHolder().getText(0, getTextHolder().getLength()); }
		catch (BadLocationException ex) { reportOperationFailure("getText", ex); return ""; }
	}

	/** Returns the document which holds the text associated with the window */
	public Document getTextHolder()
	{
		return textHolder;
	}

	/** Returns a Map of properties set during construction that describe the nature of the TextWindow
	using UI metadata property values and/or standard UI property values.
	The property names are defined as named String constants
	in the BasicTextWindow class beginning with <code>TEXT_...</code>  */
	public Map<String, Object> getTextSpecifications()
	{
		return textSpecifications;
	}


	//************************* PUBLIC OPERATIONS *********************************//
	/** Appends the text represented by <code>aString</code> to the text being displayed within
	the TextWindow. */
	public void appendString(String aString)
	{
		appendString(aString, getCurrentAttributes());
	}

	/** Appends the text represented by <code>aString</code> styled with the text attributes captured by
	<code>attributes</code>.  */
	public void appendString(String aString, AttributeSet attributes)
	{
		// Inserting at the current length appends to the end.
		try { getTextHolder().insertString(getTextHolder().getLength(), aString, attributes); }
		catch (BadLocationException ex) { reportOperationFailure("appendString", ex); }
	}

	/** Returns a new document that can be used to store the text for a derived text-based window */
	protected abstract Document constructTextHolder();

	//************************ PROTECTED OPERATIONS *******************************//
	/** Override default initialization to do any subclass-specific initialization. */
	protected void initialize()
	{
		// Overrides must call super, or textHolder stays null and every text operation fails with
		// a NullPointerException.
		textHolder = constructTextHolder();
	}


	//************************* UTILITY OPERATIONS ********************************//
	/** Called when a BadLocationException is caught
	to report that a text-based operation has failed. */
	protected void reportOperationFailure(String operationName, Throwable ex)
	{
		// Failures are only printed, never rethrown, so callers see no error.
		System.err.println("ERROR in " + getClass().getName() + "::" + operationName + ": " + ex.getMessage());
	}

	public void setCurrentAttributes(AttributeSet attributes)
	{
		this.currentAttributes = attributes;
	}


	/** Sets the currently held text of the window
	 * to the string <code>aString</code> (styled with the current attributes). */
	public void setText(String aString)
	{
		setText(aString, getCurrentAttributes());
	}

	/** Sets the currently held text of the window
	 * to the string <code>aString</code> (styled with the attributes encoded by <code>attributes</code>). */
	public void setText(String aString, AttributeSet attributes)
	{
		try
		{
			// Remove and insert are two separate document edits; if the insert fails, the document
			// is left empty.
			getTextHolder().remove(0, getTextHolder().getLength());
			getTextHolder().insertString(0, aString, attributes);
		}
		catch (BadLocationException ex) { reportOperationFailure("setText", ex); }
	}
}
