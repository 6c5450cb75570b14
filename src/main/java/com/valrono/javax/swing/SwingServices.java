package com.valrono.javax.swing;

import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Provides a number of common swing services.
 *
 */
public class SwingServices {
	
	/**
	 * Provides access to the current functionality of the SwingServices class.
	 */
	public static SwingServices current = new SwingServices();
	
	/**
	 * Protected constructor; the shared instance is available through current.
	 */
	protected SwingServices() {
		
	}
	
	/**
	 * Adjusts the height of a rectangle to reflect the sized adjustment contained in the argument parameters.
	 * 
	 * @param targetRect - the targeted display element to adjust.
	 * @param dyAbove - the delta size above the object.
	 * @param dyBelow - the delta size below the object.
	 * @return Rectangle - the adjusted rectangle.
	 */
	public Rectangle adjustTargetHeight(Rectangle targetRect, int dyAbove, int dyBelow) {
		int x, y, width, height;
		int dy;
		
		x = targetRect.x;
		y = targetRect.y;
		width = targetRect.width;
		height = targetRect.height;
		// Upward growth is clamped to y so the rectangle never starts above 0; downward growth is
		// not clamped. With y=30, dyAbove=50 and dyBelow=20, y becomes 0 and height grows by 50.
		dy = Math.min(dyAbove, y);
		height += dy;
		y -= dy;
		height += dyBelow;
		return new Rectangle(x, y, width, height);
	}
	
	/**
	 * Adjusts the Element Rectangle to reflect the adjustments contained in the argument parameters.
	 * 
	 * @param elementRect - the rectangle of the element to adjust.
	 * @param index - the index for which to make the adjustment.
	 * @param nElements - the number of elements to adjust the rectangle for.
	 * @param nElementsAbove - the number of elements above the display to adjust the rectangle for.
	 * @param nElementsBelow - the number of elements below the display to adjust the rectangle for.
	 * @return Rectangle
	 */
	protected Rectangle adjustElementRectangle(Rectangle elementRect, int index, int nElements, int nElementsAbove,
			int nElementsBelow) {
		int elementHeight;
		
		elementHeight = elementRect.height;
		// Rows above are limited by index and rows below by the rows after this one. For index 1
		// of 10 with 2 above, 2 below and 16-pixel rows, the rectangle grows 16 up and 32 down.
		return adjustTargetHeight(elementRect, elementHeight * Math.min(nElementsAbove, index),
				elementHeight * Math.min(nElementsBelow, (nElements - (index + 1))));
	}
	
	/**
	 * Applies a label look and feel to the passed in text item.
	 * 
	 * @param aTextItem - the text item to manipulate.
	 */
	public void applyLabelLookAndFeel(JTextArea aTextItem) {
		aTextItem.setLineWrap(true);
		aTextItem.setWrapStyleWord(true);
		applyReadOnlyLookAndFeel(aTextItem);
		LookAndFeel.installBorder(aTextItem, "Label.border");
	}
	
	/**
	 * Configures a text component to be read only.
	 * 
	 * @param aTextItem - the JTextComponent to make read only.
	 */
	public void applyReadOnlyLookAndFeel(JTextComponent aTextItem) {
		aTextItem.setEditable(false);
		// Removing the highlighter stops selected text from being painted as a selection; colors
		// and font come from the Label defaults so the text reads as a label.
		aTextItem.setHighlighter(null);
		LookAndFeel.installColorsAndFont(aTextItem, "Label.background", "Label.foreground", "Label.font");
	}
	
	/**
	 * Gets the line start offset from a character offset.
	 * 
	 * @param offset - the character offset for a specified line
	 * @param textComponent - the component which contains the line
	 * @return int - the start offset of the line, or -1 if the offset is invalid
	 */
	public int getLineStartOffset(int offset, JTextArea textComponent) {
		try {
			return textComponent.getLineStartOffset(textComponent.getLineOfOffset(offset));
		} catch(BadLocationException ex) {
			// Offsets outside the document give -1 instead of an exception.
			return -1;
		}
	}
	
