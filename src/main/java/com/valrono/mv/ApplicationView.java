/*
 * The window side of a model–view pair: the model installs itself and finds its views here.
 */
package com.valrono.mv;

import java.awt.Window;

public interface ApplicationView {
	public void closeWindow();
	public ApplicationModel getAppModel();
	public Window getMainWindow();
	public boolean requestCloseWindow();
	public void setAppModel(ApplicationModel aModel);
}
