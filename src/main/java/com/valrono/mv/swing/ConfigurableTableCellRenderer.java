package com.valrono.mv.swing;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer whose cell text comes from a ValueRenderer instead of the value's own
 * toString.
 */
public class ConfigurableTableCellRenderer extends DefaultTableCellRenderer {
	//--------------------------------------------------------------------------------
	
	/** Referenced by this renderer when creating the display text for each value. */
	protected ValueRenderer valueRenderer;

	//--------------------------------------------------------------------------------
	
	/**
	 * Constructs an object of this type using the default value renderer.
	 */
	public ConfigurableTableCellRenderer() {
		// The default is the shared StandardValueRenderer, which shows null cells as empty text.
		this(StandardValueRenderer.current);
	}
	
	/**
	 * Constructs an object of this type using the specified value renderer.
	 * @param aValueRenderer the ValueRender responsible for creating the display text for each type
	 */
	public ConfigurableTableCellRenderer(ValueRenderer aValueRenderer) {
		setValueRenderer(aValueRenderer);
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Creates the text used to render this table cell, using the object given to determine
	 * the text representation. This implementation simply delegates to the configured value renderer.
	 * @param value the value used to determine the text "value" representing the cell
	 * @return a String representing the value of the cell, as produced by the value renderer
	 */
	protected String getRenderingString(final Object value) {
		// A renderer must be set by the time a cell is painted; a null renderer causes a
		// NullPointerException here.
		return valueRenderer.toDisplayString(value);
	}

	/**
	 * Sets the text for the object value. Translates the value into a string using the
	 * method <tt>getRenderingString(Object value)</tt>.
	 * @param value the value used to determine the text "value" representing the cell
	 */
	@Override
	protected void setValue(Object value) {
		// This overrides the DefaultTableCellRenderer hook that is called with each cell's value.
		setText(getRenderingString(value));
	}
	
	/**
	 * Configures this renderer to use the specified value renderer for display text.
	 * @param aValueRenderer the ValueRenderer object responsible for creating display
	 * 		text from values
	 */
	public void setValueRenderer(ValueRenderer aValueRenderer) {
		this.valueRenderer = aValueRenderer;
	}
}
