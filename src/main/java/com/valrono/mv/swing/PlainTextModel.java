package com.valrono.mv.swing;

import com.valrono.javax.swing.PlainTextDocument;

/**
 * @deprecated use the class {@link PlainTextDocument} instead.
 */
@Deprecated
public class PlainTextModel extends PlainTextDocument {
	
	/**
	 * Constructs a new, default instance.
	 * @deprecated see {@link PlainTextDocument}
	 */
	@Deprecated
	public PlainTextModel() {
		// Adds no behavior of its own; construction is forwarded to PlainTextDocument.
		super();
	}
	
	/**
	 * Constructs a new instance initialized with the specified string.
	 * @param aString The string used to initialize the document
	 * @deprecated see {@link PlainTextDocument}
	 */
	@Deprecated
	public PlainTextModel(String aString) {
		super(aString);
	}
}
