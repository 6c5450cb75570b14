package com.valrono.javax.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Implements AbstractAction to specify a minimal UI hook for an operation.
 *
 */
public class OperationAction extends AbstractAction {
	
	/**
	 * Stores the listener that performs the operation.
	 */
	protected ActionListener operationHandler;
	
	/**
	 * Constructs an instance of OperationAction whose actions are delegated to the given handler.
	 * 
	 * @param name - The name of the operationAction.
	 * @param operationHandler - The actionListener to use for performed actions.
	 */
	public OperationAction(String name, ActionListener operationHandler) {
		super(name);
		this.operationHandler = operationHandler;
	}
	
	/**
	 * Constructs an OperationAction with a name and mnemonic.
	 * 
	 * @param name - the operations name
	 * @param mnemonic - the char used for the mnemonic
	 * @param operationHandler - The actionListener to use for performed actions.
	 */
	public OperationAction(String name, char mnemonic, ActionListener operationHandler) {
		// The name and handler are set first; the mnemonic is then added as an action value.
		this(name, operationHandler);
		setMnemonic(mnemonic);
	}
	
	/**
	 * Constructs an OperationAction with a name and description.
	 * 
	 * @param name - the operations name
	 * @param operationDescription - the operations description
	 * @param operationHandler - The actionListener to use for performed actions
	 */
	public OperationAction(String name, String operationDescription, ActionListener operationHandler) {
		this(name, operationHandler);
		setDescription(operationDescription);
	}
	
	/**
	 * Constructs an OperationAction with a name, mnemonic and description.
	 * 
	 * @param name - the operations name
	 * @param mnemonic - the char used for the mnemonic
	 * @param shortDescription - the operations description
	 * @param operationHandler - The actionListener to use for performed actions
	 */
	public OperationAction(String name, char mnemonic, String shortDescription, ActionListener operationHandler) {
		this(name, shortDescription, operationHandler);
		setMnemonic(mnemonic);
	}
	
	/**
	 * Handles the execution of the assigned operation.
	 * 
	 * @param event - the ActionEvent to be handled by the called operation.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The handler must be non-null, or firing the action throws NullPointerException.
		operationHandler.actionPerformed(event);
	}
	
	/**
	 * Adds this action as an item to a menu.
	 * 
	 * @param aMenu - the menu to which this operation is to be added
	 * @return JMenuItem - the newly appended menu component
	 */
	public JMenuItem appendTo(JMenu aMenu) {
		JMenuItem mi = new JMenuItem(this);
		aMenu.add(mi);
		installToolTip(mi);
		return mi;
	}
	
	/**
	 * Adds this action to a popup menu.
	 * 
	 * @param aMenu - the menu to which this action is to be appended
	 * @return JMenuItem - the newly appended menu component
	 */
	public JMenuItem appendTo(JPopupMenu aMenu) {
		JMenuItem mi = new JMenuItem(this);
		aMenu.add(mi);
		installToolTip(mi);
		return mi;
	}
	
	/**
	 * Attaches the current action to the specified button.
	 * 
	 * @param aButton - the button to which the action should be attached.
	 */
	@Deprecated
	public void attachTo(JButton aButton) {
		aButton.setAction(this);
	}
	
	/**
	 * Attaches the current action to the specified menu item.
	 * 
	 * @param aMenuItem - the menuItem for which to attach to.
	 */
	public void attachTo(JMenuItem aMenuItem) {
		// Copies only the mnemonic and accelerator; the menu item's action and tool tip are left
		// as they are.
		installMnemonic(aMenuItem);
		installAccelerator(aMenuItem);
	}
	
	/**
	 * Creates a listener for handling updates to the enabled state of an action.
	 * 
	 * @param aComponent - the component to update
	 * @return PropertyChangeListener
	 */
	protected PropertyChangeListener constructUpdateEnablementHandler(final JComponent aComponent) {
		return new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if(event.getPropertyName().equals("enabled")) {
					// AbstractAction fires "enabled" with a Boolean value, so the cast holds for
					// that property; other property changes are ignored.
					aComponent.setEnabled(((Boolean) event.getNewValue()).booleanValue());
				}
			}
			
		};
	}
	
	/**
	 * Assigns the accelerator key to the component.
	 * 
	 * @param aComponent - the component to assign the accelerator key to
	 */
	public void installAccelerator(JMenuItem aComponent) {
		KeyStroke accelerator;
		
		// An accelerator stored as anything but a KeyStroke throws ClassCastException.
		accelerator = (KeyStroke) getValue(ACCELERATOR_KEY);
		if(accelerator != null) {
			aComponent.setAccelerator(accelerator);
		}
	}
	
	/**
	 * Assigns the mnemonic key to the component.
	 * 
	 * @param aComponent - the component who's mnemonic is to be assigned.
	 */
	public void installMnemonic(AbstractButton aComponent) {
		Integer mnemonic;
		
		mnemonic = (Integer) getValue(MNEMONIC_KEY);
		if(mnemonic != null) {
			// A value under MNEMONIC_KEY that is not an Integer key code throws ClassCastException.
			aComponent.setMnemonic(mnemonic.intValue());
		}
	}
	
	/**
	 * Installs the tool tip for an action
	 * 
	 * @param aComponent the component for which the tooltip is to be installed.
	 */
	public void installToolTip(JComponent aComponent) {
		String operationDescription;
		
		operationDescription = (String) getValue(SHORT_DESCRIPTION);
		// The tip is set only when a short description exists; without one the component's tip is
		// left untouched.
		if(operationDescription != null) {
			aComponent.setToolTipText(operationDescription);
		}
	}
	
	/**
	 * Sets the accelerator key for an action.
	 * 
	 * @param keyStroke - the accelerator key to set for the action.
	 */
	public void setAccelerator(KeyStroke keyStroke) {
		putValue(ACCELERATOR_KEY, keyStroke);
	}
	
	/**
	 * Sets the description field for an action.
	 * 
	 * @param operationDescription - the short description for an operation.
	 */
	public void setDescription(String operationDescription) {
		putValue(SHORT_DESCRIPTION, operationDescription);
	}
	
	/**
	 * Sets the mnemonic key for an action.
	 * 
	 * @param mnemonic - the mnemonic key for an operation.
	 */
	public void setMnemonic(char mnemonic) {
		// Swing buttons read MNEMONIC_KEY as an Integer key code, and so does installMnemonic.
		putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(mnemonic));
	}
}
