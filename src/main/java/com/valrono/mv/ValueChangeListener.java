/*
 * Callback that value holders notify with an event carrying the old and new value.
 */
package com.valrono.mv;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener {
	public void valueChanged(ValueChangeEvent event);
}
