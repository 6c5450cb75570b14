/*
 * Makes the text window scroll text that is appended to its document into view. A document
 * listener passes inserts that reach the end to textAppended, which records the newest end offset
 * under the view's lock and queues an event-queue task only if none is pending. That task takes
 * and clears the offset, moves it to its line start when the unstyled text area built the
 * reflective action, and scrolls.
 */
package com.valrono.toolbox.mv.text.swing;

import com.valrono.javax.execution.EvaluableAction;
import com.valrono.javax.execution.InstanceMethodAction;
import com.valrono.javax.swing.SwingServices;

import java.awt.EventQueue;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class SimplePrintTargetTextWindowView extends SimpleTextWindowView {
	// INSTANCE VARIABLES
	protected static final int NULL_OFFSET = -1;
	/**
	 * NULL_OFFSET means no scroll is pending; any other value is the latest end offset waiting to
	 * be shown.
	 */
	protected int appendedTextOffset = NULL_OFFSET;
	protected EvaluableAction getLineStartOffsetAction;
	// COMMANDS
	protected void configureConnections() {
		super.configureConnections();
		final Document textModel = getTextHolder();
		textModel.addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
			}

			public void insertUpdate(DocumentEvent e) {
				int offsetEndChar = textModel.getLength();
				// Only inserts that end at the document's end count. After inserting 3 chars at
				// offset 7 to give 10 chars, 7+3 >= 10 fires; the same insert at offset 2 does
				// not.
				if (e.getOffset() + e.getLength() >= offsetEndChar) {
					textAppended(offsetEndChar);
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}
		});
	}

	@SuppressWarnings("synthetic-access")
	protected JTextComponent constructUnstyledTextComponent() { 
		JTextComponent textArea = super.constructUnstyledTextComponent();
		// Only the unstyled path creates this action, so a styled pane scrolls to the raw offset.
		getLineStartOffsetAction = InstanceMethodAction.create(this, "getUnstyleLineStartOffset", new Class[] {Integer.TYPE});
		return textArea;
	}

	@SuppressWarnings("unused") // Method is used as action reflectively.
	public int getUnstyleLineStartOffset(int offset) {
		return SwingServices.current.getLineStartOffset(offset, (JTextArea) getTextComponent());
	}

	protected void scrollAppendedTextIntoView() {
		int offset;
		// Reading and clearing together lets the next append queue a fresh task.
		synchronized (this) {
			offset = appendedTextOffset;
			appendedTextOffset = NULL_OFFSET;
		}
		if (offset == NULL_OFFSET) return;
		scrollAppendedTextIntoView(offset);
	}

	protected void scrollAppendedTextIntoView(int offset) {
		if (getLineStartOffsetAction != null) offset = ((Integer) getLineStartOffsetAction.evaluate(new Integer(offset))).intValue();
		scrollTextIntoView(offset);
	}

	protected void scrollTextIntoView(int offset) {
		SwingServices.current.scrollTextIntoView(offset, textPaneScroller, 1, 5);
	}

	protected void textAppended(int offset) {
		boolean scrollAppendedTextRequestQueued;
		synchronized (this) {
			// If a request is already pending, its queued task will use this newer offset, so
			// several appends in a row cause only one scroll.
			scrollAppendedTextRequestQueued = this.appendedTextOffset != NULL_OFFSET;
			appendedTextOffset = offset;
		}
		if (!scrollAppendedTextRequestQueued) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					scrollAppendedTextIntoView();
				}
			});
		}
	}

}
