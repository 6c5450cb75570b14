package com.valrono.mv.swing;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

/**
 * This value wrapper is required for all entries in a TableHolder
 * that has its values presented using a JTable.
 */
public class TableRow extends Vector {
	//--------------------------------------------------------------------------------
	
	/** The model value that this row represents. */
	protected Object value;
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Constructs an empty row.
	 */
	public TableRow() {
		// empty row
	}
	
	/**
	 * Constructs a row that represents the specified value.
	 */
	public TableRow(Object aValue) {
		// The row has no column values until they are added.
		setValue(aValue);
	}
	
	/**
	 * Constructs a row that represents the specified value, and is initially able
	 * to hold the specified number of columns (but doesn't actually contain any data yet).
	 * @param aValue the value represented by this table row
	 * @param nColumns the initial capacity of the row
	 */
	public TableRow(Object aValue, int nColumns) {
		// nColumns sets the capacity only; the row still has zero columns.
		super(nColumns);
		
		setValue(aValue);
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Removes all current column values from this instance; values can still be set into
	 * this instance afterwards.
	 */
	protected void clearColumns() {
		removeAllElements();
	}
	
	/**
	 * Returns the object reference contained in the specified column.
	 */
	public Object getColumnValue(final int index) {
		// An index at or beyond the number of column values throws ArrayIndexOutOfBoundsException.
		return elementAt(index);
	}
	
	/** Returns the value of this row. */
	public Object getValue() {
		return value;
	}
	
	/**
	 * Replaces the column values with the specified values.
	 * @param columnValues the values to set into this object as column values; the element
	 * 		references are copied, the elements themselves are not cloned
	 */
	protected void setColumnValues(Collection columnValues) {
		// Clearing first means three old columns replaced by two new ones leave two, not three.
		clearColumns();	// entirely replace the current values
		for (Object columnValue : columnValues) {
			add(columnValue);
		}
	}
	
	/**
	 * Replaces the column values with the specified values.
	 * @param columnValues the values to set into this object as column values
	 */
	protected void setColumnValues(Object[] columnValues) {
		setColumnValues(Arrays.asList(columnValues));
	}
	
	/**
	 * Sets the value represented by this row.
	 */
	public void setValue(Object aValue) {
		// The value is not part of Vector equality; rows compare by column values only, which is
		// how TableHolder finds rows.
		value = aValue;
	}
	
	/**
	 * Sets the value represented by this row, and sets the column values to the specified values.
	 * @param aValue the value this row represents
	 * @param columnValues the values to set into this object as column values
	 */
	public void setValue(Object aValue, Collection columnValues) {
		// The value is set before the columns, and both are replaced together.
		setValue(aValue);
		setColumnValues(columnValues);
	}
	
	//--------------------------------------------------------------------------------
	
	/** 
	 * Returns a <tt>Vector</tt> populated with the <tt>Object</tt> elements of the given array.
	 * @param array <tt>Object</tt> elements to include in the vector
	 * @return the new vector containing the specified elements
	 */
	public static Vector asVector(Object[] array) {
		// The array's elements are copied into a new raw Vector.
		return new Vector(Arrays.asList(array));
	}
}
