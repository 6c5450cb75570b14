package com.valrono.javax.lang;

/**
 * Base managed constant value type that provides a string description for
 * a value. Implements a set of common methods to support
 * all subclasses of this class. The instances of this class are registered
 * on a per-ConstantValue subclass basis, which means that two ConstantValues
 * of the same class cannot share the same ordinal value or name value.
 * <p>
 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
 * name for this value, NOT to emulate the "name" of the object as provided
 * within the Java programming language.
 */
public abstract class ConstantValueWithDescription<K extends ConstantValueWithDescription<K>> extends
		ConstantValue<K> {

	/** Description of this instance */
	public final String description;


	/**
	 * Default constructor, to be used when the ordinal value of this type should
	 * be automatically allocated within the type's registry.
	 * 
	 * <p>The <tt>name</tt> attribute is intended to provide a consistent enumerated
	 * name for this value, NOT to emulate the "name" of the object as provided
	 * within the Java programming language.
	 * 
	 * <p>The <tt>description</tt> attribute is intended to provide a user-friendly
	 * name of this type, but it can duplicate the content of the <tt>name</tt> attribute.
	 * 
	 * @param name        name to associate with this ConstantValueWithDescription
	 * @param description description of this ConstantValueWithDescription
	 */
	protected ConstantValueWithDescription(String name, String description) {
		// Auto-allocates the ordinal from the class's counter.
		this(NEXT_ORDINAL, name, description);
	}

	/**
	 * Primary constructor with explicit allocation of ordinal value.
	 * <p>
	 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
	 * name for this value, NOT to emulate the "name" of the object as provided
	 * within the Java programming language.
	 * 
	 * <p>The <tt>description</tt> attribute is intended to provide a user-friendly
	 * name of this type, but it can duplicate the content of the <tt>name</tt> attribute.
	 * 
	 * @param ordinalValue value of this ConstantValueWithDescription, or NEXT_ORDINAL
	 * @param name         name to associate with this ConstantValueWithDescription
	 * @param description  description of this ConstantValueWithDescription
	 */
	protected ConstantValueWithDescription(int ordinalValue, String name, String description) {
		// The super constructor validates and registers this instance before the description is
		// assigned. Any override called during that step sees description as null.
		super(ordinalValue, name);
		// The value is not checked, so the description may be null.
		this.description = description;
	}


	/**
	 * Returns the description of this value.
	 *
	 * @return  description of this value
	 */
	public String description() {
		return description;
	}
}