	/**
	 * Attempts to scroll a referenced element into view.
	 * 
	 * @param index - the index to attempt to scroll into view.
	 * @param listComponent - the JList which will be manipulated
	 */
	public boolean scrollItemIntoView(int index, JList listComponent) {
		Rectangle itemRect;
		
		if(index < 0) {
			return false;
		}
		itemRect = listComponent.getCellBounds(index, index);
		if(itemRect == null) {
			return false;
		}
		if(index > 0) {
			itemRect = adjustTargetHeight(itemRect, itemRect.height, 0);
		}
		listComponent.scrollRectToVisible(itemRect);
		return true;
	}
	
	/**
	 * Attempts to scroll a row into view, keeping two rows above and below it visible where possible.
	 * 
	 * @param index - the index to scroll.
	 * @param tableComponent - the JTable to scroll.
	 */
	public boolean scrollRowIntoView(int index, JTable tableComponent) {
		return scrollRowIntoView(index, tableComponent, 2, 2);
	}
	
	/**
	 * Attempts to scroll a row into view.
	 * 
	 * @param index - the index to scroll.
	 * @param tableComponent - the JTable to scroll.
	 * @param rowsAbove - the number of rows above the component to scroll
	 * @param rowsBelow - the number of rows below the component to scroll
	 */
	public boolean scrollRowIntoView(int index, JTable tableComponent, int rowsAbove, int rowsBelow) {
		Rectangle targetRect;
		
		if(index == -1) {
			return false;
		}
		targetRect = tableComponent.getCellRect(index, 0, true);
		targetRect = adjustElementRectangle(targetRect, index, tableComponent.getRowCount(), rowsAbove, rowsBelow);
		tableComponent.scrollRectToVisible(targetRect);
		return true;
	}
	
	/**
	 * Scrolls the selected component in a JList to display.
	 * 
	 * @param listComponent - the JList to make selections on.
	 */
	public boolean scrollSelectionIntoView(JList listComponent) {
		int selectedIndex;
		
		selectedIndex = listComponent.getMinSelectionIndex();
		if(selectedIndex < 0) {
			return false;
		}
		return scrollItemIntoView(selectedIndex, listComponent);
	}
	
	/**
	 * Scrolls the selected row in a JTable into view.
	 * 
	 * @param tableComponent - the JTable to scroll
	 */
	public boolean scrollSelectionIntoView(JTable tableComponent) {
		int selectedIndex;
		
		// The lowest selected row is the one brought into view.
		selectedIndex = tableComponent.getSelectionModel().getMinSelectionIndex();
		if(selectedIndex < 0) {
			return false;
		}
		return scrollRowIntoView(selectedIndex, tableComponent);
	}
	
	/**
	 * Scrolls the text area to make the display of a character offset visible on the screen.
	 * 
	 * @param offset - the index which the scroller should jump to.
	 * @param textViewScroller - the JScrollPane to scroll.
	 */
	public boolean scrollTextIntoView(int offset, JScrollPane textViewScroller) {
		// Defaults keep no lines above and six lines below the offset in view.
		return scrollTextIntoView(offset, textViewScroller, 0, 6);
	}
	
	/**
	 * Scrolls the text area to make the display of a character offset visible on the screen.
	 * 
	 * @param offset - the index which the scroller should jump to.
	 * @param textViewScroller - the JScrollPane to scroll.
	 * @param linesAbove - the number of lines above the focus point.
	 * @param linesBelow - the number of lines below the focus point.
	 */
	public boolean scrollTextIntoView(int offset, JScrollPane textViewScroller, int linesAbove, int linesBelow) {
		JViewport textViewport;
		JTextComponent textComponent;
		Rectangle targetRect;
		int lineHeight;
		
		textViewport = textViewScroller.getViewport();
		// The viewport's view must be a JTextComponent, or the cast throws ClassCastException.
		textComponent = (JTextComponent) textViewport.getView();
		try {
			targetRect = textComponent.modelToView(offset);
		} catch(BadLocationException ex) {
			return false;
		}
		// modelToView can return null when the component has no size yet; nothing is scrolled
		// then.
		if(targetRect == null) {
			return false;
		}
		// Returns false without scrolling when the offset is already fully in view.
		if(textViewport.getViewRect().contains(targetRect)) {
			return false;
		}
		lineHeight = targetRect.height;
		targetRect = adjustTargetHeight(targetRect, (lineHeight * linesAbove), (lineHeight * linesBelow));
		textViewport.scrollRectToVisible(targetRect);
		return true;
	}
}
