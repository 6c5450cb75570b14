package com.valrono.mv.swing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This class provides a simple interface for maintaining a list of rows in a holder and interfacing that
 * list to a JTable; the main purpose of that integration is to provide a GUI with a simple interface to a
 * collection of values, to allow users to select one value or one of a few values from that list.
 * All entries must be {@link TableRow} instances.
 */
public class TableHolder extends AbstractListHolder {
	//--------------------------------------------------------------------------------
	
	/** An empty set of row data. */
	protected static final Object[][] EMPTY_ROW_DATA = new Object[0][];
	
	//--------------------------------------------------------------------------------
	
	/** The table model that holds the rows. */
	protected DefaultTableModel dataModel;
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Creates a new, empty value holder as a single-select holder. Both the values model and
	 * the selection model will be created automatically and will be assigned to the returned object.
	 */
	public TableHolder() {
		this(createDefaultDataModel(), createDefaultSelectionModel());
	}
	
	/**
	 * Creates a new, empty holder with the specified selection mode. Both the values model and
	 * the selection model will be created automatically and will be assigned to the returned holder object.
	 * @param selectionMode the selection mode the new holder should use: 0 for single-select;
	 * 		2 for multi-select
	 */
	public TableHolder(int selectionMode) {
		this(createDefaultDataModel(), createDefaultSelectionModel(selectionMode));
	}
	
	/**
	 * Creates a new holder with the specified data model and selection model.
	 * @param dataModel the values model to use for the new holder
	 * @param selectionModel the selection model to use for the new holder
	 */
	public TableHolder(DefaultTableModel dataModel, ListSelectionModel selectionModel) {
		super(selectionModel);
		
		this.dataModel = dataModel;
	}
	
	//--------------------------------------------------------------------------------
	
	/** 
	 * Returns a <tt>Vector</tt> populated with the <tt>Object</tt> elements of the given array.
	 * @param values <tt>Object</tt> elements to include in the <tt>Vector</tt>
	 * @return the new <tt>Vector</tt> containing the specified elements
	 */
	public static Vector<Object> asVector(Object[] values) {
		// The array view is copied into a new Vector; later changes to the array do not reach it.
		return new Vector<Object>(Arrays.asList(values));
	}

	/** 
	 * Returns a <tt>Vector</tt> populated with the <tt>String</tt> elements of the given array.
	 * @param values the String elements to include in the Vector
	 * @return the new <tt>Vector</tt> containing the specified elements
	 */
	public static Vector<String> asVector(String[] values) {
		return new Vector<String>(Arrays.asList(values));
	}
	
