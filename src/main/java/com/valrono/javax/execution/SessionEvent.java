/*
 * Session lifecycle event carrying an integer id that names the phase it reports. SessionManager's
 * fire methods use the four constants as ids, and only the shutdown-confirmation id is vetoable.
 */
package com.valrono.javax.execution;

import com.valrono.javax.util.ConfirmationEventObject;

public class SessionEvent extends ConfirmationEventObject
{
// =========================  INSTANCE VARIABLES  ===============================

    protected int id;

// =========================  CLASS ATTRIBUTES  =================================

    public static final int ABOUT_TO_START          = 100;
    public static final int STARTED                 = 110;
    public static final int CONFIRM_SHUTDOWN        = 200;
    public static final int ABOUT_TO_SHUTDOWN       = 210;
    
// =========================  CONSTRUCTORS  =====================================
    
    public SessionEvent(int id, Object source)
    {
        super(source);
        this.id = id;
    }

// =========================  ACCESSORS  ========================================
    
    public int getID()
    { return this.id;  }
    
    /**
     * Only CONFIRM_SHUTDOWN events may be refused, which matches the one listener method that
     * declares VetoException.
     */
    protected boolean isVetoable()
    {   return this.id == CONFIRM_SHUTDOWN;  }
}
