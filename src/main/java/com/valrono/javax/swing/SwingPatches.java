package com.valrono.javax.swing;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Some methods allowing patch like functionality for swing components.
 *
 */
public class SwingPatches {
	
	/**
	 * Private constructor to prevent this class from being instantiated.
	 */
	private SwingPatches() {
		
	}
	
	/**
	 * Installs a model into the JComboBox, keeping the model's selected item.
	 * 
	 * @param aComboBox - the comboBox for which to install the model.
	 * @param aModel - the model to install into the comboBox.
	 */
	public static void installComboBoxModel(JComboBox aComboBox, ComboBoxModel aModel) {
		Object selectedValue;
		
		// The selected item is read from the new model before installing it and then set again
		// through the combo box, keeping that selection.
		selectedValue = aModel.getSelectedItem();
		aComboBox.setModel(aModel);
		aComboBox.setSelectedItem(selectedValue);
	}
}