	/**
	 * Creates a valid default data model for a table holder.
	 * @return a table model to use for tracking values
	 */
	public static DefaultTableModel createDefaultDataModel() {
		// Starts with no columns and no rows; columns come from setColumnNames or setData.
		return new DefaultTableModel();
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Adds the specified value to the values list; the value must be a <tt>TableRow</tt>.
	 * @param aValue the value to add to the list of values
	 * @throws IllegalArgumentException if <tt>aValue</tt> is not a <tt>TableRow</tt> instance
	 */
	protected void addEntry(final Object aValue) {
		// Validation runs before the cast, so a wrong type gives IllegalArgumentException rather
		// than ClassCastException.
		validateRow(aValue);
		
		// The TableRow instance itself becomes the row stored in the model, which lets get and
		// indexOf work with the same object.
		getConcreteDataModel().addRow((TableRow) aValue);
	}
	
	/**
	 * Removes all of the rows from the internal table model.
	 */
	protected void clearValues() {
		// Drops every row but keeps the column names.
		getConcreteDataModel().setNumRows(0);
	}

	/**
	 * Returns a flag indicating whether this holder contains the specified value. Delegates
	 * directly to <tt>dataModel</tt>.
	 * @param aValue the value being requested
	 * @return <tt>true</tt> if the value is contained in the list of values; <tt>false</tt> otherwise
	 * @throws IllegalArgumentException if <tt>aValue</tt> is not a <tt>TableRow</tt> instance
	 */
	public boolean contains(Object aValue) {
		// Non-TableRow arguments throw instead of returning false. The same applies to indexOf,
		// and so to remove(Object) and selectValue.
		validateRow(aValue);
		
		// TableRow uses Vector equality, so a row matches any row with equal column values,
		// whatever their represented values.
		return getConcreteDataModel().getDataVector().contains(aValue);
	}
	
	/**
	 * Returns the value at the specified position in the values list. Delegates directly to
	 * <tt>dataModel</tt>.
	 * @param index the index of the value being requested
	 * @return the object value at the specified index
	 * @throws ArrayIndexOutOfBoundsException if the index is outside the bounds of the list
	 */
	public Object get(int index) {
		// Reads the model's row vector directly; an index outside 0 to size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return getConcreteDataModel().getDataVector().elementAt(index);
	}
	
	/**
	 * Returns the data model associated with the values list.
	 * @return the control's data model
	 */
	protected DefaultTableModel getConcreteDataModel() {
		return dataModel;
	}
	
	/**
	 * Returns the data model associated with the values list.
	 * @return the control's data model
	 * @see #getConcreteDataModel()
	 */
	public TableModel getDataModel() {
		return dataModel;
	}
	
	/**
	 * Returns the row at the specified index.
	 * @param index the index of the data row whose value is being requested
	 * @return the <tt>TableRow</tt> instance at the specified index
	 * @throws ArrayIndexOutOfBoundsException if the index is outside the bounds of the list
	 */
	public Object getRow(final int index) {
		// The cast checks at run time that the stored row is a TableRow.
		return (TableRow) get(index);
	}
	
	/**
	 * Returns the index of the specified value in the values list. Delegates
	 * directly to <tt>dataModel</tt>.
	 * @param aValue the value whose index is being requested
	 * @return the index of the value in the values list; if the value does not exist in the
	 * 		list, the constant {@link #NOT_FOUND_INDEX} will be returned; <tt>aValue</tt> is
	 * 		expected to be a <tt>TableRow</tt> instance; an exception is thrown otherwise
	 */
	public int indexOf(Object aValue) {
		validateRow(aValue);
		
		// Returns the first row whose column values are equal; a row with the same value object
		// but different columns is not found.
		return getConcreteDataModel().getDataVector().indexOf(aValue);
	}
	
	/**
	 * Removes the specified value from the values list. The value removed is the value
	 * at the specified index in the list.
	 * @param index the index of the value to be removed
	 */
	protected void removeEntry(int index) {
		getConcreteDataModel().removeRow(index);
	}
	
	/**
	 * Sets the column names to the elements in the specified array. This can only be done
	 * when there is no data currently in the holder.
	 * @param columnNames the names for the columns, where the length implies the number of columns
	 * @throws IllegalStateException if this method is invoked when the list already contains data
	 */
	public void setColumnNames(String[] columnNames) {
		// Column names can only be replaced while the table holds no rows.
		if (size() > 0) {
			throw new IllegalStateException("Cannot reset column names when table contains data");
		}
		
		// Installs the column names together with a zero-row data set.
		getConcreteDataModel().setDataVector(EMPTY_ROW_DATA, columnNames);
	}
	
	/**
	 * Sets the column names to the elements in the specified list. This can only be done
	 * when there is no data currently in the holder.
	 * @param columnNames the names for the columns, where the length implies the number of columns
	 * @throws IllegalStateException if this method is invoked when the list already contains data
	 */
	public void setColumnNames(List<String> columnNames) {
		if (size() > 0) {
			throw new IllegalStateException("Cannot reset column names when table contains data");
		}
		
		// A typed empty list lets the generic setData overload be reused.
		List<TableRow> emptyRows = Collections.emptyList();	// just avoiding generics warnings
		setData(columnNames, emptyRows);
	}
	
	/**
	 * Replaces the column names and rows of the table.
	 * @param columnNames the names for the columns
	 * @param rows the rows to be held by the table
	 */
	public void setData(String[] columnNames, List<TableRow> rows) {
		// The rows are copied into a new Vector, so the caller's list is not the model's storage;
		// the row objects are shared.
		setData(asVector(columnNames), new Vector<TableRow>(rows));
	}
	
	/**
	 * Replaces the column names and rows of the table.
	 * @param columnNames the names for the columns
	 * @param rows the rows to be held by the table
	 */
	public void setData(List<String> columnNames, List<TableRow> rows) {
		setData(new Vector<String>(columnNames), new Vector<TableRow>(rows));
	}
	
	/**
	 * Replaces the column names and rows of the table.
	 * @param columnNames the names for the columns
	 * @param rows the rows to be held by the table
	 * @throws IllegalArgumentException if any row is not a <tt>TableRow</tt> instance
	 */
	protected void setData(Vector<String> columnNames, Vector<TableRow> rows) {
		// Every row is checked before the model is touched, so a bad row leaves the table
		// unchanged.
		for (TableRow aRow : rows) {
			validateRow(aRow);
		}
		// The argument order is rows first, then column names.
		getConcreteDataModel().setDataVector(rows, columnNames);
	}
	
	/**
	 * Returns the number of entries in the control.
	 * @return the number of entries in the control's values list (note, this is not the same
	 * 		as the number of selected entries)
	 */
	public int size() {
		return dataModel.getRowCount();
	}
	
	/**
	 * Validates that the argument is of type <tt>TableRow</tt> and throws an exception otherwise.
	 * @param aValue the value to check
	 * @throws IllegalArgumentException if <tt>aValue</tt> is not a <tt>TableRow</tt> instance
	 */
	protected void validateRow(Object aValue) {
		// Null fails the instanceof test, so null entries are rejected as well.
		if (!(aValue instanceof TableRow)) {
			throw new IllegalArgumentException("Table entry not a TableRow: " + aValue);
		}
	}
}
