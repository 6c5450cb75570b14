package com.valrono.mv.swing;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * This class provides a simple interface for maintaining a list of values in a holder and interfacing that
 * list to a JList; the main purpose of that integration is to provide a GUI with a simple interface to a
 * collection of values, to allow users to select one value or one of a few values from that list.
 */
public class ListHolder extends AbstractListHolder {
	//--------------------------------------------------------------------------------
	
	/** The list model that holds the values. */
	protected DefaultListModel dataModel;
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Creates a new, empty value holder as a single-select holder. Both the values model and
	 * the selection model will be created automatically and will be assigned to the returned object.
	 */
	public ListHolder() {
		this(createDefaultDataModel(), createDefaultSelectionModel());
	}
	
	/**
	 * Creates a new, empty holder with the specified selection mode. Both the values model and
	 * the selection model will be created automatically and will be assigned to the returned holder object.
	 * @param selectionMode the selection mode the new holder should use: 0 for single-select;
	 * 		2 for multi-select
	 */
	public ListHolder(int selectionMode) {
		this(createDefaultDataModel(), createDefaultSelectionModel(selectionMode));
	}
	
	/**
	 * Creates a new holder with the specified data model and selection model.
	 * @param dataModel the values model to use for the new holder
	 * @param selectionModel the selection model to use for the new holder
	 */
	public ListHolder(DefaultListModel dataModel, ListSelectionModel selectionModel) {
		super(selectionModel);
		
		// The data and selection models are held separately; a JList showing this holder must be
		// given both.
		this.dataModel = dataModel;
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Creates a valid default data model for a list holder.
	 * @return a list model to use for tracking values
	 */
	public static DefaultListModel createDefaultDataModel() {
		// Each holder gets a fresh, empty model; none is shared between holders.
		return new DefaultListModel<Object>();
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Adds the specified value to the values list. The values list is represented
	 * internally using a <tt>DefaultListModel</tt>.
	 * @param aValue the value to add to the list of values
	 */
	protected void addEntry(final Object aValue) {
		// Values are appended at the end; DefaultListModel notifies any attached JList.
		getConcreteDataModel().addElement(aValue);
	}
	
	/**
	 * Removes all of the values from the values list. The values list is represented
	 * internally using a <tt>DefaultListModel</tt>.
	 */
	protected void clearValues() {
		getConcreteDataModel().clear();
	}

	/**
	 * Returns a flag indicating whether this holder contains the specified value. Delegates
	 * directly to <tt>dataModel</tt>.
	 * @param aValue the value being requested
	 * @return <tt>true</tt> if the value is contained in the list of values; <tt>false</tt> otherwise
	 */
	public boolean contains(Object aValue) {
		// The lookup uses equals, so a different but equal object counts as contained.
		return getConcreteDataModel().contains(aValue);
	}
	
	/**
	 * Returns the value at the specified position in the values list. Delegates directly to
	 * <tt>dataModel</tt>.
	 * @param index the index of the value being requested
	 * @return the object value at the specified index
	 * @throws ArrayIndexOutOfBoundsException if the index is outside the bounds of the list
	 */
	public Object get(int index) {
		// An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from the list
		// model.
		return getConcreteDataModel().get(index);
	}
	

	/**
	 * Returns the data model associated with the values list.
	 * @return the control's data model
	 * @see #getDataModel()
	 */
	public DefaultListModel getConcreteDataModel() {
		return dataModel;
	}
	
	/**
	 * Returns the data model associated with the values list.
	 * @return the control's data model
	 * @see #getConcreteDataModel()
	 */
	public ListModel getDataModel() {
		return dataModel;
	}
	

	/**
	 * Returns the index of the specified value in the values list. Delegates
	 * directly to <tt>dataModel</tt>.
	 * @param aValue the value whose index is being requested
	 * @return the index of the value in the values list; if the value does not exist in the
	 * 		list, the constant {@link #NOT_FOUND_INDEX} will be returned
	 */
	public int indexOf(Object aValue) {
		// Equality lookup; with duplicates, the first match is returned, and -1 matches
		// NOT_FOUND_INDEX.
		return getConcreteDataModel().indexOf(aValue);
	}
	
	/**
	 * Removes the specified value from the values list. The value removed is the value
	 * at the specified index in the list.
	 * @param index the index of the value to be removed
	 */
	protected void removeEntry(int index) {
		getConcreteDataModel().remove(index);
	}
	
	/**
	 * Replaces the current values (and clears the selection) with the specified values.
	 * @param values the new values for the list
	 */
	public void setData(List<?> values) {
		// clear() also clears the selection, so after replacement nothing is selected.
		if (size() > 0) {
			clear();
		}
		// The new values are appended in the order the list iterates them.
		addAll(values);
	}
	
	/**
	 * Returns the number of entries in the control.
	 * @return the number of entries in the control's values list (note, this is not the same
	 * 		as the number of selected entries)
	 */
	public int size() {
		return getConcreteDataModel().size();
	}
}
