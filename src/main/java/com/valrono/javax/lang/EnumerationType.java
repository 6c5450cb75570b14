package com.valrono.javax.lang;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Base for construction of enumeration types. Analogous to {@link java.lang.Enum},
 * but supports greater state and method flexibility at the "type" level.
 *
 * @deprecated  Use the generic class {@link EnumerationValue} instead.
 */
@Deprecated
public class EnumerationType extends ConstantType implements Comparable<Object> {
	// unique module-based Class reference
	private static final Class<EnumerationType> THIS_CLASS = EnumerationType.class;

	// construction ----------------------------------------------------------

	/**
	 * Construct an enumeration value with the given ordinal value and name.
	 *
	 * @param ordinalValue value of this ConstantType
	 * @param name         name to associate with this ConstantType instance
	 */
	protected EnumerationType(int ordinalValue, String name) {
		// Registers immediately. Strict sequential ordinals apply because
		// hasStrictOrdinalAllocation returns true.
		super(ordinalValue, name);
	}


	// static methods --------------------------------------------------------

	/**
	 * Returns an iterator instance that returns this list of values, in
	 * registration order. If there are no values, the iterator returned will
	 * not have any elements.
	 *
	 * @param anEnumerationClass  model class to use
	 * @return  iterator of values
	 */
	public static Iterator<?> getIterator(Class<? extends EnumerationType> anEnumerationClass) {
		// Passing EnumerationType.class itself throws through getValues, instead of giving an
		// empty iterator.
		List<?> values = getValues(anEnumerationClass);
		return (values == null) ?
				Collections.EMPTY_LIST.iterator() : values.iterator();
	}

	/**
	 * Returns the size of a given enumeration class. If there are no values of
	 * that type, this will return a count of zero.
	 *
	 * @param anEnumerationClass model class of enumerations
	 * @return  number of values
	 */
	public static int getSize(Class<? extends EnumerationType>
													anEnumerationClass) {
		// get the enumerations associated with a type
		List<?> values = getValues(anEnumerationClass);
		// Zero when no value has been registered for that exact class.
		return (values == null) ? 0 : values.size();
	}

	/**
	 * Returns the list of the values associated with an enumeration
	 * type. Issues an exception if the specified class is not an enumeration.
	 *
	 * @param anEnumerationClass  class to be used
	 * @return  list of enumerations, or null if none are registered
	 */
	public static List<ConstantType> getValues(Class<? extends EnumerationType>
											   anEnumerationClass) {
		// Validation comes first, so a class that is not a proper subclass throws rather than
		// returning null.
		validateEnumerationType(anEnumerationClass);
		return getRegisteredConstants(anEnumerationClass);
	}

	/**
	 * Issues an exception if the specified class is not an enumeration type.
	 *
	 * @param aClass  class being tested
	 * @throws IllegalArgumentException
	 */
	public static void validateEnumerationType(Class<? extends EnumerationType> aClass) {
		if (!ClassX.isProperSubclass(aClass, THIS_CLASS)) {
			throw new IllegalArgumentException("Not an enumeration type: " + aClass.getName());
		}
	}

	/**
	 * Issues an exception if the specified class is not a subclass of another class.
	 *
	 * @param aClass  class being tested
	 * @param baseClass  class being checked against
	 * @throws IllegalArgumentException
	 */
	protected static void validateSubclass(Class<? extends EnumerationType> aClass,
										   Class<? extends EnumerationType> baseClass) {
		if (!ClassX.isProperSubclass(aClass, baseClass)) {
			throw new IllegalArgumentException("Not a subclass of " + baseClass.getName() +
												   ": " + aClass.getName());
		}
	}


	// instance accessors methods --------------------------------------------


	/**
	 * Compares this object, numerically, to another.
	 *
	 * @param aValue  EnumerationType instance being compared to this object
	 *
	 * @return -1,0 or 1 as this object is less than, equal to,
	 * or greater than the specified object.
	 *
	 * @throws ClassCastException if the supplied object is not an instance of the same class.
	 */
	/*
	We can only compare to the 'same' object.

	This is because first of all these object only declare that Object is comparable (i.e. cast
	to Object). Then we cannot allow comparison to the same base class (EnumerationType) as the
	result could be quite random depending on the exact nature of the comparisons made in
	terms of the actual enumerations being compared.

	So the following code explicitly prevents this class from being compared to any other class.
	 */
	@Override
	public int compareTo(Object aValue) {

		// Requires the exact same runtime class, so even a subclass of this type is rejected. A
		// null argument throws NullPointerException.
		if (!aValue.getClass().equals(this.getClass())) {
			throw new ClassCastException();
		}

		int otherOrd = ((EnumerationType) aValue).ord;

		if (this.ord == otherOrd) {
			return ComparisonConstants.EQUALS;
		}
		else {
			// Returns exactly -1, 0 or 1 by comparing ordinals.
			return (this.ord < otherOrd) ? ComparisonConstants.LESS_THAN : ComparisonConstants.GREATER_THAN;
		}
	}


	/**
	 * Returns true always. All values must be allocated with sequential
	 * ordinal values.
	 *
	 * @return  true if ordinal allocation is strict
	 */
	@Override
	protected boolean hasStrictOrdinalAllocation() {
		// Each value must be one more than the last registered one. For example, 0, 1, 2 is
		// accepted and 0, 2 is rejected at 2.
		return true;
	}
}
