/*
 * Creates, configures, opens and closes application windows and reports their lifecycle to the
 * current UI session manager. A window is built by reflection from a class name, given this model
 * if it is an ApplicationView, hooked to AWT window events, then shown. AWT's opened event
 * registers the window with the session, and a close request must be confirmed by the session
 * manager before the window is disposed or hidden. A model finds its views by scanning the
 * session's open windows, and subclasses change the process through the overridable hooks.
 */
package com.valrono.mv;

import com.valrono.javax.execution.SessionManager;
import com.valrono.javax.util.EventManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

public class ApplicationModel extends EventManager {
	/**
	 * Returns each registered open window that is an ApplicationView whose model equals the given
	 * one, in a new list that is empty when none match.
	 */
	public static Collection<ApplicationView> getAllViews(ApplicationModel appModel) {
		final Collection<ApplicationView> views=new ArrayList<>();
		for (Window aWindow : UISessionManager.current.getOpenWindows()) {
			if ((aWindow instanceof ApplicationView) && appModel.equals(((ApplicationView) aWindow).getAppModel())) {
				views.add((ApplicationView) aWindow);
			}
		}
		return views;
	}

	/**
	 * Uses the same scan but matches views whose model is exactly of the given class, not a
	 * subclass of it.
	 */
	public static Collection<ApplicationView> getAllViews(Class<?> appModelClass) {
		final Collection<ApplicationView> views=new ArrayList<>();
		for (Window aWindow : UISessionManager.current.getOpenWindows()) {
			if ((aWindow instanceof ApplicationView) && appModelClass.equals(((ApplicationView) aWindow).getAppModel().getClass())) {
				views.add((ApplicationView) aWindow);
			}
		}
		return views;
	}

	public ApplicationModel() {
		super();
	}

	/**
	 * The session hears of the closing first. Disposing lets AWT send its closed event to the
	 * listener installed by configureWindowListener, while hiding sends none, so windowClosed is
	 * called directly in that case.
	 */
	public void closeWindow(Window aWindow) {
		windowClosing(aWindow);
		if (shouldDestroyWindowOnClose(aWindow)) {
			aWindow.dispose();
		} else {
			aWindow.setVisible(false);
			windowClosed(aWindow);
		}
	}

	/**
	 * The model is installed before options and listeners, so a view already knows its model while
	 * it is being configured.
	 */
	protected void configureWindow(final Window aWindow) {
		installAppModel(aWindow);
		configureWindowOptions(aWindow);
		configureWindowConnections(aWindow);
	}

	protected void configureWindowOptions(Window aWindow) {
	}

	protected void configureWindowConnections(Window aWindow) {
		configureWindowListener(aWindow);
	}

	/**
	 * The user's close action goes through requestCloseWindow, so the session can refuse it; the
	 * opened and closed events register and unregister the window with the session.
	 */
	protected void configureWindowListener(final Window aWindow) {
		aWindow.addWindowListener(
			new WindowAdapter() {
				public void windowOpened(java.awt.event.WindowEvent event) {
					ApplicationModel.this.windowOpened(event.getWindow());
				}

				public void windowClosing(java.awt.event.WindowEvent event) {
					ApplicationModel.this.requestCloseWindow(event.getWindow());
				}

				public void windowClosed(java.awt.event.WindowEvent event) {
					ApplicationModel.this.windowClosed(event.getWindow());
				}
			}
		);
	}

	protected Window constructWindow() {
		return constructWindow(defaultWindowClassName());
	}

	/**
	 * The class needs a public no-argument constructor. Any failure, including a missing class or
	 * a class that is not a Window, is reported and yields null.
	 */
	protected Window constructWindow(String windowClassName) {
		if (windowClassName == null) return null;
		try {
			final Class<?> windowClass=Class.forName(windowClassName);
			return (Window) windowClass.newInstance();
		} catch (Exception ex) {
			reportWindowCreationFailure(ex, windowClassName);
			return null;
		}
	}

	/**
	 * getConstructor matches the declared parameter type exactly, so parmType must be the type the
	 * constructor declares, not the argument's runtime subclass.
	 */
	protected Window constructWindow(String windowClassName, Class<?> parmType, Object arg) {
		if (windowClassName == null) return null;
		try {
			final Class<?> windowClass=Class.forName(windowClassName);
			final Class<?>[] parmTypes=new Class[]{parmType};
			final Object[] args=new Object[]{arg};
			final Constructor<?> aConstructor=windowClass.getConstructor(parmTypes);
			return (Window) aConstructor.newInstance(args);
		} catch (Exception ex) {
			reportWindowCreationFailure(ex, windowClassName);
			return null;
		}
	}

