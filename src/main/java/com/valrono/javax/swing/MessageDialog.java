package com.valrono.javax.swing;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * This object contains static methods that cover a defined but extensible set of pre-configured messaging dialogs for
 * common messaging dialog operations.
 *
 */
public class MessageDialog {
	
	/**
	 * Used to designate that the dialog user responded with an accepted result.
	 */
	public static final int RESULT_ACCEPTED = 0;
	
	/**
	 * Used to designate the user responded with a rejected result.
	 */
	public static final int RESULT_REJECTED = 1;
	
	/**
	 * Used to designate the user responded with a cancelled result.
	 */
	public static final int RESULT_CANCELLED = 2;
	
	/**
	 * Default Confirming title.
	 */
	public static final String DEFAULT_CONFIRMER_TITLE = "Please Confirm";
	
	/**
	 * Title for an information notifier event.
	 */
	public static final String DEFAULT_INFORMATION_NOTIFIER_TITLE = "Information";
	
	/**
	 * Title for a warning notifier event.
	 */
	public static final String DEFAULT_WARNING_NOTIFIER_TITLE = "Warning";
	
	/**
	 * Title for an error notifier event.
	 */
	public static final String DEFAULT_ERROR_NOTIFIER_TITLE = "Error";
	
	/**
	 * Message length above which the message is displayed in a wrapping text area.
	 */
	public static int multiLineMessageThreshold = 100;
	
	/**
	 * Whether to adjust the width.
	 */
	public static boolean USE_WIDTH_HEURISTIC = true;
	
	/**
	 * Whether to trace the sizing of the message dialog.
	 */
	public static boolean TRACE_SIZING = false;
	
	/**
	 * Prevent instantiation of this class.
	 */
	private MessageDialog() {
		
	}
	
	/**
	 * Composes a message for display as a message dialog argument.
	 * 
	 * @param message - the message to compose.
	 * @return Object
	 */
	public static Object composeMessageArgument(String message) {
		JTextArea messageTextPane;
		int nChars;
		int maxLineWidth;
		int columnWidth;
		
		nChars = message.length();
		// Short single-line text is returned as a String so JOptionPane renders it as a plain
		// label; longer or multi-line text goes into a wrapping text area. A null message throws
		// NullPointerException here.
		if(nChars <= multiLineMessageThreshold && message.indexOf("\n") == -1) {
			return message;
		}
		messageTextPane = new JTextArea();
		if(USE_WIDTH_HEURISTIC) {
			maxLineWidth = computeMaxLineWidth(message);
			if(TRACE_SIZING) {
				// Traces go to standard output only when TRACE_SIZING is set; both switches are
				// static and affect every dialog in the process.
				System.out.println("Max line width: " + maxLineWidth + "(nChars=" + nChars + ")");
			}
			// Lines of 40 characters or fewer keep the text area's default column count; only
			// wider text gets an explicit width.
			if(maxLineWidth > 40) {
				columnWidth = computeColumnWidth(maxLineWidth);
				if(TRACE_SIZING) {
					System.out.println("Column width: " + columnWidth);
				}
				messageTextPane.setColumns(columnWidth);
			}
		}
		// Makes the text area read-only, word-wrapped and styled like a label, so it looks like
		// the short-message case.
		SwingServices.current.applyLabelLookAndFeel(messageTextPane);
		messageTextPane.setText(message);
		return messageTextPane;
	}
	
	/**
	 * Computes a column width based on the maximum line width for a message that is displayed in a message dialog.
	 * 
	 * @param maxLineWidth - the maximum line width of the message display.
	 * @return int - the computed column width.
	 */
	protected static int computeColumnWidth(int maxLineWidth) {
		// Maps the longest line to a column count: under 70 gives 30, 70 to 99 gives 40, 100 to
		// 119 gives 50, and 120 or more gives 60. For example, 85 gives 40.
		return(maxLineWidth < 120) ? (maxLineWidth < 70) ? 30 : (maxLineWidth < 100) ? 40 : 50 : 60;
	}
	
	/**
	 * Computes the maximum line width for the specified message.
	 * 
	 * @param message - the message for which to compute the maximum Line Width.
	 * @return int - the computed Max Line Width.
	 */
	protected static int computeMaxLineWidth(String message) {
		int nChars;
		int maxLineLength;
		int indexLineEnd;
		int indexLastLineBreak;
		
		nChars = message.length();
		maxLineLength = 0;
		indexLastLineBreak = 0;
		indexLineEnd = -1;
		// A start index of -1 is treated as 0 by indexOf. Each line is measured from the previous
		// newline, so lengths after the first include that newline; for abc, newline, defgh the
		// lines measure 3 and 6, giving 6.
		while((indexLineEnd = message.indexOf('\n', indexLineEnd)) != -1) {
			maxLineLength = Math.max(maxLineLength, indexLineEnd - indexLastLineBreak);
			indexLastLineBreak = indexLineEnd;
			// Skips a run of consecutive newlines so blank lines are not measured as separate
			// lines.
			for(; indexLineEnd < nChars && message.charAt(indexLineEnd) == '\n'; indexLineEnd++) {
			}
		}
		maxLineLength = Math.max(maxLineLength, nChars - indexLastLineBreak);
		return maxLineLength;
	}
	
