/*
 * Session manager for a windowed UI. It keeps the set of open windows and tells registered window
 * listeners and a session control policy about opens, closes and close confirmations. The static
 * initializer installs an instance as current, and a replacing manager takes over the windows,
 * policy and icon reference of the one it replaces. Open and close reports are filtered through
 * the window set, so a window gives one opened event per registration and one closed event per
 * removal.
 */
package com.valrono.mv;

import com.valrono.javax.execution.SessionManager;
import com.valrono.javax.util.VetoException;

import java.awt.Window;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UISessionManager extends SessionManager {
	static {
		// Runs when the class is initialised. The field declaration below has no initializer, so
		// it leaves in place the value set here.
		installCurrent();
	}

	public static UISessionManager current;

	public static void installCurrent() {
		// instanceof is false for null, so the first call always installs a new manager.
		if (current instanceof UISessionManager) return;
		(new UISessionManager()).becomeCurrent();
	}

	protected Set<Window> windows;
	protected SessionControlPolicy sessionControlPolicy;
	protected String defaultWindowIconReference;

	protected UISessionManager() {
		super();
		initWindows();
	}

	/**
	 * The policy is moved, not shared: the source manager is left without one.
	 */
	protected void acquireSessionControlPolicy(UISessionManager aSessionManager) {
		if (aSessionManager.hasSessionControlPolicy()) {
			setSessionControlPolicy(aSessionManager.getSessionControlPolicy());
			aSessionManager.setSessionControlPolicy(null);
		}
	}

	protected void acquireSessionSettings(SessionManager aSessionManager) {
		super.acquireSessionSettings(aSessionManager);
		if ((aSessionManager != null) && (aSessionManager instanceof UISessionManager)) {
			acquireUISessionSettings((UISessionManager) aSessionManager);
		}
	}

	protected void acquireUISessionSettings(UISessionManager aSessionManager) {
		acquireWindows(aSessionManager);
		acquireSessionControlPolicy(aSessionManager);
		setDefaultWindowIconReference(aSessionManager.getDefaultWindowIconReference());
	}

	/**
	 * Takes the old manager's set itself and gives that manager a fresh empty one, so the two
	 * never share a set.
	 */
	protected void acquireWindows(UISessionManager aSessionManager) {
		windows=aSessionManager.windows;
		aSessionManager.initWindows();
	}

	public void addWindowListener(WindowEventListener aListener) {
		addListener(aListener, WindowEventListener.class);
	}

	protected void becomeCurrent() {
		super.becomeCurrent();
		current=this;
	}

	/**
	 * The first VetoException stops the loop, so later listeners are not asked. The session
	 * control policy is not consulted here.
	 */
	public boolean confirmWindowClose(Window aWindow) {
		try {
			fireConfirmWindowClose(aWindow);
		} catch (VetoException ex) {
			return false;
		}
		return true;
	}

	protected SessionControlPolicy constructDefaultSessionControlPolicy() {
		return new MultipleWindowsSessionControlPolicy();
	}

	protected void fireConfirmWindowClose(Window aWindow) throws VetoException {
		final WindowEvent event=new WindowEvent(aWindow, this, true);
		WindowEventListener[] listeners=getWindowListeners();
		for (int i=0; i < listeners.length; i++) {
			listeners[i].confirmWindowClose(event);
		}
	}

	/**
	 * Listeners hear of the close before the policy, so a policy that shuts the session down acts
	 * last.
	 */
	protected void fireWindowClosed(Window aWindow) {
		final WindowEvent event=new WindowEvent(aWindow, this);
		WindowEventListener[] listeners=getWindowListeners();
		for (int i=0; i < listeners.length; i++) {
			listeners[i].windowClosed(event);
		}
		getSessionControlPolicy().windowClosed(event);
	}

	protected void fireWindowClosing(Window aWindow) {
		final WindowEvent event=new WindowEvent(aWindow, this);
		WindowEventListener[] listeners=getWindowListeners();
		for (int i=0; i < listeners.length; i++) {
			listeners[i].windowClosing(event);
		}
	}

	/**
	 * On open the policy goes first, before the listeners.
	 */
	protected void fireWindowOpened(Window aWindow) {
		final WindowEvent event=new WindowEvent(aWindow, this);
		final WindowEventListener[] listeners=getWindowListeners();
		getSessionControlPolicy().windowOpened(event);
		for (int i=0; i < listeners.length; i++) {
			listeners[i].windowOpened(event);
		}
	}

	public String getDefaultWindowIconReference() {
		return this.defaultWindowIconReference;
	}

	/**
	 * Returns the live set rather than a copy, so it reflects later opens and closes.
	 */
	public Collection<Window> getOpenWindows() {
		return this.windows;
	}

	/**
	 * The policy is created lazily and defaults to MultipleWindowsSessionControlPolicy.
	 */
	public SessionControlPolicy getSessionControlPolicy() {
		if (!hasSessionControlPolicy()) {
			initSessionControlPolicy();
		}
		return this.sessionControlPolicy;
	}

	protected WindowEventListener[] getWindowListeners() {
		return (WindowEventListener[]) getListeners(WindowEventListener.class);
	}

	public boolean hasOpenWindows() {
		return getOpenWindows().size() > 0;
	}

	public boolean hasSessionControlPolicy() {
		return this.sessionControlPolicy != null;
	}

	protected void initSessionControlPolicy() {
		setSessionControlPolicy(constructDefaultSessionControlPolicy());
	}

	protected void initWindows() {
		this.windows=new HashSet<>();
	}

	public boolean isActive() {
		return hasOpenWindows();
	}

	public void removeWindowListener(WindowEventListener aListener) {
		removeListener(aListener, WindowEventListener.class);
	}

	public void setDefaultWindowIconReference(String anImageResourceReference) {
		this.defaultWindowIconReference=anImageResourceReference;
	}

	public void setSessionControlPolicy(SessionControlPolicy aPolicy) {
		this.sessionControlPolicy=aPolicy;
	}

	/**
	 * A window not in the set is ignored, so a second close report for the same window, such as
	 * after hiding and then disposing it, fires nothing.
	 */
	public void windowClosed(Window aWindow) {
		final boolean wasRemoved=windows.remove(aWindow);
		if (!wasRemoved) return;
		fireWindowClosed(aWindow);
	}

	public void windowClosing(Window aWindow) {
		fireWindowClosing(aWindow);
	}

	/**
	 * A window that is already registered is ignored, so reopening it fires no second opened
	 * event.
	 */
	public void windowOpened(Window aWindow) {
		final boolean wasAdded=windows.add(aWindow);
		if (!wasAdded) return;
		fireWindowOpened(aWindow);
	}
}