	/**
	 * Maps any Frame to Frame.class and any Dialog to Dialog.class, so a constructor taking a
	 * Frame or Dialog owner is found even when the client is a subclass. Other windows use their
	 * own runtime class.
	 */
	protected Window constructWindow(String windowClassName, Window aWindow) {
		if (aWindow instanceof Frame) return constructWindow(windowClassName, Frame.class, aWindow);
		if (aWindow instanceof Dialog) return constructWindow(windowClassName, Dialog.class, aWindow);
		return constructWindow(windowClassName, aWindow.getClass(), aWindow);
	}
	
	/**
	 * With the default null, openWindow() reports an error and returns null unless a subclass
	 * names a window class.
	 */
	protected String defaultWindowClassName() {
		return null;
	}

	public Collection<ApplicationView> getAllViews() {
		return getAllViews(this);
	}

	/**
	 * The set of open windows defines no order, so with several views this returns whichever one
	 * iteration yields first.
	 */
	public ApplicationView getView() {
		final Collection<ApplicationView> views=getAllViews();
		if (views.isEmpty()) return null;
		return views.iterator().next();
	}

	public Window getWindow() {
		final ApplicationView aView=getView();
		return (aView == null) ? null : aView.getMainWindow();
	}

	/**
	 * The windowOpening hook runs before the window becomes visible.
	 */
	protected void displayWindow(Window aWindow) {
		windowOpening(aWindow);
		aWindow.setVisible(true);
	}

	protected void installAppModel(Window aWindow) {
		if (aWindow instanceof ApplicationView) {
			((ApplicationView) aWindow).setAppModel(this);
		}
	}

	protected void notifySessionManagerOfWindowClosed(Window aWindow) {
		UISessionManager.current.windowClosed(aWindow);
	}

	protected void notifySessionManagerOfWindowClosing(Window aWindow) {
		UISessionManager.current.windowClosing(aWindow);
	}

	protected boolean notifySessionManagerOfWindowCloseRequest(Window aWindow) {
		return UISessionManager.current.confirmWindowClose(aWindow);
	}

	protected void notifySessionManagerOfWindowOpened(Window aWindow) {
		UISessionManager.current.windowOpened(aWindow);
	}

	public Window openWindow() {
		final Window aWindow=constructWindow();
		if (aWindow == null) {
			System.err.println("ERROR: No window class for " + this);
			return null;
		}
		return openWindow(aWindow);
	}

	/**
	 * Registration with the session happens later, when AWT fires its opened event on first
	 * display.
	 */
	public Window openWindow(Window aWindow) {
		configureWindow(aWindow);
		displayWindow(aWindow);
		return aWindow;
	}

	/**
	 * AWT sends its opened event only the first time a window is shown, so windowOpened is called
	 * directly here. The session ignores a window that is already registered.
	 */
	protected Window reopenWindow(Window aWindow) {
		displayWindow(aWindow);
		windowOpened(aWindow);
		return aWindow;
	}

	/**
	 * Returns false and leaves the window as it is when the session manager refuses the close.
	 */
	public boolean requestCloseWindow(Window aWindow) {
		if (!shouldAllowCloseWindow(aWindow)) return false;
		closeWindow(aWindow);
		return true;
	}

	protected void reportResourceNotFound(String resourceName) {}

	protected void reportWindowCreationFailure(Exception ex, String windowClassName) {
		System.err.println("Unable to construct window for " + getClass().getName() + ": " + windowClassName);
		ex.printStackTrace();
	}

	/**
	 * A null name gives null without a report. A lookup miss is passed to the
	 * reportResourceNotFound hook and still returns null.
	 */
	public URL resolveResourceReference(String resourceName) {
		if (resourceName == null) return null;
		URL anURL=SessionManager.current.getSystemResource(resourceName);
		if (anURL == null) {
			reportResourceNotFound(resourceName);
		}
		return anURL;
	}

	protected boolean shouldAllowCloseWindow(Window aWindow) {
		return notifySessionManagerOfWindowCloseRequest(aWindow);
	}

	protected boolean shouldDestroyWindowOnClose(Window aWindow) {
		return true;
	}

	protected void windowClosing(Window aWindow) {
		notifySessionManagerOfWindowClosing(aWindow);
	}

	protected void windowClosed(Window aWindow) {
		notifySessionManagerOfWindowClosed(aWindow);
	}

	protected void windowOpening(Window aWindow) {}

	protected void windowOpened(Window aWindow) {
		notifySessionManagerOfWindowOpened(aWindow);
	}

}
