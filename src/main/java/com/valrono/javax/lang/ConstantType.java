package com.valrono.javax.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base managed constant type. Implements a set of common methods to support
 * all subclasses of this class. The instances of this class are registered
 * on a per-ConstantType subclass basis, which means that two ConstantTypes
 * of the same class cannot share the same ordinal value or name value.
 * <p>
 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
 * name for this value, NOT to emulate the "name of the instance" as provided
 * within the Java programming language.
 *
 * @deprecated  Use the generic class {@link EnumerationValue} instead.
 */
@Deprecated
public class ConstantType {
	/** The ordinal value of this type */
	public final int ord;

	/** Name of this instance */
	public final String name;


	// static attributes -----------------------------------------------------

	/** The registry of all static constants by class */
	protected static Map<Class<? extends ConstantType>, List<ConstantType>> constantsRegistry =
						new HashMap<Class<? extends ConstantType>, List<ConstantType>>();

	/** The registry of all static synonym maps by constant class */
	protected static Map<Class<? extends ConstantType>, Map<String, String>> synonymsRegistry =
						new HashMap<Class<? extends ConstantType>, Map<String, String>>();


	// construction ----------------------------------------------------------

	/**
	 * Construct an instance of this type. Once constructed, the value of
	 * <tt>ordinalValue</tt> cannot be changes. Construction fails if the
	 * specified name is <code>null</code>.
	 *
	 * @param ordinalValue value of this ConstantType
	 * @param name         name to associate with this ConstantType
	 */
	protected ConstantType(int ordinalValue, String name) {
		// Rejects a missing name before the instance can reach the registry.
		if (name == null) {
			throw new IllegalArgumentException("Constant requires a name: " +
											   getClass().getName() + "(" + ordinalValue + ")");
		}
		// Both the field internment and the registration happen here, so that each
		// constant is registered as soon as it is constructed.
		//
		this.ord = ordinalValue;
		// The name is interned so equal names share one String instance. Lookups still compare
		// with equals.
		this.name = name.intern();
		// This runs inside the superclass constructor, before any subclass fields are assigned.
		// Overrides of isRegisteredType, validateConstant or the strictness flags must not rely on
		// subclass state.
		if (isRegisteredType()) {
			registerConstant();
		}
	}


	// static methods --------------------------------------------------------

	/**
	 * Returns the <tt>ConstantType</tt> for the value given, if there is one assigned.
	 *
	 * @param ordinalValue value of the ordinal value of the required instance
	 * @param constantClass class to search
	 * @return ConstantType associated with the value given
	 */
	public static ConstantType getConstant(int ordinalValue,
										   Class<? extends ConstantType> constantClass) {
		// The registry is keyed by the exact runtime class, so constants of a subclass are not
		// found under its superclass. The scan returns the first match.
		List<ConstantType> definedConstants = getRegisteredConstants(constantClass);
		if (definedConstants == null) {
			return null;
		}

		Iterator<?> iter = definedConstants.iterator();
		while (iter.hasNext()) {
			ConstantType aConstant = (ConstantType) iter.next();
			if (aConstant.ord == ordinalValue) {
				return aConstant;
			}
		}
		return null;
	}

	/**
	 * Returns the <tt>ConstantType</tt> associated with the specified name, given
	 * the type (class) of the constant instance to be found.
	 *
	 * @param name name of this ConstantType
	 * @param constantClass class to search
	 * @return the associated ConstantType with this name
	 */
	public static ConstantType getConstant(String name,
										   Class<? extends ConstantType> constantClass) {
		// A null name yields null rather than an exception.
		if (name == null) {
			return null;
		}
		// try to find by direct name
		ConstantType aConstant = getConstantBasic(name, constantClass);
		// Direct names take priority, so a synonym that equals a real name is never consulted.
		if (aConstant == null) {
			// try to find via synonyms
			aConstant = getConstantFromSynonym(name, constantClass);
		}
		return aConstant;
	}

	/**
	 * Returns the <tt>ConstantType</tt> associated with the specified name, given
	 * the type (class) of the constant instance to be found. Does not consider
	 * synonyms as alternate constant names. The name must match exactly, or else
	 * this method returns null.
	 *
	 * @param name name of this basic ConstantType
	 * @param constantClass class to search
	 * @return the associated ConstantType with this name
	 */
	protected static ConstantType getConstantBasic(String name,
												   Class<? extends ConstantType> constantClass) {
		List<?> definedConstants = getRegisteredConstants(constantClass);
		if (definedConstants == null) {
			return null;
		}

		Iterator<?> iter = definedConstants.iterator();
		while (iter.hasNext()) {
			ConstantType aConstant = (ConstantType) iter.next();
			if (name.equals(aConstant.name)) {
				return aConstant;
			}
		}
		return null;
	}

