/*
 * Process-wide session holder built on EventManager. It keeps a table of named options and
 * notifies SessionEventListener objects of the start and shutdown phases. The active instance
 * lives in the static current field. An instance that calls becomeCurrent takes over the old one's
 * listeners and options, leaving the old one an empty option table. Start events go to listeners
 * in the forward order of getListeners, and shutdown events go in reverse. shutdown asks for
 * confirmation first and exits the JVM only if no listener vetoes.
 */
package com.valrono.javax.execution;

import com.valrono.javax.util.EventManager;
import com.valrono.javax.util.VetoException;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SessionManager extends EventManager
{
// =========================  CLASS ATTRIBUTES  =================================

    public static SessionManager current = new SessionManager();
    /**
     * The working directory, resolved to an absolute path once when the class is initialized.
     */
    public static final File DEFAULT_DIRECTORY = 
        new File(new File("").getAbsolutePath());
    public static final Object NULL_VALUE = new Object();
    
// =========================  INSTANCE VARIABLES ================================
    
    protected Map<String, Object> sessionOptions;
    
// =========================  CONSTRUCTORS  =====================================

    protected SessionManager()
    {
        initSessionOptions();
    }
    
// =========================  ACCESSORS  ========================================
    
    protected void acquireSessionOptions(SessionManager aSessionManager)
    {
        // The table is moved, not copied: this manager takes the other's map and the other gets a
        // fresh one, so the two never share an options map.
        this.sessionOptions = aSessionManager.sessionOptions;
        aSessionManager.initSessionOptions();
    }
    
    protected void acquireSessionSettings(SessionManager aSessionManager)
    {
        this.acquireEventTable(aSessionManager);
        this.acquireSessionOptions(aSessionManager);
    }
    
    public void addFirstSessionListener(SessionEventListener aListener)
    { this.addFirstListener(aListener, SessionEventListener.class); }
    
    public void addSessionListener(SessionEventListener aListener)
    { this.addListener(aListener, SessionEventListener.class); }
    
    protected void becomeCurrent()
    {
        // The null check lets a manager become current even when there is no predecessor to
        // inherit from.
        if (current != null)
            acquireSessionSettings(current);
        current = this;
    }

    protected Map<String, Object> constructSessionOptionsTable()
    {   return new HashMap<String, Object>();   }
    
    public void exit()
    {
        // Listeners hear the about-to-shutdown event before System.exit(0) ends the JVM. This path
        // has no veto step, unlike shutdown.
        fireAboutToShutdownSession();
        System.exit(0);
    }

    public void fireAboutToStartSession()
    {
        SessionEvent event = new SessionEvent(SessionEvent.ABOUT_TO_START, this);
        SessionEventListener[] listeners = this.getSessionListeners();

        for (int i=0; i < listeners.length; i++)
            listeners[i].aboutToStartSession(event);
    }
    
    protected void fireAboutToShutdownSession()
    {
        SessionEvent event = new SessionEvent(SessionEvent.ABOUT_TO_SHUTDOWN, this);
        SessionEventListener[] listeners = this.getSessionListeners();

        // Reverse order means the listener at the end of the array hears first, mirroring the
        // forward order used for start events.
        for (int i = listeners.length - 1; i >= 0; i--)
            listeners[i].aboutToShutdownSession(event);
    }
    
    protected void fireConfirmSessionShutdown() throws VetoException
    {
        SessionEvent event = new SessionEvent(SessionEvent.CONFIRM_SHUTDOWN, this);
        SessionEventListener[] listeners = this.getSessionListeners();

        // The first VetoException stops the loop, so listeners earlier in the array are not asked,
        // and the exception propagates to the caller.
        for (int i = listeners.length - 1; i >= 0; i--)
            listeners[i].confirmSessionShutdown(event);
    }

    public void fireSessionStarted()
    {
        SessionEvent event = new SessionEvent(SessionEvent.STARTED, this);
        SessionEventListener[] listeners = this.getSessionListeners();

        for (int i=0; i < listeners.length; i++)
            listeners[i].sessionStarted(event);
    }
    
    public Object getOption(String name)
    { return sessionOptions.get(name); }

    public Object getOption(String name, Object valueIfAbsent)
    {
        Object value = sessionOptions.get(name);
        
        // This separates a stored null from an absent name. A name mapped to null returns null,
        // and only a name with no entry returns valueIfAbsent.
        if (value == null && ! this.hasOption(name))
            value = valueIfAbsent;
        return value;
    }

    public URL getSystemResource(String reference)
    {   return ClassLoader.getSystemResource(reference); }

    protected SessionEventListener[] getSessionListeners()
    {   return (SessionEventListener[]) getListeners(SessionEventListener.class);    }

    public boolean hasOption(String name)
    { return sessionOptions.containsKey(name); }
    
    protected void initSessionOptions()
    { this.sessionOptions = constructSessionOptionsTable(); }
    
    public void registerOption(String name, Object value)
    { sessionOptions.put(name, value); }

    public void removeOption(String name)
    { sessionOptions.remove(name); }

    public void removeSessionListener(SessionEventListener aListener)
    { removeListener(aListener, SessionEventListener.class); }

    /**
     * A veto returns quietly and leaves the session running. Otherwise exit notifies listeners and
     * ends the JVM.
     */
    public void shutdown()
    {
        try
        {   this.fireConfirmSessionShutdown(); }
        catch (VetoException ex)
        {  return;   }
        this.exit();
    }

    public String toString()
    {
        // Only the installed manager prints as "ClassName.current"; any other falls back to the
        // inherited text.
        return 
            (this == current) ?
                (this.getClass().getName() + ".current") :
                super.toString();
    }
}
