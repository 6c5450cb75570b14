package com.valrono.javax.execution;

import java.lang.reflect.InvocationTargetException;

/**
 * Abstract base implementation of the EvaluableAction interface.
 * These actions support the evaluate() invocation message by
 * delegating to an abstract evaluate(Object[]) message.
 */
public abstract class AbstractEvaluableAction implements EvaluableAction {

	/**
	 * The default handler. It accepts everything and rethrows it wrapped in a RuntimeException, so
	 * the failure reaches the caller of evaluate.
	 */
	public final static ExceptionHandler PROPAGATING_HANDLER = new ExceptionHandler() {
		public boolean canHandle(Throwable anException) {
			return true;
		}
		public Object handle(Throwable anException, Object context) {
			// The exception passed in is already unwrapped by handleEvaluationException.
			throw new RuntimeException( anException );
		}
	};

	public final static ExceptionHandler TERMINATING_HANDLER = new ExceptionHandler() {
		public boolean canHandle(Throwable anException) {
			return true;
		}
		public Object handle(Throwable anException, Object context) {
			// The report does nothing unless a subclass defines it. The handler then calls
			// shutdown on SessionManager.current and yields null as the result.
			reportEvaluationFailure(anException, context);
			SessionManager.current.shutdown();
			return null;
		}
	};
	
	public final static ExceptionHandler CONTINUABLE_HANDLER = new ExceptionHandler() {
		public boolean canHandle(Throwable anException) {
			return true;
		}
		public Object handle(Throwable anException, Object context) {
			// Evaluation carries on with null as the result.
			reportEvaluationFailure(anException, context);
			return null;
		}
	};
	
	/**
	 * Shared empty arrays for zero-parameter lookups and zero-argument evaluation.
	 */
	public final static Class<?>[] EMPTY_PARM_TYPES = {};
	public final static Object[] EMPTY_ARGS = {};
	/**
	 * Marks a count not yet set by the subclass constructor. validateDefaultArguments rejects it.
	 */
	protected final static int UNKNOWN_NUM_ARGS = -1;
	
	/**
	 * This is read when an action is created, by the create factories and the NoArgumentBlock
	 * constructor. Changing it affects actions created afterwards, not existing ones.
	 */
	public static ExceptionHandler DEFAULT_HANDLER = PROPAGATING_HANDLER;
	
	/**
	 * This is the receiver to which the action is dispatched.
	 */
	protected Object receiver;
	
	/**
	 * This is the number of required arguments.
	 */
	protected int nArguments;
	
	protected Object[] arguments;
	
	protected ExceptionHandler exceptionHandler;
	
	/**
	 * Subclasses should invoke this constructor to initialize the basic
	 * state of the action.
	 */
	protected AbstractEvaluableAction(Object receiver, Object[] arguments, ExceptionHandler exceptionHandler) {
		if (receiver == null)
			throw new IllegalArgumentException("EvaluableAction receiver may not be null");
		// setReceiver calls the overridable validateReceiver, so subclass receiver checks run
		// here, before the subclass constructor body.
		setReceiver(receiver); // validates
		// The count is unknown until the subclass sets it, so the arguments are stored here
		// without validation.
		nArguments = UNKNOWN_NUM_ARGS;
		setArguments(arguments);
		setExceptionHandler(exceptionHandler);
	}
	
	/**
	 * Unwrap the 'root' exception from the given exception, traversing some known
	 * wrapping relationships.
	 */
	public static Throwable getOriginalException(Throwable anException) {
		// Reflection wraps exceptions thrown by the invoked code in InvocationTargetException, and
		// its target is the real one. Otherwise the direct cause is taken if there is one. Only
		// one level is unwrapped.
		if (anException instanceof InvocationTargetException)
			return ((InvocationTargetException)anException).getTargetException();
		else {
			Throwable originalCause = anException.getCause();
			return (originalCause != null) ? originalCause : anException;
		}
	}
	
	/**
	 * Report a failed evaluation. Used by the terminating and continuable
	 * handlers; does nothing by default.
	 */
	protected static void reportEvaluationFailure(Throwable anException, Object context) {
	}
	
	/**
	 * Evaluate the action using its current arguments.
	 * Invocation exceptions are caught by handleEvaluationException().
	 */
	public Object evaluate() {
		// Uses the stored arguments. These stay null when the count is nonzero and none were given
		// at construction.
		return evaluate(arguments);
	}

	/**
	 * Evaluate the action using a single supplied argument.
	 * This message fails if the action requests more than one 
	 * argument. Invocation exceptions are caught by handleEvaluationException().
	 */
	public Object evaluate(Object anArg) {
		// A null anArg becomes a one-element array holding null, not a null array.
		return evaluate(new Object[] {anArg});
	}


	/**
	 * Evaluate the action using a two supplied arguments.
	 * This message fails if the action requests more or less
	 * than two arguments. Invocation exceptions are caught 
	 * by handleEvaluationException().
	 */
	public Object evaluate(Object arg1, Object arg2) {
		return evaluate(new Object[] { arg1, arg2 });
	}
	
