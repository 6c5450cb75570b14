/*
 * Tests TableHolder, which holds TableRow objects (a value plus its column cells) and exposes them
 * through a table model. It checks lookup by cell contents, the types and column setups it
 * refuses, and the text that ConfigurableTableCellRenderer puts in its label.
 */
package com.valrono.mv.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class TableHolderTest {
	/**
	 * Builds a row that stands for value and shows the given cells, one per column.
	 */
	private static TableRow row(Object value, Object... columns) {
		final TableRow aRow=new TableRow();
		aRow.setValue(value, Arrays.asList(columns));
		return aRow;
	}

	@Test
	public void rowsAreHeldUnderTheirColumns() {
		final TableHolder holder=new TableHolder();
		holder.setColumnNames(new String[] {"Name", "Size"});
		final TableRow first=row("file1", "a.txt", 10);
		holder.add(first);
		holder.add(row("file2", "b.txt", 20));

		assertEquals(2, holder.getDataModel().getRowCount());
		// Row 1, column 1 is the "Size" cell of the second row, which is 20.
		assertEquals(20, holder.getDataModel().getValueAt(1, 1));
		assertEquals("Size", holder.getDataModel().getColumnName(1));
		// Rows are found by their column values, whatever value they stand for.
		assertEquals(1, holder.indexOf(row("other", "b.txt", 20)));
		// Selecting by the row object gives back that same instance.
		holder.selectValue(first);
		assertSame(first, holder.getSelectedValue());
	}

	@Test
	public void onlyTableRowsAndFixedColumnsAreAccepted() {
		final TableHolder holder=new TableHolder();
		try {
			// Anything other than a TableRow is refused with IllegalArgumentException.
			holder.add("not a row");
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		// Once data is set together with its column names, renaming the columns throws
		// IllegalStateException, although setting names on an empty holder worked in the test
		// above.
		holder.setData(new String[] {"Name"}, Arrays.asList(row("v", "x")));
		try {
			holder.setColumnNames(Arrays.asList("Other"));
			fail();
		}
		catch (IllegalStateException expected) {
		}
	}

	@Test
	public void cellsShowTheValueRenderersText() {
		final JTable table=new JTable(1, 1);
		final ConfigurableTableCellRenderer standard=new ConfigurableTableCellRenderer();
		// A null cell shows as empty text.
		assertEquals("", ((JLabel) standard.getTableCellRendererComponent(table, null, false, false, 0, 0)).getText());
		// A non-null value shows as its string form, 12 as "12".
		assertEquals("12", ((JLabel) standard.getTableCellRendererComponent(table, 12, false, false, 0, 0)).getText());

		// A custom function supplies the text, here wrapping the value in angle brackets.
		final ConfigurableTableCellRenderer custom=new ConfigurableTableCellRenderer(value -> "<" + value + ">");
		assertEquals("<x>", ((JLabel) custom.getTableCellRendererComponent(table, "x", false, false, 0, 0)).getText());
	}
}