	/**
	 * Displays a confirmation dialog and returns the result as a boolean.
	 * 
	 * @param message - the message to display
	 * @param client - the client that created the dialog.
	 * @return boolean
	 */
	public static boolean confirm(String message, Component client) {
		return confirm(DEFAULT_CONFIRMER_TITLE, message, client);
	}
	
	/**
	 * Displays a confirmation dialog and returns the result as a boolean.
	 * 
	 * @param message - the message to display
	 * @param optionType - the requested option type; a yes/no dialog is always shown.
	 * @param client - the client that created the dialog.
	 * @return boolean
	 */
	public static boolean confirm(String message, int optionType, Component client) {
		return confirm(DEFAULT_CONFIRMER_TITLE, message, optionType, client);
	}
	
	/**
	 * Displays a confirmation dialog and returns the result as a boolean.
	 * 
	 * @param title - the title of the dialog
	 * @param message - the message to display
	 * @param client - the client that created the dialog.
	 * @return boolean
	 */
	public static boolean confirm(String title, String message, Component client) {
		return confirm(title, message, JOptionPane.YES_NO_OPTION, client);
	}
	
	/**
	 * Displays a confirmation dialog and returns the result as a boolean.
	 * 
	 * @param title - the title of the dialog
	 * @param message - the message to display
	 * @param optionType - the requested option type; a yes/no dialog is always shown.
	 * @param client - the client that created the dialog.
	 * @return boolean
	 */
	public static boolean confirm(String title, String message, int optionType, Component client) {
		int responseCode;
		
		responseCode = JOptionPane.showConfirmDialog(client, composeMessageArgument(message), title,
				JOptionPane.YES_NO_OPTION);
		// YES_OPTION and OK_OPTION share the value 0, so only the yes button returns true; closing
		// the window returns CLOSED_OPTION and counts as false.
		return(responseCode == JOptionPane.YES_OPTION || responseCode == JOptionPane.OK_OPTION);
	}
	
	/**
	 * Handles the confirming dialog and returns an int.
	 * 
	 * @param message - the message to display
	 * @param client - the client that created the dialog.
	 * @return int
	 */
	public static int confirmOrCancel(String message, Component client) {
		return confirmOrCancel(DEFAULT_CONFIRMER_TITLE, message, client);
	}
	
	/**
	 * Handles the confirming dialog and returns an int.
	 * 
	 * @param title - the title
	 * @param message - the message to display
	 * @param client - the client that created the dialog.
	 * @return int
	 */
	public static int confirmOrCancel(String title, String message, Component client) {
		int responseCode;
		
		responseCode = JOptionPane.showConfirmDialog(client, composeMessageArgument(message), title,
				JOptionPane.YES_NO_CANCEL_OPTION);
		// JOptionPane's yes, no and cancel results (0, 1, 2) line up with RESULT_ACCEPTED,
		// RESULT_REJECTED and RESULT_CANCELLED, so only closing the window (-1) needs mapping; it
		// is reported as a cancel.
		if(responseCode == JOptionPane.CLOSED_OPTION) {
			responseCode = RESULT_CANCELLED;
		}
		return responseCode;
	}
	
	/**
	 * Displays an error message to the user.
	 * 
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayError(String message, Component client) {
		displayMessage(DEFAULT_ERROR_NOTIFIER_TITLE, message, JOptionPane.ERROR_MESSAGE, client);
	}
	
	/**
	 * Displays an error message to the user.
	 * 
	 * @param title - title of the error.
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayError(String title, String message, Component client) {
		displayMessage(title, message, JOptionPane.ERROR_MESSAGE, client);
	}
	
	/**
	 * Displays an information message to the user.
	 * 
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayMessage(String message, Component client) {
		displayMessage(DEFAULT_INFORMATION_NOTIFIER_TITLE, message, JOptionPane.INFORMATION_MESSAGE, client);
	}
	
	/**
	 * Displays an information message to the user.
	 * 
	 * @param title - title of the message.
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayMessage(String title, String message, Component client) {
		displayMessage(title, message, JOptionPane.INFORMATION_MESSAGE, client);
	}
	
	/**
	 * Displays a message to the user and maps the properties of messageType to the dialog's properties.
	 * 
	 * @param title - title of the message.
	 * @param message - the message to display.
	 * @param messageType - the properties of the message dialog.
	 * @param client - the client that created the dialog.
	 */
	public static void displayMessage(String title, String message, int messageType, Component client) {
		JOptionPane.showMessageDialog(client, composeMessageArgument(message), title, messageType);
		return;
	}
	
	/**
	 * Displays a warning message to the user.
	 * 
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayWarning(String message, Component client) {
		displayMessage(DEFAULT_WARNING_NOTIFIER_TITLE, message, JOptionPane.WARNING_MESSAGE, client);
	}
	
	/**
	 * Displays a warning message to the user.
	 * 
	 * @param title - title of the warning.
	 * @param message - the message to display.
	 * @param client - the client that created the dialog.
	 */
	public static void displayWarning(String title, String message, Component client) {
		displayMessage(title, message, JOptionPane.WARNING_MESSAGE, client);
	}
}
