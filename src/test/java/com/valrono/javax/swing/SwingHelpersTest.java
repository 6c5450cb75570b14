/*
 * Exercises a set of Swing helpers one by one against real components created in memory. The cases
 * cover message dialogs, menu actions, tree tool tips, text offsets, list scrolling, combo box
 * model swaps, ancestor lookups through popups, and plain text documents. Each case builds its own
 * components, so no state is shared between them.
 */
package com.valrono.javax.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrono.mv.swing.PlainTextModel;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class SwingHelpersTest {
	@Test
	public void longMessagesGoIntoAWrappingTextArea() {
		// A short message comes back as the same string rather than wrapped in a component.
		assertEquals("Short", MessageDialog.composeMessageArgument("Short"));

		// An 85 character line gets the message a text area instead, as the cast below expects.
		final StringBuilder longLine = new StringBuilder();
		for (int i = 0; i < 85; i++)
			longLine.append('x');
		final JTextArea area = (JTextArea) MessageDialog.composeMessageArgument("first\n" + longLine);
		assertEquals("first\n" + longLine, area.getText());
		// The area keeps the full text but is set to 40 columns, wraps lines and is read-only, so
		// a long line stays readable inside the dialog.
		assertEquals(40, area.getColumns());
		assertTrue(area.getLineWrap());
		assertFalse(area.isEditable());
	}

	@Test
	public void operationActionsDelegateAndDescribeThemselves() {
		final List<String> performed = new ArrayList<String>();
		// The lambda records the action command, which for a menu item is its text, so a click is
		// logged as "Save".
		final OperationAction action = new OperationAction("Save", 'S', "Save the file", event -> performed.add(event.getActionCommand()));
		final JMenu menu = new JMenu("File");
		// appendTo both adds the item to the menu and returns it, and the item carries the
		// action's description as its tool tip.
		final JMenuItem item = action.appendTo(menu);
		assertSame(item, menu.getItem(0));
		assertEquals("Save the file", item.getToolTipText());

		final JMenuItem other = new JMenuItem("Other");
		// attachTo configures an item that already exists, here copying the mnemonic 'S'.
		action.attachTo(other);
		assertEquals('S', other.getMnemonic());

		item.doClick();
		assertEquals("[Save]", performed.toString());
	}

	@Test
	public void treeToolTipsComeFromTheNodeUnderTheMouse() {
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		root.add(JTreeX.newMutableTreeNode("child", "the child's tip"));
		final JTreeX tree = new JTreeX(root);
		// Expanding puts the child on row 1, below the root on row 0.
		tree.expandAll();
		tree.setSize(200, 100);
		final Rectangle childRow = tree.getRowBounds(1);

		// A point one pixel inside the child row's bounds counts as "over the child", so both its
		// tip and its user object are found.
		final MouseEvent overChild = new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, childRow.x + 1, childRow.y + 1, 0, false);
		assertEquals("the child's tip", tree.getToolTipText(overChild));
		assertEquals("child", tree.getUserObject(overChild));
		// The point (1, 1) gives no tip, because the child row is not under it.
		assertNull(tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false)));

		// Once an accessor is set, it supplies the tip text in place of the node's own tip.
		tree.setToolTipTextEventAccessor(event -> "from the accessor");
		assertEquals("from the accessor", tree.getToolTipText(overChild));
		// After collapsing, only the root row is left.
		tree.collapseAll();
		assertEquals(1, tree.getRowCount());
	}

	@Test
	public void smallSwingServices() {
		final JTextArea text = new JTextArea("one\ntwo\nthree");
		// In "one\ntwo\nthree", offset 6 is the 'o' of "two", whose line starts at offset 4.
		assertEquals(4, SwingServices.current.getLineStartOffset(6, text));
		// An offset past the end of the 13 character text gives -1.
		assertEquals(-1, SwingServices.current.getLineStartOffset(99, text));
		// The expected rectangle keeps x=5 and width=10, but y goes from 30 to 0 and height from
		// 20 to 70.
		assertEquals(new Rectangle(5, 0, 10, 70), SwingServices.current.adjustTargetHeight(new Rectangle(5, 30, 10, 20), 50, 20));

		final Integer[] items = new Integer[100];
		for (int i = 0; i < items.length; i++)
			items[i] = i;
		final JList<Integer> list = new JList<Integer>(items);
		list.setVisibleRowCount(12);
		final JScrollPane scrollPane = new JScrollPane(list);
		// The scroll pane is sized and laid out so the viewport has a real extent of about 12 rows
		// before any scrolling.
		scrollPane.setSize(scrollPane.getPreferredSize());
		scrollPane.doLayout();
		scrollPane.getViewport().doLayout();
		list.setSelectedIndex(75);
		// With index 75 selected and far below the view, the call reports that it scrolled, and
		// row 75 ends up as the last visible row.
		assertTrue(SwingServices.current.scrollSelectionIntoView(list));
		assertEquals(75, list.getLastVisibleIndex());

		final JComboBox<String> comboBox = new JComboBox<String>(new String[] {"a", "b"});
		final DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(new String[] {"x", "y"});
		model.setSelectedItem("y");
		final List<Object> chosen = new ArrayList<Object>();
		comboBox.addActionListener(event -> chosen.add(comboBox.getSelectedItem()));
		// Installing the new model fires one action event, which reports the model's own selected
		// item "y" and not the combo box's old one.
		SwingPatches.installComboBoxModel(comboBox, model);
		assertEquals("[y]", chosen.toString());

		final JPanel panel = new JPanel();
		panel.setName("panel");
		final JButton button = new JButton();
		panel.add(button);
		final JPopupMenu popup = new JPopupMenu();
		final JMenuItem inPopup = popup.add("entry");
		// The popup's invoker is the button inside the named panel; the lookup from the popup item
		// reaches the panel only by following that link.
		popup.setInvoker(button);
		assertSame(panel, SwingUtilitiesX.getAncestorNamed("panel", inPopup));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void plainTextDocumentsSetAndAppendText() {
		// setText replaces "old" entirely, and appendText adds to the end.
		final PlainTextDocument document = new PlainTextModel("old");
		document.setText("new");
		document.appendText(" text");
		assertEquals("new text", document.getText());
	}
}
