package com.valrono.javax.execution;

/**
 * Evaluating the block expression evaluates the enclosed script.
 */
public abstract class NoArgumentBlock extends BlockContext {

	private static final int NUM_ARGS = 0;
	
	public NoArgumentBlock(Object receiver, String name) {
		// Zero arguments with EMPTY_ARGS pass validateDefaultArguments. The handler is fixed to
		// DEFAULT_HANDLER at construction.
		super(receiver, name, NUM_ARGS, EMPTY_ARGS, DEFAULT_HANDLER);
	}
	
	/**
	 * Intercept exceptions from do-it evaluation, so that subclasses
	 * do not have to handle them. 
	 * @return Object
	 */
	public Object evaluate() {
		try {
			// Stored arguments are ignored here, so nothing is validated.
			return evaluateExpression();
		} catch (Throwable ex) {
			return handleEvaluationException(ex);
		}
	}

	/**
	 * This evaluate method is redefined here so that subclasses do not have to
	 * provide error / exception handling logic. The arguments are only checked
	 * to be empty. Subclasses should implement evaluateExpression().
	 * @param args Object[]
	 * @see AbstractEvaluableAction
	 */
	public Object evaluate(Object[] args) {
		try {
			// Any non-empty array fails here, including one from evaluate(Object), and goes to the
			// handler rather than straight to the caller. A null array counts as empty and passes.
			validateArguments(args);
			return evaluateExpression();
		} catch (Throwable ex) {
			return handleEvaluationException(ex);
		}
	}
	
	/**
	 * An expression can be thought of as a single statement. Subclasses should
	 * return the result of the expression evaluation. If evaluation fails, 
	 * an exception must be thrown.
	 * @return Object
	 */
	protected abstract Object evaluateExpression();
	
}
