/*
 * Builds a frame that shows the application's text document in a scrolling component, either a
 * word-wrapping text area or a styled text pane, as the application's text specifications choose.
 * initializeWindow builds the components first, then wires connections, then sizes the window, so
 * connection code can rely on the text component and scroller already existing.
 */
package com.valrono.toolbox.mv.text.swing;

import com.valrono.mv.swing.JFrameApplicationView;
import com.valrono.toolbox.mv.text.BasicTextWindow;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

/**
 * A simple text window view showing the app's text holder in a styled or unstyled text component.
 */
public class SimpleTextWindowView extends JFrameApplicationView {
	// INSTANCE VARIABLES
	protected JScrollPane textPaneScroller;
	protected JTextComponent textPane;
	// CONSTRUCTION AND INITIALIZATION
	protected void configureConnections() {
	}

	protected void configureWindowTitle() {
		configureAppNameWindowTitle();
	}

	protected void constructComponents() {
		JPanel contentPanel = constructContentPanel();
		textPane = constructTextComponent();
		// Subclasses scroll through this scroller, so it must wrap the component kept in textPane.
		textPaneScroller = new JScrollPane(textPane);

		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(textPaneScroller);
	}

	protected JPanel constructContentPanel() {
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEtchedBorder());
		return contentPanel;
	}

	protected JTextComponent constructTextComponent() {
		String textType = (String) getTextApp().getTextSpecifications().get(BasicTextWindow.TEXT_TYPE_SPECIFICATION);
		// The specification value is matched by identity against the two constants; any other
		// value, null included, throws.
		if (textType == BasicTextWindow.TEXT_TYPE_UNSTYLED) {
			return constructUnstyledTextComponent();
		} else if (textType == BasicTextWindow.TEXT_TYPE_STYLED) {
			return constructStyledTextComponent();
		} else {
			throw new IllegalStateException("Unknown text window text type: " + textType);
		}
	}

	protected JTextComponent constructStyledTextComponent() {
		// The text holder must be a StyledDocument here, or the cast fails.
		return new JTextPane((StyledDocument) getTextHolder());
	}

	protected JTextComponent constructUnstyledTextComponent() { 
		JTextArea textArea = new JTextArea(getTextHolder());
		// Long lines wrap at word boundaries instead of widening the area.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		return textArea;
	}

	protected BasicTextWindow getTextApp() {
		return (BasicTextWindow) getAppModel();
	}

	public JTextComponent getTextComponent() {
		return textPane;
	}

	protected Document getTextHolder() {
		return getTextApp().getTextHolder();
	}

	protected void initPreferredSize() {
		setSize(600, 500);
	}

	protected void initializeWindow() {
		constructComponents();
		configureConnections();
		initPreferredSize();
	}
}