	/**
	 * Returns a <tt>ConstantType</tt> instance from a synonym.
	 *
	 * @param synonym name of the ConstantType to find
	 * @param constantClass class to search
	 * @return the ConstantType, or null if unavailable
	 */
	protected static ConstantType getConstantFromSynonym(String synonym,
														 Class<? extends ConstantType> constantClass) {
		// try to find via synonyms
		Map<?, ?> synonymMap = getSynonymMap(constantClass);
		if (synonymMap == null) {
			return null;
		}

		// Synonyms resolve in one step only. A synonym mapped to another synonym finds nothing and
		// returns null.
		String realName = (String) synonymMap.get(synonym);
		return (realName != null) ? getConstantBasic(realName, constantClass) : null;
	}

	/**
	 * Returns the list of ConstantType instances that represent values of this
	 * class.
	 *
	 * @param constantClass class to search
	 * @return list of ConstantType instances (may be null)
	 */
	protected static List<ConstantType> getRegisteredConstants(Class<? extends ConstantType> constantClass) {
		return constantsRegistry.get(constantClass);
	}

	/**
	 * Registers the specified instance.
	 *
	 * @param aConstant instance to register
	 * @param constantClass type of constant being registered
	 */
	protected static void registerConstant(ConstantType aConstant,
									   Class<? extends ConstantType> constantClass) {
		// allocate list if not already done
		List<ConstantType> allocatedConstants = constantsRegistry.get(constantClass);
		// Each class's list is created on its first registration. Validation runs before the add,
		// so a rejected constant throws from its constructor and is never stored.
		if (allocatedConstants == null) {
			allocatedConstants = new ArrayList<ConstantType>();
			constantsRegistry.put(constantClass, allocatedConstants);
		}
		// check sequence of constants
		aConstant.validateConstant(allocatedConstants);
		// register the constant type instance
		allocatedConstants.add(aConstant);
	}

	/**
	 * Returns the map of synonyms for a given ConstantType subclass.
	 *
	 * @param constantClass class to search
	 * @return map of synonyms
	 */
	protected static Map<?, ?> getSynonymMap(Class<?> constantClass) {
		return synonymsRegistry.get(constantClass);
	}

	/**
	 * Registers a synonym for a single element of a given ConstantType class.
	 *
	 * @param synonym name to map
	 * @param constantName constant name that is the real name
	 * @param constantClass type of constant name being registered
	 */
	protected static void registerSynonym(String synonym,
										  String constantName,
										  Class<? extends ConstantType> constantClass) {
		// allocate the map if needed
		Map<String, String> synonymMap = synonymsRegistry.get(constantClass);
		// The target name is not checked here. A synonym for an unknown name simply resolves to
		// null later. Registering the same synonym again replaces its earlier target.
		if (synonymMap == null) {
			synonymMap = new HashMap<String, String>();
			synonymsRegistry.put(constantClass, synonymMap);
		}
		// register the constant synonym
		synonymMap.put(synonym, constantName);
	}

	/**
	 * Registers multiple synonyms within a static array. The specified array
	 * looks like this: <code>{{synonym, constantName}, {synonym, constantName}}</code>
	 *
	 * @param synonymSpecs list of synonym/constant name pairs
	 * @param constantClass class for which the synonyms are established
	 */
	protected static void registerSynonyms(String[][] synonymSpecs,
										   Class<? extends ConstantType> constantClass) {
		for (int i = 0; i < synonymSpecs.length; i++) {
			// Each inner array needs at least two elements, otherwise this throws
			// ArrayIndexOutOfBoundsException. Any extra elements are ignored.
			registerSynonym(synonymSpecs[i][0], synonymSpecs[i][1], constantClass);
		}
	}

	/**
	 * Provides a standard "runtime exception" handler for fatal definition errors
	 * that occur within a subclass definition. If the specified
	 * <tt>anOrdinal</tt> is not <tt>aConstant.ord</tt>, this method throws
	 * and exception.
	 *
	 * @param anOrdinal correct ordinal value constant
	 * @param aConstant constant to check
	 */
	protected static void validateOrdinalConstant(int anOrdinal, ConstantType aConstant) {
		// Checks a separately declared int constant against the instance. The message reports the
		// instance's actual ordinal as the expected value.
		if (anOrdinal != aConstant.ord) {
			throw new IllegalStateException("Incorrect ordinal value constant for " +
										    aConstant.toSimpleConstantName() +
										    " (should be " + aConstant.ord + ")");
		}
	}


