/*
 * Tests that TextLogWindow sends printed text to its document in line-buffered steps, and that a
 * DocumentOutputStream decodes what a PrintStream writes into it.
 */
package com.valrono.toolbox.mv.text;

import static org.junit.Assert.assertEquals;

import com.valrono.toolbox.mv.text.swing.DocumentOutputStream;
import com.valrono.toolbox.mv.text.swing.PlainTextPrintTargetDocument;

import java.io.PrintStream;

import org.junit.Test;

public class TextLogWindowTest {
	@Test
	public void printedTextGoesIntoTheDocument() throws Exception {
		final TextLogWindow log=new TextLogWindow("Log");
		log.setText("start ");
		log.print("a");
		// "a" is held back until the line is finished or flushed.
		assertEquals("start ", log.getText());
		log.println("b");
		log.getPrintStream().print("c");
		log.print("d");
		// The flush brings out "c", written through the print stream, together with "d".
		log.flush();
		// appendString goes straight into the document.
		log.appendString("e");
		assertEquals("start ab\ncde", log.getText());

		final PlainTextPrintTargetDocument latin1Document=new PlainTextPrintTargetDocument();
		// The é written through an ISO-8859-1 PrintStream shows up in the document as the same
		// character.
		new PrintStream(new DocumentOutputStream(latin1Document), true, "ISO-8859-1").print("caf\u00e9");
		assertEquals("caf\u00e9", latin1Document.getText());
	}
}
