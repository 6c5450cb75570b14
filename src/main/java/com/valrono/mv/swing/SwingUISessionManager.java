package com.valrono.mv.swing;

import com.valrono.mv.UISessionManager;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The UISessionManager for Swing. It installs a look-and-feel when constructed and records whether
 * ESC should close dialogs.
 */
public class SwingUISessionManager extends UISessionManager {
	//--------------------------------------------------------------------------------
	
	/** The current instance in use for this VM. */
	public static SwingUISessionManager current;
	
	/** Public access to the host system's native LookAndFeel. */
	public static final LookAndFeel HOST_SYSTEM_LAF = getLookAndFeel(UIManager.getSystemLookAndFeelClassName());

	/** Public access to the LookAndFeel which Java uses as its "cross-platform" LAF. */
	public static final LookAndFeel CROSS_PLATFORM_LAF = getLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	
	/** The default look-and-feel for the Swing environment. */
	public static final LookAndFeel DEFAULT_LAF = HOST_SYSTEM_LAF;
	
	//--------------------------------------------------------------------------------
	
	/** Indicates whether dialog windows should be closed based on use of the ESC key during handling. */
	protected boolean escapeKeyClosesDialogs;
	
	//--------------------------------------------------------------------------------
	
	static {
		// Static initializers run in textual order, so this runs after the look-and-feel constants
		// above are set; the constructor depends on DEFAULT_LAF.
		installCurrent();
	}
	
	//--------------------------------------------------------------------------------
	
	/**
	 * Constructs a new instance, ready for use but not yet the current instance;
	 * this default implementation installs the default Swing look-and-feel. 
	 */
	protected SwingUISessionManager() {
		// If the default look-and-feel failed to load, nothing is installed and
		// escapeKeyClosesDialogs stays false.
		installLookAndFeel(DEFAULT_LAF);
	}
	
	//--------------------------------------------------------------------------------

	/**
	 * Returns the look-and-feel object for the look-and-feel class named by the
	 * specified argument.
	 * @param className the name of the class to instantiate as a LookAndFeel
	 * @return an instance of the LookAndFeel class specified by the argument; if the
	 * 		instantiation failed, <tt>null</tt> is returned
	 */
	public static LookAndFeel getLookAndFeel(String className) {
		try {
			// Any failure, such as a missing class, no accessible no-arg constructor, or a class
			// that is not a LookAndFeel, is reported on stderr and gives null.
			return (LookAndFeel) Class.forName(className).newInstance();
		}
		catch (Exception ex) {
			System.err.println("Could not load LookAndFeel: " + className);
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Install an instance of this manager as the current manager if the current
	 * UI session manager is not already a Swing manager.
	 */
	public static void installCurrent() {
		// The check is on the base class's current manager, so repeated calls from the view
		// classes' static blocks create only one Swing manager.
		if (UISessionManager.current instanceof SwingUISessionManager) {
			return;
		}
		
		new SwingUISessionManager().becomeCurrent();
	}

	/* (non-Javadoc)
	 * @see com.valrono.mv.UISessionManager#becomeCurrent()
	 */
	@Override
	protected void becomeCurrent() {
		// The base class records this manager first; the Swing-typed field then points to the same
		// instance.
		super.becomeCurrent();
		current = this;
	}
	
	/**
	 * Returns the current look-and-feel for the Java environment.
	 * This is directly routed to the UIManager.
	 */
	public LookAndFeel getCurrentLookAndFeel() {
		return UIManager.getLookAndFeel();
	}
	
	/**
	 * Initializes the escape-key dialog close option, given a look-and-feel; this
	 * implementation allows the escape key to close dialogs if the name of the LAF
	 * is "Windows", which is the Windows look-and-feel.
	 */
	protected void initDialogEscKeyOption(final LookAndFeel aLookAndFeel) {
		// Exact, case-sensitive comparison of the look-and-feel's name.
		setEscapeKeyClosesDialogs(aLookAndFeel.getName().equals("Windows"));
	}

	/**
	 * Installs the default "cross-platform" look-and-feel (this is usually
	 * the standard Java look-and-feel, which is built in and has no dependencies
	 * on other external resources).
	 * @return <tt>true</tt> if successful; otherwise, <tt>false</tt> is returned
	 * @see #installHostSystemLookAndFeel()
	 */
	public boolean installCrossPlatformLookAndFeel() {
		return installLookAndFeel(CROSS_PLATFORM_LAF);
	}
	
	/**
	 * Installs the specified look-and-feel.
	 * @return <tt>true</tt> if successful; otherwise, <tt>false</tt> is returned
	 */
	public boolean installLookAndFeel(final LookAndFeel aLookAndFeel) {
		// A null argument, for example from a failed getLookAndFeel, returns false without
		// touching UIManager.
		if (aLookAndFeel == null) {
			return false;
		}
		try {
			UIManager.setLookAndFeel(aLookAndFeel);
		} catch (UnsupportedLookAndFeelException ex) {
			System.err.println("LookAndFeelUtilities could not install LookAndFeel: " + aLookAndFeel);
			ex.printStackTrace();
			return false;
		}
		
		// The ESC option is updated only after a successful install, so a failed install keeps the
		// previous setting.
		initDialogEscKeyOption(aLookAndFeel);
		
		return true;
	}
	
	/**
	 * Installs the look-and-feel specified by the argument.
	 * @param className the full (qualified) class name for the
	 * 		LookAndFeel class to install
	 * @return <tt>true</tt> if successful; otherwise, <tt>false</tt> is returned
	 */
	public boolean installLookAndFeel(final String className) {
		return installLookAndFeel(getLookAndFeel(className));
	}
	
	/**
	 * Installs the "native" system look-and-feel.
	 * @return <tt>true</tt> if successful; otherwise, <tt>false</tt> is returned
	 * @see #installCrossPlatformLookAndFeel()
	 */
	public boolean installHostSystemLookAndFeel() {
		return installLookAndFeel(HOST_SYSTEM_LAF);
	}
	
	/**
	 * Sets the escape-key dialog close option for this session.
	 * @param escapeKeyClosesDialogs the new setting
	 * @see #shouldEscapeKeyCloseDialogWindows()
	 */
	public void setEscapeKeyClosesDialogs(boolean escapeKeyClosesDialogs) {
		this.escapeKeyClosesDialogs = escapeKeyClosesDialogs;
	}
	
	/**
	 * Returns a flag indicating whether or not dialog windows should be closed when
	 * the ESC key is used; by default this is <tt>true</tt> only when the Windows
	 * look-and-feel is installed.
	 * @see #setEscapeKeyClosesDialogs(boolean)
	 */
	public boolean shouldEscapeKeyCloseDialogWindows() {
		return escapeKeyClosesDialogs;
	}
}