	/**
	 * evaluate(Object[]) is abstract to implement the delegation.
	 * @see  evaluate(), evaluate(Object), evaluate(Object, Object), handleEvaluationException()
	 */	
	public abstract Object evaluate(Object[] args);
	
	/**
	 * This returns the arguments set on the receiver in the
	 * order the EvaluableAction expects them.
	 */
	public Object[] getArguments() {
		return arguments;
	}
	
	public int getNumberOfArguments() {
		return nArguments;
	}
	
	/**
	 * Returns the object method is called on
	 * @return Object 
	 */
	public Object getReceiver() {
		return receiver;
	}
	
	protected String getReceiverClassName() {
		// A Class receiver reports its own name. Any other receiver reports its runtime class.
		return receiver instanceof Class ? ((Class<?>)receiver).getName() : receiver.getClass().getName();
	}
	
	protected String getReceiverDescription() {
		if (receiver == null)
			return "(null)";
		else {
			String className = getReceiverClassName();
			return receiver instanceof Class ? "class "+className : "instance of "+className;
		}
	}
	
	/**
	 * Parts of this class are generic, requiring knowledge of the 
	 * action selector, however the selector has no uniform meaning.
	 * By allowing generic access to the 'selector' of the action,
	 * we enable some support for those generic algorithms. 
	 */	
	public abstract String getSelector();
	
	protected String getSimpleClassName() {
		return getClass().getSimpleName();
	}
	

	/**
	 * Intercept exceptions from do-it evaluation. Invocation exceptions
	 * are unwrapped and the original exception checked against the handler's 
	 * canHandle() protocol. If canHandle() returns true, its handle() method
	 * is called and its return value becomes the evaluation result. 
	 * If canHandle() indicates it cannot handle the exception, a runtime 
	 * exception is thown with the original exception.
	 */
	protected Object handleEvaluationException(Throwable ex) {
		Throwable anException = getOriginalException(ex);
		// An accepted exception's handler result becomes the evaluate result. A refused one is
		// rethrown wrapped in a RuntimeException.
		if (exceptionHandler.canHandle(anException))
			return exceptionHandler.handle(anException, this);
		else 
			throw new RuntimeException(anException);
	}


	/**
	 * Subclasses may override this method if their action allows 
	 * optional arguments; other subclasses should use the default implementation.
	 * Subclasses should invoke validateDefaultArguments() 
	 * from their constructors.
	 */
	public void setArguments(Object[] arguments) {
		// The array is stored as given, neither copied nor checked against the count.
		this.arguments = arguments;
	}

	/**
	 * The number of arguments is set by subclasses during initialization.
	 * Some kinds of actions have dynamic inputs, and the number of arguments
	 * may be reset. This method should only be invoked by a subclass when it
	 * knows that the limitations on variable arguments matches the assumptions
	 * of the client.
	 */
	protected void setNumberOfArguments(int nArguments) {
		this.nArguments = nArguments;
	}
	
	public void setExceptionHandler(ExceptionHandler aHandler) {
		this.exceptionHandler = aHandler;
	}
	
	/**
	 * Subclasses must use this method to control their initialization.
	 * It should only be invoked by subclasses that know how to validate
	 * their own receiver.
	 */
	protected void setReceiver(Object receiver) { 
		validateReceiver(receiver);
		this.receiver = receiver; 
	}
	
	protected void validateArguments(Object[] args) {
		int expectedNumArgs = getNumberOfArguments();
		// A null array counts as zero arguments. So null passes for a zero-argument action.
		int actualNumArgs = (args == null) ? 0 : args.length;
		if (actualNumArgs != expectedNumArgs)
			throw new IllegalArgumentException("Wrong number of arguments : given "+actualNumArgs+" , requires "+expectedNumArgs+" - "+this);
	}
	
	/**
	 * Most of the default implementation is generic for containing
	 * two data members: the number of required arguments, and the actual
	 * arguments. However, some kinds of actions allow for optional arguments
	 * and those may override this method.
	 * <p> Subclasses using the default validation behavior should invoke 
	 * this method from their constructors.</p>
	 */
	protected void validateDefaultArguments() {
		// Must run after setNumberOfArguments, which is why subclass constructors call it last.
		if (getNumberOfArguments() == UNKNOWN_NUM_ARGS){
			throw new IllegalStateException("Constructor init error: nArgs not defined");
		}
		else if (arguments == null) {
			// Null arguments are replaced by EMPTY_ARGS only for a zero count. Otherwise they stay
			// null, and arguments must be passed at evaluate time.
			if (getNumberOfArguments() == 0)
				setArguments(EMPTY_ARGS);
		}
		else
			validateArguments(arguments);
	}
	
	protected void validateReceiver(Object aReceiver) {
		if (aReceiver == null)
			throw new IllegalArgumentException ("Evaluable action receiver may not be null.");
	}
}
