/*
 * Lets code print into this plain-text document. The PrintStream and the PrintWriter are each
 * built on first request and then reused, and both feed one DocumentOutputStream that appends each
 * byte at the document's end.
 */
package com.valrono.toolbox.mv.text.swing;

import com.valrono.javax.swing.PlainTextDocument;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PlainTextPrintTargetDocument extends PlainTextDocument {
	// INSTANCE VARIABLES
	protected DocumentOutputStream docOutStream = new DocumentOutputStream(this);
	protected PrintStream docStream;
	protected PrintWriter docWriter;

	// CONSTRUCTION AND INITIALIZATION
	public PlainTextPrintTargetDocument() {
		super();
	}

	public PlainTextPrintTargetDocument(String aString) {
		this();
		setText(aString);
	}

	public PrintStream getPrintStream() {
		if (docStream == null) {
			docStream = new PrintStream(docOutStream);	
		}
		return docStream;
	}

	/**
	 * Auto-flush is on, so text the writer buffers reaches the document on println.
	 */
	public PrintWriter getPrintWriter() {
		if (docWriter == null) {
			docWriter = new PrintWriter(docOutStream, true);
		}
		return docWriter;
	}
}
