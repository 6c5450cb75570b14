package com.valrono.toolbox.mv.text.swing;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Output stream that appends everything written to the end of a Swing document, one char per byte.
 */
public class DocumentOutputStream extends OutputStream {
	// INSTANCE VARIABLES
	protected Document document;
	// CONSTRUCTION AND INITIALIZATION
	public DocumentOutputStream(Document aDocument) {
		super();
		document = aDocument;
	}

	// COMMANDS
	@Override
	public void write(int b) throws IOException {
		int endPos = document.getLength();
		try {
			// Each byte's low eight bits become one char, so only single-byte text appears as written.
			document.insertString(endPos, String.valueOf((char) (b & 0xFF)), null);
		} catch (BadLocationException ex) {
			throw new IOException("Document write failed at pos " + endPos + ": " + ex.getMessage());
		}
	}

}
