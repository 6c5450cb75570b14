package com.valrono.javax.execution;

/**
 * EvaluableAction models executable expressions like block
 * closures, message invocations, or constructors. The invocation 
 * messages (evaluate()) cause the action to be 'called' in 
 * the context defined by the receiver object and the action's
 * type.
 * The evaluation of an EvaluableAction may return a result.
 * <pre> 
 * 	A message pattern is an array of objects containing
 * a selector and the required arguments. For example the pattern
 * { "foo:bar:baz:", arg1Obj, arg2Obj, arg3Obj } is a message
 * selector 'foo:bar:baz:' with arguments Object arg1Obj, Object arg2Obj and Object arg3Obj.
 * </pre>
 */
public interface EvaluableAction {
	
	/**
	 * Returns the arguments to be used for evaluation.
	 * @return Object[]
	 */
	Object[] getArguments();
	
	/**
	 * The receiver serves as the context for evaluating the
	 * AbstractEvaluableAction 
	 * @return Object
	 */
	Object getReceiver();
	
	/**
	 * Parts of this class are generic, requiring knowledge of the 
	 * action selector, however the selector has no uniform meaning.
	 * By allowing generic access to the 'selector' of the action,
	 * we enable some support for those generic algorithms. 
	 * @return String
	 */	
	String getSelector();
	
	/**
	 * Evaluate the action using the arguments supplied when
	 * the action was created.
	 * @return Object
	 */
	public Object evaluate();

	/**
	 * Evaluate the action using the single argument.
	 * @return Object
	 */
	public Object evaluate(Object anArg);

	/**
	 * Evaluate the action using the two arguments.
	 * @return Object
	 */
	public Object evaluate(Object arg1, Object arg2);
	
	/**
	 * Evaluate the action using the given arguments.
	 * @return Object
	 */
	public Object evaluate(Object[] args);

	/**
	 * Set the arguments that should be used when evaluating the action.
	 * Subclass behaviors vary on argument validation: some require
	 * that the number of arguments precisely equal the number parms
	 * in the action; while others allow fewer arguments.
	 * @param args Object[]
	 */
	void setArguments(Object[] args);
	
	/**
	 * Set the handler invoked when an exception is thrown during
	 * invocation.
	 * @param aHandler ExceptionHandler
	 */
	void setExceptionHandler(ExceptionHandler aHandler);

}
