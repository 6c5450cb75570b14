package com.valrono.mv.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * This class provides a simple interface for maintaining a list of values in a holder and interfacing that
 * list to a JList; the main purpose of that integration is to provide a GUI with a simple interface to a
 * collection of values, to allow users to select one value or one of a few values from that list.
 */
public abstract class AbstractListHolder {
	/** The index value that should be returned when a requested index is not found in the list. */
	public static final int NOT_FOUND_INDEX = -1;
	
	/** Integer constant used to identify single-select mode. */
	public static final int SINGLE_SELECT_MODE = ListSelectionModel.SINGLE_SELECTION;
	
	/** Integer constant used to identify multi-select mode. */
	public static final int MULTI_SELECT_MODE = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	
	/** The selection mode to use when none is specified during object creation. */
	public static final int DEFAULT_SELECTION_MODE = SINGLE_SELECT_MODE;
	
	//--------------------------------------------------------------------------------
	
	/** The selection model used to record which values are selected. */
	protected ListSelectionModel selectionModel;

	//--------------------------------------------------------------------------------
	
	/**
	 * Creates a new List holder for tracking selections.
	 * @param selectionModel the ListSelectionModel to use to track the selections for the new holder
	 */
	protected AbstractListHolder(ListSelectionModel selectionModel) {
		// The mode is never cached here; isSingleSelect and isMultiSelect read it from this model
		// on every call, so setting the mode on the model directly has the same effect as
		// setSingleSelect or setMultiSelect.
		this.selectionModel = selectionModel;
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Returns a default selection model set to single-select mode to be used in holders
	 * when none is specified.
	 * @return a ListSelectionModel that supports selecting only a single index
	 */
	public static ListSelectionModel createDefaultSelectionModel() {
		return createDefaultSelectionModel(DEFAULT_SELECTION_MODE);
	}
	
	/**
	 * Returns a default selection model using the specified selection mode to be used in holders
	 * when none is specified.
	 * @param selectionMode one of the mode IDs defined in {@link ListSelectionModel}
	 * @return a ListSelectionModel set to the specified selection mode
	 */
	public static ListSelectionModel createDefaultSelectionModel(int selectionMode) {
		// DefaultListSelectionModel starts in multiple-interval mode, so the mode is always set
		// explicitly, even for the default case.
		ListSelectionModel aSelectionModel = new DefaultListSelectionModel();
		aSelectionModel.setSelectionMode(selectionMode);
		
		return aSelectionModel;
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Adds the specified value to the values list.
	 * @param aValue the value to add to the list of values
	 */
	public synchronized void add(Object aValue) {
		addEntry(aValue);
	}
	
	/**
	 * Adds the specified values to the list of values.
	 * @param values the collection of values to be added
	 */
	public synchronized void addAll(Collection<?> values) {
		// Each value goes through addEntry, so a subclass check applies to every element; if one
		// value is rejected, the values before it stay added.
		for (Object aValue : values) {
			addEntry(aValue);
		}
	}
	
	/**
	 * Adds the specified value to the values list. The values list to which the value
	 * is to be added is represented internally using the appropriate value storage object.
	 * @param aValue the value to add to the list of values
	 */
	protected abstract void addEntry(final Object aValue);
	
	/**
	 * Removes all of the values from the values list, and removes all of the entries
	 * from the selection model. Nothing is done if the list already is empty.
	 */
	public synchronized void clear() {
		// On an empty list the selection model is left untouched.
		if (size() == 0) {
			return;
		}
		
		// The selection is cleared before the values, so the selection model never points past the
		// end of the emptied list.
		clearSelection();
		clearValues();
	}
	
	/**
	 * Clears the selection so that none of the entries in the values list are selected.
	 * The value of {@link #hasSelection()} will be <tt>false</tt> after this method is called.
	 */
	public void clearSelection() {
		getSelectionModel().clearSelection();
	}
	
	/**
	 * Removes all of the values from the values list. The values list is represented
	 * internally using the appropriate list implementation.
	 */
	protected abstract void clearValues();

	/**
	 * Returns a flag indicating whether this holder contains the specified value.
	 * @param aValue the value being requested
	 * @return <tt>true</tt> if the value is contained in the list of values; <tt>false</tt> otherwise
	 */
	public abstract boolean contains(Object aValue);
	
	/**
	 * Returns the value at the specified position in the values list.
	 * @param index the index of the value being requested
	 * @return the object value at the specified index
	 */
	public abstract Object get(int index);

	/**
	 * Returns the index of the entry in the list that is currently selected. Returns the constant
	 * {@link #NOT_FOUND_INDEX} if nothing is selected (i.e. <tt>hasSelection() == false</tt>).
	 * @return the index of the selected entry
	 * @throws IllegalStateException if this method is called on a multi-select holder
	 */
	public int getSelectedIndex() {
		// The mode check comes first, so a multi-select holder throws even when nothing is
		// selected.
		verifySingleSelectMode();
		
		if (getSelectionModel().isSelectionEmpty()) {
			return NOT_FOUND_INDEX;
		}
		
		// In single-select mode at most one index is selected, so the minimum index is that index.
		return getSelectionModel().getMinSelectionIndex();
	}
	
	/**
	 * Returns the value associated with the current selection. <tt>null</tt> will be returned
	 * if no value is selected.
	 * @return the object associated with the current selection; otherwise, <tt>null</tt> is returned
	 * @throws IllegalStateException if this method is called on a multi-select holder
	 */
	public Object getSelectedValue() {
		int selectedIndex = getSelectedIndex();
		
		return (selectedIndex == NOT_FOUND_INDEX) ? null : get(selectedIndex);
	}
	
	/**
	 * Returns the list of all selected values, in the order the values are listed in the values list.
	 * If no values are selected, the returned list of values will be empty.
	 * @return all of the values currently selected in the values list
	 * @throws IllegalStateException if this method is called on a single-select holder
	 */
	public List<Object> getSelectedValues() {
		verifyMultiSelectMode();
		
		if (getSelectionModel().isSelectionEmpty()) {
			// The empty result must not be modified by callers; only the non-empty result is a new
			// ArrayList.
			return Collections.emptyList();
		}

		// Only the span from the lowest to the highest selected index is scanned. For a selection
		// of {2, 5}, indices 2 to 5 are tested and the values at 2 and 5 are returned, in list
		// order.
		int firstSelIndex = getSelectionModel().getMinSelectionIndex();
		int lastSelIndex = getSelectionModel().getMaxSelectionIndex();
		List<Object> selectedValues = new ArrayList<Object>();
		for (int i=firstSelIndex; i<=lastSelIndex; i++) {
			if (getSelectionModel().isSelectedIndex(i)) {
				selectedValues.add(get(i));
			}
		}
		
		return selectedValues;
	}
	
	/**
	 * Returns the selection model associated with the list.
	 * @return the control's selection model
	 */
	public ListSelectionModel getSelectionModel() {
		return selectionModel;
	}
	
	/**
	 * Returns the number of objects currently selected.
	 * @return the number of selected values 
	 */
	public int getSelectionSize() {
		if (getSelectionModel().isSelectionEmpty()) {
			return 0;
		}
		
		// A single-select model holds at most one index, so no scan is needed.
		if (isSingleSelect()) {
			return 1;
		}
		
		// must be multi-select if we get here; count every selected index in the selection range
		int nSelectedValues = 0;
		// Same bounded scan as getSelectedValues. A selection of {1, 3, 4} scans 1 to 4 and counts
		// 3.
		int firstSelIndex = getSelectionModel().getMinSelectionIndex();
		int lastSelIndex = getSelectionModel().getMaxSelectionIndex();
		for (int i=firstSelIndex; i<=lastSelIndex; i++) {
			if (getSelectionModel().isSelectedIndex(i)) {
				nSelectedValues++;
			}
		}
		
		return nSelectedValues;
	}
	
	/**
	 * Returns a copy of the values list; changes made to the returned list will not affect
	 * the values list maintained here; furthermore, access to the values list maintained
	 * here will be synchronized for this operation.
	 * @return a <tt>List</tt> containing all of the values in the values list; the
	 * 		new list will be a shallow copy containing the same objects references
	 * 		as this list; the new list may be changed without side-effects in this list
	 */
	public synchronized List<Object> getValues() {
		// The size is read once, and the copy holds the same object references, not clones.
		final int nValues = size();
		List<Object> values = new ArrayList<Object>(nValues);
		for (int i=0; i<nValues; i++) {
			values.add(get(i));
		}
		
		return values;
	}

	/**
	 * Returns a flag indicating whether or not the user has selected any of the
	 * values from the list.
	 * @return <tt>true</tt> if one or more of the values in the list are selected
	 * 		by the user; otherwise, <tt>false</tt> is returned
	 */
	public boolean hasSelection() {
		return !getSelectionModel().isSelectionEmpty();
	}
	
	/**
	 * Returns the index of the specified value in the values list.
	 * @param aValue the value whose index is being requested
	 * @return the index of the value in the values list; if the value does not exist in the
	 * 		list, the constant {@link #NOT_FOUND_INDEX} will be returned
	 */
	public abstract int indexOf(Object aValue);
	
	/**
	 * Returns a flag indicating whether this list supports multi-select.
	 * @return <tt>true</tt> if this list supports multi-select; otherwise,
	 * 		<tt>false</tt> is returned
	 */
	public boolean isMultiSelect() {
		// Any mode other than SINGLE_SELECTION counts as multi-select, including single-interval
		// selection.
		return !isSingleSelect();
	}
	
	/**
	 * Returns a flag indicating whether this list supports only single-select.
	 * @return <tt>true</tt> if this list supports only single-select; otherwise,
	 * 		<tt>false</tt> is returned
	 */
	public boolean isSingleSelect() {
		return (getSelectionModel().getSelectionMode() == SINGLE_SELECT_MODE);
	}
	
	/**
	 * Removes the specified value from the values list.
	 * @param aValue the value to be removed
	 */
	public void remove(Object aValue) {
		// An absent value gives NOT_FOUND_INDEX (-1), which the range check in remove(int) turns
		// into a no-op.
		remove(indexOf(aValue));
	}

	/**
	 * Removes the value at the specified index in the values list; if that value
	 * is currently selected, the selection will be updated (in single-select mode
	 * a neighbouring value becomes selected). Nothing is done if the index is out of range.
	 * @param index the index of the value to be removed
	 */
	public void remove(int index) {
		// Negative and too-large indices, including NOT_FOUND_INDEX, are ignored rather than
		// thrown.
		if (index < 0 || index >= size()) {
			return;
		}
		
		// The selection state is read before removal, because afterwards this index refers to the
		// next entry.
		boolean valueWasSelected = getSelectionModel().isSelectedIndex(index);
		removeEntry(index);
		if (valueWasSelected) {
			// Only a removal of a selected entry moves the selection.
			updateSelectionAfterEntryRemoved(index);
		}
	}
	
	/**
	 * Removes the specified value from the values list. The value removed is the value
	 * at the specified index in the list; it is represented internally using the appropriate
	 * list implementation.
	 * @param index the index of the value to be removed
	 */
	protected abstract void removeEntry(int index);
	
	/**
	 * Selects all entries in the values list (requires multi-select mode).
	 * @throws IllegalStateException if this method is called in single-select mode
	 */
	public void selectAll() {
		verifyMultiSelectMode();
		// Selects 0 through size()-1; the mode check runs before the range is built.
		selectIndices(0, size()-1);
	}
	
	/**
	 * Selects the value from the list at the specified index. If the list is in single
	 * selection mode, any previous selection is replaced; if the list is in multi-select mode,
	 * the index is added to the current selection.
	 * @param selectedIndex the index of the entry to be selected
	 */
	public void selectIndex(int selectedIndex) {
		selectIndex(selectedIndex, true);
	}

	/**
	 * Selects the specified index; in multi-select mode, the specified value is added to the
	 * current selection (if it is not already selected) unless <tt>addToExistingSelection</tt>
	 * is <tt>false</tt>; if the list is in single selection mode, any previous selections are
	 * cleared before the new value is selected.
	 * @param selectedIndex the index of the value to be selected
	 * @param addToExistingSelection if <tt>true</tt> in multi-select mode, the specified index
	 * 		will be added to the existing selection (if any); otherwise, the new value will
	 * 		replace any currently selected values 
	 */
	public void selectIndex(int selectedIndex, boolean addToExistingSelection) {
		// In single-select mode the flag has no effect: the selection is always replaced.
		if (isSingleSelect() || !addToExistingSelection) {
			getSelectionModel().setSelectionInterval(selectedIndex, selectedIndex);
		}
		else {
			getSelectionModel().addSelectionInterval(selectedIndex, selectedIndex);
		}
	}
	
	/**
	 * Selects the entire range of entries from the specified start index to the specified end index,
	 * which means they will be added to the current selection (if not already in the selection);
	 * this method can only be called when the list is in multi-select mode.
	 * @param firstIndex the index from which the range should start
	 * @param lastIndex the index on which the range should end
	 * @throws IllegalStateException if this method is called in single-select mode
	 */
	public void selectIndices(int firstIndex, int lastIndex) {
		selectIndices(firstIndex, lastIndex, true);
	}
	
	/**
	 * Selects the entire range of entries from the specified start index to the specified end index;
	 * this method can only be called when the list is in multi-select mode. If the specified
	 * argument <tt>addToExistingSelection</tt> is <tt>true</tt>, the specified range of entries
	 * will be added to the current selection (if not already in the selection), otherwise, the
	 * range replaces the current selection.
	 * @param firstIndex the index from which the range should start
	 * @param lastIndex the index on which the range should end
	 * @param addToExistingSelection if <tt>true</tt>, the specified range will be added to the
	 * 		existing selection (if any); otherwise, it will replace any currently selected values
	 * @throws IllegalStateException if this method is called in single-select mode
	 */
	public void selectIndices(int firstIndex, int lastIndex, boolean addToExistingSelection) {
		// The mode is checked before the selection model is changed, so a single-select holder is
		// left as it was.
		verifyMultiSelectMode();
		if (addToExistingSelection) {
			getSelectionModel().addSelectionInterval(firstIndex, lastIndex);
		}
		else {
			getSelectionModel().setSelectionInterval(firstIndex, lastIndex);
		}
	}
	
	/**
	 * Selects the value from the list that is equal to the specified value (as determined by
	 * calling {@link #indexOf(Object)}); nothing is done if the value is not in the list.
	 * If the list is in single selection mode, any previous selection is replaced; if the list
	 * is in multi-select mode, the value is added to the current selection.
	 * @param selectedValue the object to be selected
	 * @see #selectIndex(int)
	 */
	public void selectValue(Object selectedValue) {
		selectValue(selectedValue, true);
	}
	
	/**
	 * Selects the specified value from the list; nothing is done if the value is not in the list.
	 * @param selectedValue the object to be selected, located using {@link #indexOf(Object)}
	 * @param addToExistingSelection if <tt>true</tt> in multi-select mode, the value will be added
	 * 		to the existing selection; otherwise, it will replace any currently selected values
	 * @see #selectIndex(int, boolean)
	 */
	public void selectValue(Object selectedValue, boolean addToExistingSelection) {
		int index = indexOf(selectedValue);
		// Any negative index is treated as not found, so an absent value leaves the selection
		// unchanged.
		if (index < 0) {
			return;
		}
		
		selectIndex(index, addToExistingSelection);
	}
	
	/**
	 * Selects all values in the specified list that exist in the values list, adding them to
	 * the current selection; no exception will be thrown if a value does not exist; this method
	 * can only be called when the list is in multi-select mode.
	 * @param valuesToSelect the list of values to select in the values list
	 * @throws IllegalStateException if this method is called in single-select mode
	 */
	public void selectValues(List<?> valuesToSelect) {
		selectValues(valuesToSelect, true);
	}
	
	/**
	 * Selects all values in the specified list that exist in the values list; no exception
	 * will be thrown if a value does not exist; this method can only be called when the list
	 * is in multi-select mode. If the specified argument <tt>addToExistingSelection</tt> is
	 * <tt>true</tt>, the values are added to the current selection (if not already in the
	 * selection), otherwise, the current selection is cleared first.
	 * @param valuesToSelect the list of values to select in the values list
	 * @param addToExistingSelection if <tt>true</tt>, the values will be added to the existing
	 * 		selection (if any); otherwise, the new values will replace any currently selected values
	 * @throws IllegalStateException if this method is called in single-select mode
	 */
	public void selectValues(List<?> valuesToSelect, boolean addToExistingSelection) {
		verifyMultiSelectMode();

		// The selection is cleared before any lookups. With false and no matching values, the
		// selection ends up empty.
		if (!addToExistingSelection) {
			clearSelection();
		}
		for (Object aValue : valuesToSelect) {
			int index = indexOf(aValue);
			if (index < 0) {
				continue;
			}
			
			// Each match is added as a one-index interval; duplicate values in the argument just
			// reselect the same index.
			getSelectionModel().addSelectionInterval(index, index);
		}
	}

	/**
	 * Sets the selection mode to allow multiple selections; this change takes place
	 * in the control's selection model.
	 * @see #setSingleSelect()
	 */
	public void setMultiSelect() {
		getSelectionModel().setSelectionMode(MULTI_SELECT_MODE);
	}
	
	/**
	 * Sets the selection mode to allow only a single selection; this change takes place
	 * in the control's selection model.
	 * @see #setMultiSelect()
	 */
	public void setSingleSelect() {
		getSelectionModel().setSelectionMode(SINGLE_SELECT_MODE);
	}
	
	/**
	 * Returns the number of entries in the control.
	 * @return the number of entries in the control's values list (note, this is not the same
	 * 		as the number of selected entries)
	 */
	public abstract int size();
	
	/**
	 * Updates the selection model after a selected entry has been removed. This method assumes
	 * that the entry has already been removed from the values list.
	 * @param removedItemIndex the index of the item that was just removed
	 */
	protected void updateSelectionAfterEntryRemoved(int removedItemIndex) {
		// In multi-select mode the remaining selection is left as the model holds it.
		if (isMultiSelect()) {	// don't do anything for multi-select
			return;
		}

		if (size() == 0) {		// if list is empty, just clear the selection...
			// No entry is left to select, so only the removed index is deselected.
			getSelectionModel().removeSelectionInterval(removedItemIndex, removedItemIndex);
			return;
		}
		
		// select the entry before the removed one, or the first entry if the first one was removed
		int newSelectedIndex = (removedItemIndex == 0) ? 0 : (removedItemIndex-1);
		selectIndex(newSelectedIndex);
	}
	
	/**
	 * Verifies that this list is in a multi-select mode; if not, throws an {@link IllegalStateException}.
	 * @throws IllegalStateException if this list is not set to multi-select mode
	 */
	protected void verifyMultiSelectMode() {
		if (!isMultiSelect()) {
			// The message includes this holder's toString so the failing instance can be
			// identified.
			throw new IllegalStateException("Invalid operation for single-select holder: " + this);
		}
	}
	
	/**
	 * Verifies that this list is in a single-select mode; if not, throws an {@link IllegalStateException}.
	 * @throws IllegalStateException if this list is not set to single-select mode
	 */
	protected void verifySingleSelectMode() {
		if (!isSingleSelect()) {
			throw new IllegalStateException("Invalid operation for multi-select holder: " + this);
		}
	}
}
