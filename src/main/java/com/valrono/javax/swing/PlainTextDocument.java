package com.valrono.javax.swing;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Implements a plain text document.
 *
 */
public class PlainTextDocument extends PlainDocument {
	
	/**
	 * Specifies if we should report impossible errors.
	 */
	public static boolean REPORT_IMPOSSIBLE_ERRORS = true;
	
	/**
	 * Is a constructor for this document.
	 */
	public PlainTextDocument() {
		super();
	}
	
	/**
	 * Initializes a PlainTextDocument from the string argument.
	 * 
	 * @param aString - the string used to populate the document.
	 */
	public PlainTextDocument(String aString) {
		this();
		setText(aString);
	}
	
	/**
	 * Appends the string to the end of this document.
	 * 
	 * @param aString - the string to append.
	 */
	public void appendText(String aString) {
		try {
			// Offsets come from getLength(), so a BadLocationException is not expected; if one
			// occurs it is reported and the text is left unchanged.
			insertString(getLength(), aString, null);
		} catch(BadLocationException ex) {
			reportOperationFailure("appendText", ex);
		}
	}
	
	/**
	 * Returns the text of this document.
	 * 
	 * @return String - The document.
	 */
	public String getText() {
		try {
			return getText(0, getLength());
		} catch(BadLocationException ex) {
			reportOperationFailure("getText", ex);
			// Callers receive null, not an exception, when the text cannot be read.
			return null;
		}
	}
	
	/**
	 * Reports a failed operation on the error stream when REPORT_IMPOSSIBLE_ERRORS is set.
	 * 
	 * @param operationName - the name of the performed operation.
	 * @param ex - Throwable Exception
	 */
	protected void reportOperationFailure(String operationName, Throwable ex) {
		if(REPORT_IMPOSSIBLE_ERRORS) {
			System.err.println("***ERROR in " + getClass().getName() + "::" + operationName + ": " + ex.getMessage());
			ex.printStackTrace(System.err);
		}
	}
	
	/**
	 * Sets the text of the Plain Text Document.
	 * 
	 * @param aString - the string to set as the text for the document.
	 */
	public void setText(String aString) {
		try {
			// Clears the whole document first, so a failed append leaves it empty rather than
			// holding the old text.
			remove(0, getLength());
			appendText(aString);
		} catch(BadLocationException ex) {
			reportOperationFailure("setText", ex);
		}
	}
}
