/*
 * Tests ListHolder selection rules in single and multi selection mode. It covers where the
 * selection goes after a removal, how multi selection keeps list order, and that operations of the
 * other mode throw. Every case starts from the values a, b, c, d.
 */
package com.valrono.mv.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class ListHolderTest {
	private static ListHolder holder(int selectionMode) {
		final ListHolder holder=new ListHolder(selectionMode);
		holder.addAll(Arrays.asList("a", "b", "c", "d"));
		return holder;
	}

	@Test
	public void removingTheSelectedEntrySelectsTheOneBefore() {
		final ListHolder holder=holder(AbstractListHolder.SINGLE_SELECT_MODE);
		holder.selectValue("c");
		// Removing the selected "c" at index 2 moves the selection to "b" at index 1.
		holder.remove("c");
		assertEquals("b", holder.getSelectedValue());
		holder.selectIndex(0);
		// Removing the selected "a" at index 0 leaves b, d; no entry precedes it, so "b", now at
		// index 0, is selected.
		holder.remove(0);
		assertEquals("b", holder.getSelectedValue());
		holder.remove("not there");
		// Index 1 is now "d", which is not selected, so the selection stays on "b".
		holder.remove(1);
		assertEquals(Arrays.asList("b"), holder.getValues());
		assertEquals("b", holder.getSelectedValue());

		// New data clears the selection.
		holder.setData(Arrays.asList("x"));
		assertFalse(holder.hasSelection());
		holder.selectIndex(0);
		// Removing the only entry leaves nothing to select.
		holder.remove(0);
		assertNull(holder.getSelectedValue());
	}

	@Test
	public void multiSelectionKeepsEveryChosenValue() {
		final ListHolder holder=holder(AbstractListHolder.MULTI_SELECT_MODE);
		// The absent "z" is ignored, and the selection comes back in list order, b then d, not in
		// the order given.
		holder.selectValues(Arrays.asList("d", "b", "z"));
		assertEquals(Arrays.asList("b", "d"), holder.getSelectedValues());
		// The single index replaces the whole earlier selection.
		holder.selectIndex(0, false);
		assertEquals(Arrays.asList("a"), holder.getSelectedValues());
		holder.selectAll();
		assertEquals(4, holder.getSelectionSize());
		// Clearing empties both the values and the selection.
		holder.clear();
		assertEquals(0, holder.size());
		assertEquals(0, holder.getSelectionSize());
	}

	@Test
	public void operationsOfTheOtherModeAreRefused() {
		try {
			// A single-selection query on a multi-selection holder throws IllegalStateException.
			holder(AbstractListHolder.MULTI_SELECT_MODE).getSelectedIndex();
			fail();
		}
		catch (IllegalStateException expected) {
		}
		try {
			// Selecting everything is refused in single-selection mode.
			holder(AbstractListHolder.SINGLE_SELECT_MODE).selectAll();
			fail();
		}
		catch (IllegalStateException expected) {
		}
	}
}
