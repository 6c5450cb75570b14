package com.valrono.toolbox.mv.text;

import static org.junit.Assert.assertEquals;

import com.valrono.toolbox.mv.text.swing.PlainTextPrintTargetDocument;

import org.junit.Test;

public class TextLogWindowTest {
	@Test
	public void printedTextGoesIntoTheDocument() {
		final TextLogWindow log=new TextLogWindow("Log");
		log.setText("start ");
		log.print("a");
		assertEquals("start ", log.getText());
		log.println("b");
		log.getPrintStream().print("c");
		log.print("d");
		log.flush();
		log.appendString("e");
		assertEquals("start ab\ncde", log.getText());

		final PlainTextPrintTargetDocument document=new PlainTextPrintTargetDocument("x");
		document.getPrintWriter().println("y");
		document.getPrintStream().print("z");
		assertEquals("xy\nz", document.getText());
	}
}
