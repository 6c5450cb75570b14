/*
 * MessageAction variant bound to a public static method, with the declaring class stored as the
 * receiver. The create factories look the method up by name and parameter types with findMethod,
 * and return null when no public method matches. Otherwise they build the action with the default
 * exception handler. The two validate overrides add the checks that the method is static and the
 * receiver is a Class, on top of MessageAction's own checks.
 */
package com.valrono.javax.execution;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class StaticMethodAction extends MessageAction
{
// =========================  CONSTRUCTORS  =====================================
    
    public StaticMethodAction(
        Object receiver, 
        Method aMethod, 
        Object[] arguments,
        ExceptionHandler exceptionHandler)
    {
        super(
            receiver, 
            aMethod, 
            arguments,
            exceptionHandler);
    }
    
// =========================  CLASS OPERATIONS  =================================

    public static StaticMethodAction create(Class<?> aClass, String selector)
    {   return create(aClass, selector, EMPTY_PARM_TYPES, EMPTY_ARGS); }

    public static StaticMethodAction create(Class<?> aClass, String selector, Class<?>[] parmTypes)
    {   return create(aClass, selector, parmTypes, null);    }
    
    public static StaticMethodAction create(
        Class<?> aClass, 
        String selector, 
        Class<?>[] parmTypes, 
        Object[] args)
    {
        Method aMethod = findMethod(aClass, selector, parmTypes);

        // A missing or non-public method yields null rather than an exception, so callers must
        // check the result.
        return 
            (aMethod == null) ? 
                null : create(aClass, aMethod, args);
    }
    
    public static StaticMethodAction create(
        Class<?> aClass, 
        Method aMethod, 
        Object[] args)
    {   return new StaticMethodAction(aClass, aMethod, args, DEFAULT_HANDLER);   }
    
    public static Method findMethod(Class<?> aClass, String selector) 
    {  return findMethod(aClass, selector, EMPTY_PARM_TYPES); }
    
    /**
     * getDeclaredMethod searches only aClass itself, so a static method inherited from a
     * superclass is not found. A missing or non-public method gives null, while a public method
     * that is not static throws IllegalArgumentException.
     */
    public static Method findMethod(Class<?> aClass, String selector, Class<?>[] parmTypes) 
    {
        Method aMethod;

        try
        {
            aMethod = aClass.getDeclaredMethod(selector, parmTypes);
        }
        catch (NoSuchMethodException ex)
        { return null; }

        if (! Modifier.isPublic(aMethod.getModifiers()))
            return null;
        if (! Modifier.isStatic(aMethod.getModifiers()))
            throw new IllegalArgumentException("Not a static method: " + aMethod);
        return aMethod;
    }

// =========================  OPERATIONS  =======================================
    
    protected void validateMethod(Method aMethod)
    {
        super.validateMethod(aMethod);
        // This runs after the inherited checks and rejects an instance method, which would need an
        // object receiver.
        if (! Modifier.isStatic(aMethod.getModifiers()))
            throw new IllegalArgumentException(
                getSimpleClassName()
                    + " method not static: "
                    + aMethod);
    }
    
    protected void validateReceiver(Object aReceiver)
    {
        super.validateReceiver(aReceiver);
        // The receiver must be a Class object, which is the form in which create passes aClass.
        if (! (aReceiver instanceof Class))
            throw new IllegalArgumentException(
                getSimpleClassName()
                    + " receiver not a class: "
                    + aReceiver);
    }
}
