/*
 * No-op implementation of every SessionEventListener method, so a listener can extend it and
 * override only the phases it needs; confirmSessionShutdown never vetoes.
 */
package com.valrono.javax.execution;

import com.valrono.javax.util.VetoException;

public class SessionEventAdaptor implements SessionEventListener
{
    public SessionEventAdaptor()
    { }

    public void aboutToStartSession(SessionEvent event)
    { }
    
    public void sessionStarted(SessionEvent event)
    { }
    
    public void confirmSessionShutdown(SessionEvent event) throws VetoException
    { }
    
    public void aboutToShutdownSession(SessionEvent event)
    { }
}
