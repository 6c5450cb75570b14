package com.valrono.javax.lang;

/**
 * Defines a set of constants representing integer values returned as the result
 * of a comparison operation.
 */
public class ComparisonConstants {
	/** The first object is less than the second object */
	public static final int LESS_THAN = -1;

	/** The two objects are equal */
	public static final int EQUALS = 0;

	/** The first object is greater than the second object */
	public static final int GREATER_THAN = 1;


	/**
	 * The class only holds the -1, 0 and 1 comparison results and is never instantiated.
	 */
	private ComparisonConstants() {
		// cannot instantiate
	}
}
