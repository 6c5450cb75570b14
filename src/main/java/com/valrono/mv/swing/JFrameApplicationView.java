package com.valrono.mv.swing;

import com.valrono.mv.ApplicationModel;
import com.valrono.mv.ApplicationView;
import com.valrono.mv.FrameWindowApplicationModel;
import com.valrono.mv.StringHolder;
import com.valrono.mv.ValueChangeEvent;
import com.valrono.mv.ValueChangeListener;

import java.awt.Image;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * This is a simple class that combines the JFrame class with this package's ApplicationView
 * interface.
 * <p>When instances of this class are created, configuring it to initialize itself can be done by
 * calling the method <tt>setAppModel(ApplicationModel)</tt> and pass in a reference to the model for
 * the application that the view is presenting; the view object will communicate with its
 * model whenever it needs application-specific information or needs to perform an action where the
 * outcome is not really up to the view anyway, such as determining whether or not a window should
 * be allowed to close.
 */
public class JFrameApplicationView extends JFrame implements ApplicationView {
	//--------------------------------------------------------------------------------
	
	/** The model for the application associated with this view. */
	protected ApplicationModel appModel;

	//--------------------------------------------------------------------------------
	
	static {
		// Ensures a Swing session manager, and its look-and-feel, is installed before any frame of
		// this type is built. The call does nothing if one is already current.
		SwingUISessionManager.installCurrent();
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Creates a new window (not attached to a model)...this constructor simply
	 * delegates to the parent class.
	 */
	public JFrameApplicationView() {
		super();
	}
	
	/**
	 * Create a new window with the specified title; this constructor simply delegates
	 * to the same constructor of the parent class.
	 * @see javax.swing.JFrame#JFrame(String)
	 */
	public JFrameApplicationView(String title) {
		super(title);
	}
	
	//--------------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#closeWindow()
	 */
	public void closeWindow() {
		getAppModel().closeWindow(this);
	}
	
	/**
	 * Returns the full window title to use based on the specified application name (the conventional
	 * name of the application, as it would appear in an "about" dialog, for example), and the subject
	 * description holder. This simply creates a String that contains the specified subject plus the
	 * application name.
	 * @param appTitle the conventional name of the application
	 * @param subjectHolder the subject description holder associated with the application data
	 * @return the full-text string to use as the window title
	 */
	protected String composeWindowTitle(String appTitle, StringHolder subjectHolder) {
		// Example: the subject "Report.txt" and the application "Editor" give the title
		// "Report.txt - Editor".
		return subjectHolder.getText() + " - " + appTitle;
	}
	
	/**
	 * Initializes the usual window title to be a combination of the current subject description
	 * present in the app model and the application conventional name; the title is kept up to
	 * date when the subject description changes.
	 */
	public void configureAppNameWindowTitle() {
		// The model must be a FrameWindowApplicationModel; any other model type throws
		// ClassCastException here.
		final FrameWindowApplicationModel myApp = (FrameWindowApplicationModel) getAppModel();
		
		// configure window title:
		final String appTitle = myApp.getTitle();
		final StringHolder subjectHolder = myApp.getSubjectDescriptionHolder();
		// Without a subject holder the title is just the application name, and no listener is
		// added.
		if (subjectHolder == null) {
			setTitle(appTitle);
		}
		else {
			setTitle(composeWindowTitle(appTitle, subjectHolder));
			// The application title is captured once, so only subject changes update the title
			// later; each call adds another listener.
			subjectHolder.addChangeListener(
				new ValueChangeListener() {
					public void valueChanged(ValueChangeEvent event) {
						setTitle(composeWindowTitle(appTitle, subjectHolder));
					}
				});
		}
	}

	/**
	 * Configures the view's icon during initialization. This is called from the initialization
	 * sequence after the model is assigned, so data can be pulled from the model.
	 */
	protected void configureWindowIcon() {
		// configure window icon:
		final FrameWindowApplicationModel myApp = (FrameWindowApplicationModel) getAppModel();
		
		final URL iconReference = myApp.getIconReference();
		// No icon reference means the frame keeps its default icon.
		if (iconReference == null) {
			return;
		}
		
		final Image icon = new ImageIcon(iconReference).getImage();
		if (icon == null) {
			return;
		}
		
		setIconImage(icon);
	}
	
	/**
	 * Configure the view title during initialization. This is called from the initialization
	 * sequence after the model is assigned. This implementation does nothing; override as needed.
	 */
	protected void configureWindowTitle() {
		// do nothing - override as needed
	}
	
	/** Returns the model for the application associated with this view. */
	public ApplicationModel getAppModel() {
		return appModel;
	}

	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#getMainWindow()
	 */
	public Window getMainWindow() {
		return this;	// base class for view is window itself
	}
	
	/**
	 * Initializes the default close operation behavior for this type. Typically, this
	 * method is called when the view is being initialized and after the application
	 * model for the view is set.
	 * @see #setDefaultCloseOperation(int)
	 */
	protected void initDefaultCloseOperation() {
		// Closing from the window decoration is suppressed; closing goes through the application
		// model instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Performs initialization necessary when this is the main view for the application; this
	 * method does the following: (1) initializes the default close operation, basically to say
	 * that we don't want the window to close since closing is handled through the application
	 * model; (2) configures the title and icon.
	 * @see #initializeWindow()
	 */
	protected void initializeMainWindow() {
		initDefaultCloseOperation();
		
		// The default configureWindowTitle does nothing; a subclass can call
		// configureAppNameWindowTitle from it.
		configureWindowTitle();
		configureWindowIcon();
	}
	
	/**
	 * Performs initialization of the window before it is shown on-screen; this method should be
	 * suitable for building and initializing Swing components. This implementation simply does
	 * nothing; override as needed.
	 */
	protected void initializeWindow() {
		// do nothing - override as needed
	}
	
	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#requestCloseWindow()
	 */
	public boolean requestCloseWindow() {
		return getAppModel().requestCloseWindow(this);
	}
	
	/* (non-Javadoc)
	 * @see com.valrono.mv.ApplicationView#setAppModel(com.valrono.mv.ApplicationModel)
	 */
	public void setAppModel(ApplicationModel model) {
		// The model is stored before initialization, because title and icon setup read it through
		// getAppModel.
		appModel = model;
		
		initializeMainWindow();
		initializeWindow();
	}
}
