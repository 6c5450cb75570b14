package com.valrono.mv.swing;

import com.valrono.mv.ApplicationModel;
import com.valrono.mv.ApplicationView;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * A JDialog that acts as an ApplicationView. Close handling and setup are deferred until
 * setAppModel, because both depend on the model.
 */
public class JDialogApplicationView extends JDialog implements ApplicationView {
	//--------------------------------------------------------------------------------
	
	/** The model for the application associated with this view. */
	protected ApplicationModel appModel;

	//--------------------------------------------------------------------------------
	
	static {
		// Ensures a Swing session manager, and its look-and-feel, is installed before any instance
		// of this dialog is built. The call does nothing if one is already current.
		SwingUISessionManager.installCurrent();
	}
	
	//--------------------------------------------------------------------------------

	/**
	 * Constructs an instance of this type.
	 * @see JDialog#JDialog()
	 */
	public JDialogApplicationView() {
		// no additional setup
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Dialog from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @see JDialog#JDialog(Dialog)
	 */
	public JDialogApplicationView(Dialog owner) {
		super(owner);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Dialog from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param title the title to display in the dialog's border
	 * @see JDialog#JDialog(Dialog, String)
	 */
	public JDialogApplicationView(Dialog owner, String title) {
		super(owner, title);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Dialog from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param isModal specifies whether dialog blocks user input to other top-level
	 * 		windows when shown. If <tt>true</tt>, the modality type property is set to
	 * 		DEFAULT_MODALITY_TYPE otherwise the dialog is modeless
	 * @see JDialog#JDialog(Dialog, boolean)
	 */
	public JDialogApplicationView(Dialog owner, boolean isModal) {
		super(owner, isModal);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Dialog from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param title the title to display in the dialog's border
	 * @param isModal specifies whether dialog blocks user input to other top-level
	 * 		windows when shown. If <tt>true</tt>, the modality type property is set to
	 * 		DEFAULT_MODALITY_TYPE otherwise the dialog is modeless
	 * @see JDialog#JDialog(Dialog, String, boolean)
	 */
	public JDialogApplicationView(Dialog owner, String title, boolean isModal) {
		super(owner, title, isModal);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Frame from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @see JDialog#JDialog(Frame)
	 */
	public JDialogApplicationView(Frame owner) {
		super(owner);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Frame from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param isModal specifies whether dialog blocks user input to other top-level
	 * 		windows when shown. If <tt>true</tt>, the modality type property is set to
	 * 		DEFAULT_MODALITY_TYPE otherwise the dialog is modeless
	 * @see JDialog#JDialog(Frame, boolean)
	 */
	public JDialogApplicationView(Frame owner, boolean isModal) {
		super(owner, isModal);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Frame from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param title the title to display in the dialog's border
	 * @see JDialog#JDialog(Frame, String)
	 */
	public JDialogApplicationView(Frame owner, String title) {
		super(owner, title);
	}
	
	/**
	 * Constructs an instance of this type.
	 * @param owner the Frame from which the dialog is displayed or <tt>null</tt> if
	 * 		this dialog has no owner
	 * @param title the title to display in the dialog's border
	 * @param isModal specifies whether dialog blocks user input to other top-level
	 * 		windows when shown. If <tt>true</tt>, the modality type property is set to
	 * 		DEFAULT_MODALITY_TYPE otherwise the dialog is modeless
	 * @see JDialog#JDialog(Frame, String, boolean)
	 */
	public JDialogApplicationView(Frame owner, String title, boolean isModal) {
		super(owner, title, isModal);
	}
	
	//--------------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#closeWindow()
	 */
	public void closeWindow() {
		// Requires a model to be set; the model performs the close.
		getAppModel().closeWindow(this);
	}
	
	/** Returns the model for the application associated with this view. */
	public ApplicationModel getAppModel() {
		return appModel;
	}

	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#getMainWindow()
	 */
	public Window getMainWindow() {
		// The dialog itself is the view's window.
		return this;	// base class for view is window itself
	}
	
	/**
	 * Initializes the default close operation behavior for this type. Typically, this
	 * method is called when the view is being initialized and after the application
	 * model for the view is set.
	 * @see #setDefaultCloseOperation(int)
	 */
	protected void initDefaultCloseOperation() {
		// The close button does not dispose the dialog on its own; closing is left to the
		// application model.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Sets up special key handlers to be used instead of default handlers.
	 * @see #registerEscapeKeyCloseHandler()
	 */
	protected void initSpecialKeyHandlers() {
		// By default this is true only when the installed look-and-feel is named "Windows".
		if (shouldRegisterEscapeKeyToCloseWindow()) {
			registerEscapeKeyCloseHandler();
		}
	}
	
	/**
	 * Performs initialization necessary when this is the main view for the application; this
	 * method does the following: (1) initializes the default close operation, basically to say that
	 * we don't want the window to close since closing is handled through the application model;
	 * (2) sets up the special key handlers.
	 * @see #initializeWindow()
	 */
	protected void initializeMainWindow() {
		initDefaultCloseOperation();
		initSpecialKeyHandlers();
	}
	
	/**
	 * Performs initialization of the window before it is shown on-screen; this method should be
	 * suitable for building and initializing Swing components. This implementation simply does
	 * nothing; override as needed.
	 */
	protected void initializeWindow() {
		// do nothing - override as needed
	}
	
	/**
	 * Registers a keyboard action handler so that pressing the <ESC> key will
	 * attempt to close this dialog by sending a requestCloseWindow message.
	 */
	public void registerEscapeKeyCloseHandler() {
		KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW fires the action whichever component inside the dialog has focus.
		getRootPane().registerKeyboardAction(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event) {
					// Goes through the model's request, so the model can refuse to close.
					requestCloseWindow();
				}
			}, escKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#requestCloseWindow()
	 */
	public boolean requestCloseWindow() {
		// The model's answer is returned unchanged to say whether the window may close.
		return getAppModel().requestCloseWindow(this);
	}
	
	/**
	 * Sets the model for the application associated with this view.
	 * @param model the model to connect to this view to provide the code model for
	 * 		this application
	 */
	public void setAppModel(ApplicationModel model) {
		// The model is stored first because the initialization steps below may read it through
		// getAppModel.
		appModel = model;
		
		// The fixed main-window setup runs before the subclass hook, so overrides of
		// initializeWindow see the close behavior and key bindings already in place.
		initializeMainWindow();
		initializeWindow();
	}
	
	/**
	 * Returns a flag indicating whether this view should be setup to close when the user
	 * hits the ESC key, as configured in the current {@link SwingUISessionManager}.
	 * Override this method to provide another approach.
	 * @return a flag indicating whether or not this dialog window should be setup to close
	 * 		if the user hits the ESC key
	 */
	protected boolean shouldRegisterEscapeKeyToCloseWindow() {
		// This reads the static current manager, which the static initializer above has set by the
		// time any instance exists.
		return SwingUISessionManager.current.shouldEscapeKeyCloseDialogWindows();
	}
}
