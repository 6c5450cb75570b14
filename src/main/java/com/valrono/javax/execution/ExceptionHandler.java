package com.valrono.javax.execution;

/**
 * This is a simple strategy whose purpose is to decouple the invocation details of the
 * AbstractEvaluableAction from the notification and handling of actions invocation failures.
 * The canHandle() message is combined with the translation of invocation exceptions 
 * to real causes to help simplify the protocol.
 */
public interface ExceptionHandler {

	/**
	 * Returns true if this handler accepts the exception. Strategies for dealing with
	 * exceptions may vary on the kind, or cause of exception thrown. This small protocol
	 * is needed so that an EvaluableAction can distinguish between errors it can deal
	 * with and ones it cannot, and thus 'pass the buck' (see handle()).
	 */
	boolean canHandle(Throwable anException);
	
	/**
	 * Perform error handling, such as sending error notifications and logging. The returned value
	 * becomes the evaluation result; returning null lets evaluation continue with a null result.
	 * The context argument is the action whose evaluation failed.
	 */
	Object handle(Throwable anException, Object context);
}
