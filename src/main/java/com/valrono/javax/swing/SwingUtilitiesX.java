package com.valrono.javax.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Provides a number of operations that are related to the swing utilities.
 *
 */
public class SwingUtilitiesX {
	
	/**
	 * Private constructor to prevent this class from being instantiated.
	 */
	private SwingUtilitiesX() {
		
	}
	
	/**
	 * Gets the ancestor with the specified name from the invoker of the passed in popup menu.
	 * 
	 * @param name - the name of the ancestor to lookup.
	 * @param menu - the popup menu handler that is the source of the ancestor lookup.
	 * @return Container
	 */
	public static Container getAncestorNamed(String name, JPopupMenu menu) {
		if(menu == null) {
			return null;
		}
		// A popup with no invoker gives null through the null check in the component overload.
		return getAncestorNamed(name, menu.getInvoker());
	}
	
	/**
	 * Gets the ancestor with the specified name from the passed in component.
	 * 
	 * @param name - the name of the ancestor to lookup.
	 * @param component - the component that is the source of the ancestor lookup.
	 * @return Container
	 */
	public static Container getAncestorNamed(String name, Component component) {
		if(component == null || name == null) {
			return null;
		}
		// A popup menu is not inside its invoker's component tree, so the search moves from the
		// popup to its invoker and continues there.
		if(component.getParent() instanceof JPopupMenu) {
			return getAncestorNamed(name, (JPopupMenu) component.getParent());
		}
		if(component instanceof JPopupMenu) {
			return getAncestorNamed(name, (JPopupMenu) component);
		}
		return SwingUtilities.getAncestorNamed(name, component);
	}
}
