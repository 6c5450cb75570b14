/*
 * Window event listener that UISessionManager notifies as its session policy.
 */
package com.valrono.mv;

public interface SessionControlPolicy extends WindowEventListener {
}
