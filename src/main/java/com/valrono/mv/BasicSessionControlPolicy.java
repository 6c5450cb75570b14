/*
 * Session control policy that ignores all window events; NOP_SESSION_CONTROL_POLICY is a shared
 * instance of it.
 */
package com.valrono.mv;

public class BasicSessionControlPolicy extends WindowEventAdaptor implements SessionControlPolicy {
	public static final SessionControlPolicy NOP_SESSION_CONTROL_POLICY=new BasicSessionControlPolicy();
}
