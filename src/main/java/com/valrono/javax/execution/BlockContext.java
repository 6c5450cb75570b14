package com.valrono.javax.execution;

public abstract class BlockContext extends AbstractEvaluableAction {

	/**
	 * Block contexts are named, but support evaluation with
	 * a fixed number of arguments.
	 */
	protected final String name;
	
	/**
	 * Initialize the block context with the given name and the number of arguments.
	 */
	protected BlockContext(Object receiver, String name, int nArguments, Object[] arguments, ExceptionHandler exceptionHandler) {
		// The superclass leaves the count unknown. It is set here before validateDefaultArguments,
		// which throws while it is unknown.
		super(receiver, arguments, exceptionHandler);
		// Assigned after super, so the name is still null during the receiver check in the
		// superclass constructor.
		this.name = name;
		setNumberOfArguments(nArguments);
		validateDefaultArguments();
	}
	
	/**
	 * Returns the name of the block context.
	 * @return String
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Answer null because this is not an invocation.
	 */
	public String getSelector() {
		// A block has no method or constructor name to report.
		return null;
	}
	
	public String toString() {
		return "a "+getSimpleClassName()+" {"+
			getReceiverDescription()+
			",'"+getName()+"'"+
			"}";
	}
}
