package com.valrono.javax.execution;

import com.valrono.javax.lang.ClassX;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This class provides generic dispatched actions for message invocations.
 * We validate that the reciver is NOT a class because we treat the receiver as
 * the instance we are invoking the method upon.
 * InstanceMethodAction is used for messages for instance methods (not static methods).
 */
public class InstanceMethodAction extends MessageAction {

	public InstanceMethodAction(Object receiver, Method aMethod, Object[] arguments, ExceptionHandler exceptionHandler) {
		super(receiver, aMethod, arguments, exceptionHandler);
	}
	
	public static InstanceMethodAction create(Object anInstance, String selector) {
		// The empty parameter types pair with the empty arguments, so only a no-argument method
		// qualifies.
		return create(anInstance, selector, EMPTY_PARM_TYPES, EMPTY_ARGS);
	}
	
	public static InstanceMethodAction create(Object anInstance, String selector, Class<?>[] parmTypes) {
		return create(anInstance, selector, parmTypes, null);
	}
	
	public static InstanceMethodAction create(Object anInstance, String selector, Class<?>[] parmTypes, Object[] args) {
		Method aMethod = findMethod(anInstance, selector, parmTypes);
		// Gives null rather than throwing when no method matches.
		return aMethod == null ? null : create(anInstance, aMethod, args);
	}
	
	public static InstanceMethodAction create(Object anInstance, Method aMethod, Object[] args) {
		return new InstanceMethodAction(anInstance, aMethod, args, DEFAULT_HANDLER);
	}
	
	public static Method findMethod(Object anInstance, String selector) {
		return findMethod(anInstance, selector, EMPTY_PARM_TYPES);
	}
	
	public static Method findMethod(Object anInstance, String selector, Class<?>[] parmTypes)  {
		// The lookup uses the instance's runtime class, so anInstance must not be null.
		return ClassX.getMethodOrNull( anInstance.getClass(), selector, parmTypes );
	}

	protected void validateMethod(Method aMethod) {
		super.validateMethod(aMethod);
		// Static methods are refused, because invoke ignores the receiver for them.
		if ( Modifier.isStatic(aMethod.getModifiers()) ) 
			throw new IllegalArgumentException(getSimpleClassName()+" method not an instance method: "+aMethod);
	}
	
	protected void validateReceiver(Object aReceiver) {
		super.validateReceiver(aReceiver);
		// A Class receiver is refused, because the method is invoked on the receiver object
		// itself.
		if ( aReceiver instanceof Class )
			throw new IllegalArgumentException(getSimpleClassName()+" receiver not an instance: "+aReceiver);
	}

}