	// instance accessors methods --------------------------------------------

	/**
	 * Returns true if ord values must be sequential by registration within
	 * their class.
	 *
	 * @return true if ordinal allocation is strict
	 */
	protected boolean hasStrictOrdinalAllocation() {
		// By default gaps in ordinals are allowed. EnumerationType overrides this to require a
		// sequence.
		return false;
	}

	/**
	 * Returns indicator of whether registration must be enforced.
	 *
	 * @return true if registration should not tolerate duplicate ordinal values
	 * and names
	 */
	protected boolean hasStrictRegistryManagement() {
		return true;
	}

	/**
	 * Returns the ordinal value of this instance.
	 *
	 * @return ordinal value
	 */
	public int intValue() {
		return ord;
	}

	/**
	 * Returns indicator of whether this type should be registered.
	 *
	 * @return true if registered type
	 */
	protected boolean isRegisteredType() {
		return true;
	}

	/**
	 * Registers this particular instance for convenient lookup.
	 */
	protected void registerConstant() {
		// Keys on the runtime class, so each concrete subclass gets its own list.
		registerConstant(this, this.getClass());
	}

	/**
	 * Returns the enumerated "constant name" of this instance, exclusive of
	 * the package prefix. It is the same as {@link #toSimpleConstantName}.
	 *
	 * @return simple enumerated name
	 */
	public String toConstantName() {
		return toSimpleConstantName();
	}

	/**
	 * Returns a user-friendly display string for this constant, with the
	 * ordinal value included.
	 *
	 * @return description of this constant
	 */
	public String toDescriptionString() {
		return toConstantName() + " (" + ord + ")";
	}

	/**
	 * Creates a string that identifies the name and ordinal value of this
	 * ConstantType instance, using the fully-qualified constant name.
	 *
	 * @return identification string of this instances
	 */
	public String toIdentificationString() {
		return toQualifiedConstantName() + "(" + ord + ")";
	}

	/**
	 * Returns the fully-qualified enumerated "constant name" for using "dot"
	 * notation, with package(s) included. To exclude the package name, use
	 * {@link #toSimpleConstantName}.
	 *
	 * @return fully-qualified enumerated name
	 */
	public String toQualifiedConstantName() {
		// For class com.example.Color and name RED this gives "com.example.Color.RED".
		return getClass().getName() + "." + name;
	}

	/**
	 * Returns the simple name of a constant instance, without the package name
	 * as an enclosing scope. This behavior is consistent with a statically imported
	 * declaration.
	 *
	 * @return simple name of constant instance
	 */
	public String toSimpleConstantName() {
		return ClassX.getSimpleName(getClass()) + "." + name;
	}

	/**
	 * Returns the constant name of this instance.
	 *
	 * @return name of instance
	 */
	@Override
	public String toString() {
		// this should return just the name, not the normal
		// Java default formatting, which would include the Java type name
		return toConstantName();
	}

	/**
	 * Validates the registration details for a ConstantType instance.
	 *
	 * @param allocatedConstants list of previously allocated constants
	 */
	protected void validateConstant(List<? extends ConstantType> allocatedConstants) {
		// ordinal values cannot be duplicated, and must be sequential if this is
		// dictated by the subclass
		//
		if (hasStrictOrdinalAllocation() && allocatedConstants.size() > 0) {
			// Only the most recent registration is compared. After ordinals 0, 1, 2 the next must
			// be 3. The first constant may carry any ordinal.
			ConstantType lastConstant = allocatedConstants.get(allocatedConstants.size() - 1);
			if (this.ord != lastConstant.ord + 1) {
				throw new IllegalArgumentException("Invalid constant ordinal: " +
												   this.toIdentificationString());
			}
		}
		if (hasStrictRegistryManagement()) {
			// Every registration scans all earlier ones, so n constants cost on the order of n
			// squared comparisons.
			for (ConstantType aConstant : allocatedConstants) {
				if (this.ord == aConstant.ord) {
					throw new IllegalArgumentException("Invalid constant (duplicate ordinal): " +
													   this.toIdentificationString());
				}
				if (this.name.equals(aConstant.name)) {
					throw new IllegalArgumentException("Invalid constant (duplicate name): " +
													   this.toIdentificationString());
				}
			}
		}
	}
}
