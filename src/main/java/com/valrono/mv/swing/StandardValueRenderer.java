package com.valrono.mv.swing;

/**
 * The standard renderer instance used as the default rendering strategy;
 * it simply uses {@link Object#toString()} to generate the text used to represent a value.
 */
public class StandardValueRenderer implements ValueRenderer {
	/** The public access to this renderer. */
	public static final ValueRenderer current = new StandardValueRenderer();
	
	//--------------------------------------------------------------------------------
	
	/** Instantiation is not permitted; the {@link #current} member should be used instead. */
	private StandardValueRenderer() {
		// instantiation not permitted
	}
	
	//--------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see com.valrono.mv.swing.ValueRenderer#toDisplayString(java.lang.Object)
	 */
	public String toDisplayString(Object aValue) {
		// Null becomes an empty string, not the text "null", so empty cells render blank.
		return (aValue != null) ? aValue.toString() : "";
	}
}
