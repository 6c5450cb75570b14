package com.valrono.javax.lang;

import java.util.List;

/**
 * Base value for all enumeration objects. Analogous to {@link java.lang.Enum}.
 * 
 * @see ConstantValue
 */
public class EnumerationValue<K extends EnumerationValue<K>> extends ConstantValue<K> implements Comparable<K> {
	// unique module-based Class reference
	private static final Class<EnumerationValue> THIS_CLASS = EnumerationValue.class;

	// construction ----------------------------------------------------------

	/**
	 * Default constructor, to be used when the ordinal value of this type should
	 * be automatically allocated within the type's registry.
	 * <p>
	 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
	 * name for this value, NOT to emulate the "name of the object" as provided
	 * within the Java programming language.
	 *
	 * @param name  name to associate with this ConstantValue
	 */
	protected EnumerationValue(String name) {
		// Auto-allocated ordinals always meet the sequential rule, unless explicit ordinals are
		// interleaved with them.
		super(name);
	}

	/**
	 * Construct an instance of this type. Once constructed, the value of
	 * <tt>ordinalValue</tt> cannot be changes. Construction fails if the
	 * specified name is <code>null</code>.
	 *
	 * @param ordinalValue value of this ConstantValue
	 * @param name         name to associate with this ConstantValue instance
	 */
	protected EnumerationValue(int ordinalValue, String name) {
		super(ordinalValue, name);
	}


	/**
	 * Returns the number of values allocated for an enumeration class
	 *
	 * @param enumType  enumeration constant type
	 * @return  number of values allocated
	 */
	public static <T extends EnumerationValue<T>> int getSize(Class<T> enumType) {
		// get the enumerations associated with a type
		List<T> values = values(enumType);
		// values returns an empty list rather than null, so an unregistered type gives 0.
		return (values == null) ? 0 : values.size();
	}

	/**
	 * Issues an exception if the specified class is not an enumeration type.
	 *
	 * @param aClass  class being tested
	 * @throws IllegalArgumentException
	 */
	@Deprecated
	public static void validateEnumerationType(Class<? extends EnumerationValue<?>> aClass) {
		if (!ClassX.isProperSubclass(aClass, THIS_CLASS)) {
			throw new IllegalArgumentException("Not an enumeration type: " + aClass.getName());
		}
	}
	

	/**
	 * Compares this object with the specified object for order. Returns a negative
	 * integer, zero, or a positive integer as this object is less than, equal to,
	 * or greater than the specified object.
	 * 
	 * @param other  other constant value to compare
	 * @return  -1, 0 or 1 by comparison of the ordinal values
	 * @see  {@link ConstantValue#compareByOrdinal(ConstantValue)}
	 */
 	@Override
	public int compareTo(K other) {
 		// Compares by ordinal only. A null other throws NullPointerException.
 		return compareByOrdinal(other);
	}
 	
	
	/**
	 * Final, so no subclass can relax the rule. Explicit ordinals 0 then 2 are rejected at 2, and
	 * the first value may be any non-negative ordinal.
	 */
	@Override
	protected final boolean hasStrictOrdinalAllocation() {
		// enumeration values must be allocated with sequential ordinals
		return true;
	}
}
