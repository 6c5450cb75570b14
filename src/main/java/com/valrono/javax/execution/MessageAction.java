/*
 * Wraps a public reflective Method so that evaluating the action invokes it on the receiver; the
 * method's parameter count becomes the required argument count, and any failure from the call goes
 * to the exception handler, whose result is returned instead.
 */
package com.valrono.javax.execution;

import com.valrono.javax.lang.ClassX;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This class provides generic dispatched actions for message invocations.
 * Here nArgs is determined by the method, it is not known to the superclass.
 */
public class MessageAction extends AbstractEvaluableAction {

	protected Method method;
	
	public MessageAction(Object receiver, Method aMethod, Object[] arguments,
			ExceptionHandler exceptionHandler) {
		super(receiver, arguments, exceptionHandler);
		setMethod(aMethod);
		// Must follow setMethod and precede validateDefaultArguments, which throws while the count
		// is still -1; a two-parameter method gives a count of 2.
		setNumberOfArguments(aMethod.getParameterTypes().length);
		validateDefaultArguments();
	}
	


	public Object evaluate(Object[] args) {
		try {
			return method.invoke(receiver, args);
		} catch (Throwable ex) {
			// Method.invoke wraps the callee's exception in InvocationTargetException, which the
			// handler path unwraps first.
			return handleEvaluationException(ex);
		}
	}
		
	public Method getMethod() {
		return method;
	}
	
	public String getSelector() {
		return method.getName();
	}
	
	protected void setMethod(Method aMethod) {
		validateMethod(aMethod);
		this.method = aMethod;
	}
	
	public String toString() {
		return getSimpleClassName()+" {"+getReceiverDescription()+
				", "+ClassX.toSimpleSignatureDescription(method)+
				"}";
	}
	
	protected void validateMethod(Method aMethod) {
		if (aMethod == null)
			throw new IllegalArgumentException("MessageAction requires a method (may not be null)");
		if ( ! Modifier.isPublic(aMethod.getModifiers()) )
			throw new IllegalArgumentException(getSimpleClassName()+" method not public: "+aMethod);
	}
}
