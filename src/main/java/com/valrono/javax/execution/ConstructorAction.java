package com.valrono.javax.execution;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * This class provides generic dispatched actions for constructor message invocations.
 * We validate that the receiver is a class because we treat the receiver as the class
 * on which the construncor is invoked.
 * Here nArgs is determined by the constructor, it is not known to the superclass.
 * ConstructorAction is used when a specific constructor must be called.
 */
public class ConstructorAction extends AbstractEvaluableAction {

	protected Constructor<?> constructor;
	
	public ConstructorAction(Class<?> aClass, Constructor<?> aConstructor, Object[] arguments, ExceptionHandler exceptionHandler) {
		// The super constructor runs this class's validateReceiver, so a non-Class receiver is
		// rejected before the constructor is checked.
		super(aClass, arguments, exceptionHandler);
		setConstructor(aConstructor);
		// The count comes from the constructor's parameter list; a varargs array counts as one. It
		// is set before validateDefaultArguments, which needs it.
		setNumberOfArguments(aConstructor.getParameterTypes().length);
		validateDefaultArguments();
	}
	
	public static ConstructorAction create (Class<?> aClass) {
		return create(aClass, EMPTY_PARM_TYPES, EMPTY_ARGS);
	}
	
	public static ConstructorAction create (Class<?> aClass, Class<?>[] parmTypes) {
		// With null arguments, a constructor that takes parameters keeps null. Arguments must then
		// be passed to evaluate.
		return create(aClass, parmTypes, null);
	}
	
	public static ConstructorAction create (Class<?> aClass, Class<?>[] parmTypes, Object[] args) {
		Constructor<?> aConstructor = findConstructor(aClass, parmTypes);
		// Gives null rather than throwing when no public constructor matches the exact parameter
		// types.
		return aConstructor == null ? null : create(aClass, aConstructor, args);
	}
	
	/* The most basic factory method for this class.
	 * The exception handler is set to DEFAULT_HANDLER.
	 * */
	public static ConstructorAction create (Class<?> aClass, Constructor<?> aConstructor, Object[] args) {
		return new ConstructorAction(aClass, aConstructor, args, DEFAULT_HANDLER);
	}
	
	/**
	 * Find a public no-argument constructor in the given class.
	 * Returns null if no constructor found.
	 */
	public static Constructor<?> findConstructor(Class<?> aClass) {
		return findConstructor(aClass, EMPTY_PARM_TYPES);
	}
	
	/**
	 * Find a public constructor in the given class with the given parameter types.
	 * Returns null if no constructor found.
	 */
	public static Constructor<?> findConstructor(Class<?> aClass, Class<?>[] parmTypes)  {
		Constructor<?> aConstructor;
		try {
			// getConstructor finds public constructors only, and the parameter types must match
			// exactly.
			aConstructor = aClass.getConstructor(parmTypes);
		} catch (NoSuchMethodException ex) {
			return null;
		}
		
		return ! Modifier.isPublic(aConstructor.getModifiers()) ? null : aConstructor;
	}
	
	public Object evaluate(Object[] args) {
		try {
			// The argument count is checked by reflection, not by validateArguments. Errors are
			// caught too, and all go to the handler. The constructor's own exceptions arrive
			// wrapped in InvocationTargetException.
			return constructor.newInstance(args);
		} catch (Throwable ex) {
			return handleEvaluationException(ex);
		}
	}
	
	public Constructor<?> getConstructor() {
		return constructor;
	}
	
	public String getSelector() {
		// The declaring class's name, since constructors have no selector of their own.
		return constructor.getName();
	}
	
	protected void setConstructor(Constructor<?> aConstructor) {
		validateConstructor(aConstructor);
		this.constructor = aConstructor;
	}
	
	public String toString() {
		return "a "+getSimpleClassName()+" {"+constructor+"}";
	}
	
	protected void validateConstructor(Constructor<?> aConstructor) {
		if (aConstructor == null)
			throw new IllegalArgumentException("ConstructorAction requires a constructor (may not be null)");
		if ( ! Modifier.isPublic(aConstructor.getModifiers()) )
			throw new IllegalArgumentException(getSimpleClassName()+" constructor not public: "+aConstructor);
	}

	/**
	 * Check of the receiver type is governed here. The type
	 * of the receiver must be a Class object, because we 
	 * use a class messages to access the reflective constructor mechanism.
	 */
	protected void validateReceiver(Object aReceiver) {
		super.validateReceiver(aReceiver);
		if ( ! (aReceiver instanceof Class) )
			throw new IllegalArgumentException(getSimpleClassName()+" receiver not a class: "+receiver);
	}

}
