/*
 * Callbacks for four session phases. Only confirmSessionShutdown may throw VetoException, which
 * SessionManager.shutdown treats as cancelling the shutdown.
 */
package com.valrono.javax.execution;

import com.valrono.javax.util.VetoException;

import java.util.EventListener;

public interface SessionEventListener extends EventListener
{
    public void aboutToStartSession(SessionEvent event);
    public void sessionStarted(SessionEvent event);
    public void confirmSessionShutdown(SessionEvent event) throws VetoException;
    public void aboutToShutdownSession(SessionEvent event);
}
