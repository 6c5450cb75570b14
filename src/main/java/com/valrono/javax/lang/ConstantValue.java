package com.valrono.javax.lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base managed constant value type. Implements a set of common methods to support
 * all subclasses of this class. The instances of this class are registered
 * on a per-ConstantValue subclass basis, which means that two ConstantValues
 * of the same class cannot share the same ordinal value or name value.
 * <p>
 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
 * name for this value, NOT to emulate the "name of the instance" as provided
 * within the Java programming language.
 */
public abstract class ConstantValue<K extends ConstantValue<K>> {
	// unique module-based Class reference
	private static final Class<ConstantValue> THIS_CLASS = ConstantValue.class;

	/** Special value forcing automatic allocation of ordinals within type */
	protected static final int NEXT_ORDINAL = -1;

	/** Structure for maintaining constants within the registry */
	static class ConstantsRegistryEntry {
		/** type of values for this registry entry */
		Class<? extends ConstantValue<?>> constantType;

		/** next available ordinal value, used for auto-allocation */
		int nextOrdinal = 0;

		/** list of allocated constants of this type */
		List<? extends ConstantValue<?>> constants;

		/** map of synonyms (keys) to constant names (values) */
		Map<String, String> synonyms;

		/**
		 * Creates a registry entry of the given type, starting with an
		 * auto-allocated ordinal value of zero.
		 *
		 * @param constantType registered type for this entry
		 */
		ConstantsRegistryEntry(Class<? extends ConstantValue<?>> constantType) {
			// nextOrdinal starts at 0, and constants and synonyms stay null until first needed.
			this.constantType = constantType;
		}
		
		@Override
		public String toString() {
			// This gives, for example, "ConstantsRegistryEntry<com.example.Color, 3 constants,
			// nextOrdinal=3>".
			return String.format("%s<%s, %s constants, nextOrdinal=%s>",
					getClass().getSimpleName(), constantType.getName(), 
					constants == null ? 0 : constants.size(), nextOrdinal);
		}
	}

	// static attributes -----------------------------------------------------

	// Constant value types are registered as keys of the registry map
	// on a strict runtime class basis
	/** The registry of all static constants by class */
	protected static final Map<Class<? extends ConstantValue<?>>,ConstantsRegistryEntry> constantsRegistry = 
			new HashMap<Class<? extends ConstantValue<?>>,ConstantsRegistryEntry>();


	// instance attributes ---------------------------------------------------

	/** The ordinal value of this type */
	public final int ord;

	/** Name of this instance */
	public final String name;


	// static methods --------------------------------------------------------

	/**
	 * Returns the <tt>ConstantValue</tt> for the value given, if there is one assigned.
	 *
	 * @param ordinalValue  value of the ordinal value of the required instance
	 * @param constantType  constant type enumeration to search
	 * @return  ConstantValue associated with the value given
	 */
	public static <T extends ConstantValue<T>> T getConstant(int ordinalValue, 
			Class<T> constantType) {
		// Looks up by exact class and returns the first constant with that ordinal.
		List<T> definedConstants = getRegisteredConstants(constantType);
		if (definedConstants == null) {
			return null;
		}
		for (T aConstant : definedConstants) {
			if (aConstant.ord == ordinalValue) {
				return aConstant;
			}
		}
		return null;
	}

	/**
	 * Returns the <tt>ConstantValue</tt> associated with the specified name, given
	 * the type (class) of the constant instance to be found.
	 *
	 * @param name  name of this ConstantValue
	 * @param constantType  class to search
	 * @return  the associated ConstantValue with this name
	 */
	public static <T extends ConstantValue<T>> T getConstant(String name, 
			Class<T> constantType) {
		// A null name yields null here. valueOf turns this case into a NullPointerException.
		if (name == null) {
			return null;
		}
		// try to find by direct name
		T aConstant = getConstantFromName(name, constantType);
		if (aConstant == null) {
			// try to find via synonyms
			aConstant = getConstantFromSynonym(name, constantType);
		}
		// no exception thrown if not found
		return aConstant;
	}

	/**
	 * Returns a ConstantValue instance from a direct, non-synonym name.
	 *
	 * @param name  name of the ConstantValue to find
	 * @param constantType  class to search
	 * @return  the constant, or null if unavailable
	 */
	protected static <T extends ConstantValue<T>> T getConstantFromName(
			String name, Class<T> constantType) {
		List<T> definedConstants = getRegisteredConstants(constantType);
		if (definedConstants == null) {
			return null;
		}
		for (T aConstant : definedConstants) {
			if (name.equals(aConstant.name)) {
				return aConstant;
			}
		}
		return null;
	}

	/**
	 * Returns a ConstantValue instance from a synonym.
	 *
	 * @param synonym  name of the ConstantValue to find
	 * @param constantType  class to search
	 * @return  the constant, or null if unavailable
	 */
	protected static <T extends ConstantValue<T>> T getConstantFromSynonym(
			String synonym, Class<T> constantType) {
		// try to find via synonyms
		ConstantsRegistryEntry entry = getRegistryEntry(constantType);
		// getRegistryEntry never returns null, but it adds an empty entry for a type that has not
		// been seen yet.
		Map<String, String> synonymMap = entry.synonyms;
		if (synonymMap == null) {
			return null;
		}

		// Synonyms resolve in one step. The mapped name is looked up only as a direct name.
		String realName = synonymMap.get(synonym);
		return (realName != null) ? getConstantFromName(realName, constantType) : null;
	}

	/**
	 * Returns the registry entry for the specified constant type, creating
	 * it if not yet present.
	 * @param constantType  type of constant values
	 * @return  entry to use
	 */
	protected static ConstantsRegistryEntry getRegistryEntry(Class<? extends ConstantValue<?>> constantType) {
		// On a miss an entry is created and stored, so callers always receive a non-null entry.
		ConstantsRegistryEntry entry = constantsRegistry.get(constantType);
		// a single ConstantsRegistryEntry stores all data fields in one place
		if (entry == null) {
			entry = new ConstantsRegistryEntry(constantType);
			constantsRegistry.put(entry.constantType, entry);
		}
		return entry;
	}

	/**
	 * Returns the list of ConstantValue instances that represent values of this
	 * class, if any are present.
	 *
	 * @param constantType  class of constant values to obtain
	 * @return  list of raw ConstantValue instances, or null if none defined
	 */
	public static List<? extends ConstantValue<?>> getConstantValues(Class<? extends ConstantValue<?>> constantType) {
		// check both null conditions, to avoid throwing an exception
		ConstantsRegistryEntry entry = constantsRegistry.get(constantType);
		// Returns the registry's own list. Later registrations and removals show up in it.
		return (entry != null) && (entry.constants != null) ? entry.constants : null;
	}

	/**
	 * Returns the list of ConstantValue instances that represent values of this
	 * class, if any are present.
	 *
	 * @param constantType  class of constant values to obtain
	 * @return  list of ConstantValue instances, or null if none defined
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static <T extends ConstantValue<T>> List<T> getRegisteredConstants(
			Class<T> constantType) {
		ConstantsRegistryEntry entry = constantsRegistry.get(constantType);
		// The unchecked cast holds because registerConstant stores each instance under its own
		// getClass() key.
		return (entry != null) && (entry.constants != null) ? (List<T>) (List) entry.constants : null;
	}

	/**
	 * Registers a synonym for a single element of a given ConstantValue class.
	 *
	 * @param synonym       name to map
	 * @param constantName  constant name that is the real name
	 * @param constantType  type of constant name being registered
	 */
	protected static void registerSynonym(String synonym,
										  String constantName,
										  Class<? extends ConstantValue<?>> constantType) {
		// allocate the map if needed
		ConstantsRegistryEntry entry = getRegistryEntry(constantType);
		// The map is created before the target is validated, so it can exist even when this call
		// throws.
		Map<String, String> synonymMap = entry.synonyms;
		if (synonymMap == null) {
			synonymMap = new HashMap<String, String>();
			entry.synonyms = synonymMap;
		}
		// register the constant synonym
		if (entry.constants != null) {
			// the synonym must refer to a defined constant, and the constant type
			// must allow synonyms
			for (ConstantValue<?> aConstant : entry.constants) {
				// Synonyms must be registered after the constants they name, for example after the
				// constant fields in a static initialiser.
				if (aConstant.name.equals(constantName)) {
					// The check asks the matching instance, and allowSynonyms defaults to false. A
					// subclass must override it before synonyms can be added.
					if (!aConstant.allowSynonyms()) {
						throw new IllegalArgumentException(
								"Synonyms not allowed for " + constantType.getName());
					}
					synonymMap.put(synonym, constantName);
					return;
				}
			}
		}
		// no constant of this type has this name
		throw new IllegalArgumentException(
				"No constant " + constantType.getName() + "." + constantName + " defined");
	}

	/**
	 * Registers multiple synonyms within a static array. The specified array
	 * looks like this: <code>{{synonym, constantName}, {synonym, constantName}}</code>
	 *
	 * @param synonymSpecs  list of synonym/constant name pairs
	 * @param constantType  class for which the synonyms are established
	 */
	protected static void registerSynonyms(String[][] synonymSpecs,
										   Class<? extends ConstantValue<?>> constantType) {
		for (String[] spec : synonymSpecs) {
			// Each spec needs at least two elements, and any extra elements are ignored.
			registerSynonym(spec[0], spec[1], constantType);
		}
	}

	/**
	 * Provides a standard "runtime exception" handler for fatal definition errors
	 * that occur within a subclass definition. If the specified
	 * <tt>anOrdinal</tt> is not <tt>aConstant.ord</tt>, this method throws
	 * and exception.
	 *
	 * @param anOrdinal  correct ordinal value constant
	 * @param aConstant  constant to check
	 */
	protected static void validateOrdinalConstant(int anOrdinal, ConstantValue<?> aConstant) {
		// Throws when a separately declared int constant disagrees with the instance's ordinal.
		if (anOrdinal != aConstant.ord) {
			throw new IllegalStateException("Incorrect ordinal value constant for " +
										    aConstant.toSimpleConstantName() +
										    " (should be " + aConstant.ord + ")");
		}
	}

	/**
	 * Issues an exception if the specified class is not a subclass of this class.
	 *
	 * @param aClass  class being tested
	 * @throws IllegalArgumentException
	 */
	@Deprecated
	protected static void validateSubclass(Class<? extends ConstantValue<?>> aClass) {
		if (!ClassX.isProperSubclass(aClass, THIS_CLASS)) {
			throw new IllegalArgumentException(
					"Not a subclass of " + THIS_CLASS.getName() + ": " + aClass.getName());
		}
	}

	/**
	 * Issues an exception if the specified class is not a subclass of another class.
	 *
	 * @param aClass  class being tested
	 * @param baseClass  class being checked against
	 * @throws IllegalArgumentException
	 */
	@Deprecated
	protected static void validateSubclass(Class<? extends ConstantValue<?>> aClass,
			Class<? extends ConstantValue<?>> baseClass) {
		if (!ClassX.isProperSubclass(aClass, baseClass)) {
			throw new IllegalArgumentException(
					"Not a subclass of " + baseClass.getName() + ": " + aClass.getName());
		}
	}

	/**
	 * Returns the <tt>ConstantValue</tt> associated with the specified name, given
	 * the type (class) of the constant instance to be found.
	 *
	 * @param name  name of this ConstantValue
	 * @param constantType  class to search
	 * @return  the associated ConstantValue with this name
	 */
	public static <T extends ConstantValue<T>> T valueOf(Class<T> constantType,
														 String name) {
		// The lookup runs first, so the exception checks below cost nothing on success.
		T result = getConstant(name, constantType);
		if (result != null) {
			return result;
		}

		// throws the same exceptions as JDK enum in case of invalid arguments
		if (name == null) {
			// As with Enum.valueOf, a null name raises NullPointerException rather than
			// IllegalArgumentException.
			throw new NullPointerException("Name is null");
		}
		else if (!ClassX.isProperSubclass(constantType, THIS_CLASS)) {
			// Reached when the type is ConstantValue itself or, through raw types, not a subclass
			// at all.
			throw new IllegalArgumentException(constantType.getName() + " is not a ConstantValue");
		}
		else {
			throw new IllegalArgumentException("No constant " + constantType.getName() + "." + name);
		}
	}

	/**
	 * Returns an immutable list of all of the registered constants for a given
	 * class of values. Note that the constants are returned in the order
	 * they were registered; if the constants are registered in static fields
	 * at the class level, they will be returned in their order of declaration.
	 *
	 * @param constantType  class to evaluate
	 * @return  immutable list of ConstantValue
	 */
	public static <T extends ConstantValue<T>> List<T> values(Class<T> constantType) {
		List<T> values = getRegisteredConstants(constantType);
		// An empty list when nothing is registered. Otherwise this is a read-only view over the
		// live list, so later changes remain visible through it.
		return (values == null) ? Collections.<T>emptyList() :
								  Collections.unmodifiableList(values);
	}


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
	protected ConstantValue(String name) {
		// NEXT_ORDINAL (-1) requests the next value from this class's counter.
		this(NEXT_ORDINAL, name);
	}

	/**
	 * Primary constructor with explicit allocation of ordinal value.
	 * <p>
	 * The <tt>name</tt> attribute is intended to provide a consistent enumerated
	 * name for this value, NOT to emulate the "name of the object" as provided
	 * within the Java programming language.
	 *
	 * @param ordinalValue  value of this ConstantValue, or NEXT_ORDINAL
	 * @param name  name to associate with this ConstantValue
	 */
	protected ConstantValue(int ordinalValue, String name) {
		// Both the field internment and the registration happen here, so that each
		// constant is registered as soon as it is constructed.
		//
		// automatically allocate ordinal values within type
		if (ordinalValue == NEXT_ORDINAL) {
			// Takes the counter value and advances it before any validation, so a constructor that
			// then throws still uses up an ordinal. Two auto-allocated constants get 0 and 1.
			// Explicit ordinals do not advance the counter, so an explicit 0 followed by an
			// auto-allocated one duplicates 0 and is rejected.
			ConstantsRegistryEntry entry = findOrCreateRegistryEntry();
			ordinalValue = entry.nextOrdinal;
			entry.nextOrdinal++;
		}
		// reject any other negative value
		if (ordinalValue < 0) {
			// Zero is accepted. Since an explicit -1 means auto-allocation, only values of -2 and
			// below reach this point.
			throw new IllegalArgumentException(String.format("Constant ordinal must be a positive integer: %s (%s, %s)",
					getClass().getName(), ordinalValue, name));
		}
		// Checked after allocation, so a null name still advances the counter.
		if (name == null) {
			throw new IllegalArgumentException(String.format("Constant requires a name: %s (%s)",
					getClass().getName(), ordinalValue));
		}
		this.ord = ordinalValue;
		// Interned so equal names share one instance, while lookups still use equals.
		this.name = name.intern();
		// Always true, because isRegisteredType is final. Registration happens before any subclass
		// field is assigned.
		if (isRegisteredType()) {
			registerConstant();
		}
	}


	// instance accessors ----------------------------------------------------

	/**
	 * Returns indicator of whether this constant allows synonyms for its name.
	 *
	 * @return  true if synonyms can be established for its name
	 */
	protected boolean allowSynonyms() {
		return false;
	}

	/**
	 * Prevents constants from being cloned.
	 *
	 * @throws CloneNotSupportedException
	 */
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		// A final override that always throws, so subclasses cannot make copies of a constant by
		// cloning.
		throw new CloneNotSupportedException();
	}

	/**
	 * Compares the ordinal values of this constant and another. Returns a negative
	 * integer, zero, or a positive integer as this object is less than, equal to,
	 * or greater than the specified object.
	 *
	 * @param other  object to compare
	 * @return  whether this object is less than, equal to, or greater than the specified
	 * object
	 */
	public int compareByOrdinal(K other) {
		// Returns exactly one of the ComparisonConstants. A null other throws
		// NullPointerException.
		if (this.ord == other.ord) {
			return ComparisonConstants.EQUALS;
		}
		else {
			return (this.ord < other.ord) ? ComparisonConstants.LESS_THAN : ComparisonConstants.GREATER_THAN;
		}
	}

	/**
	 * Returns the constant type that this class represents. This mirrors the behavior
	 * of the instance method {@link Enum#getDeclaringClass()}.
	 *
	 * @return the constant type that this object represents
	 * @see {@link Enum#getDeclaringClass()}
	 */
	public Class<K> constantType() {
		// Assumes that the runtime class of a constant is its constant type,
		// so this cast will not fail
		//
		@SuppressWarnings("unchecked")
		Class<K> type = (Class<K>) this.getClass();
		// The type is the runtime class. A constant declared with its own class body therefore
		// reports and registers under that anonymous class.
		return type;
	}

	/**
	 * Finds or creates a new registry entry for the current constant type.
	 * 
	 * @return  registry entry
	 */
	protected ConstantsRegistryEntry findOrCreateRegistryEntry() {
		// the entry is created on demand, since a constructor may run before
		// any entry exists for this type
		ConstantsRegistryEntry entry = constantsRegistry.get(this.getClass());
		// Keyed by getClass(), which matches the key used for lookups by type.
		if (entry == null) {
			entry = new ConstantsRegistryEntry(constantType());
			constantsRegistry.put(entry.constantType, entry);
		}
		return entry;
	}

	/**
	 * Returns true if ord values must be sequential by registration within
	 * their class.
	 *
	 * @return  true if ordinal allocation is strict
	 */
	protected boolean hasStrictOrdinalAllocation() {
		// Gaps are allowed by default. EnumerationValue overrides this to require consecutive
		// ordinals.
		return false;
	}

	/**
	 * Returns indicator of whether registration must be enforced.
	 *
	 * @return  true if registration should not tolerate duplicate ordinal values
	 *          and names
	 */
	protected final boolean hasStrictRegistryManagement() {
		// Final, so duplicate ordinals and names are always rejected.
		return true;
	}

	/**
	 * Returns the ordinal value of this instance.
	 *
	 * @return  ordinal value
	 */
	public int intValue() {
		return this.ord;
	}

	/**
	 * Returns indicator of whether this type should be registered.
	 *
	 * @return  true if registered type
	 */
	protected final boolean isRegisteredType() {
		return true;
	}

	/**
	 * Returns the ordinal value of this instance.
	 * 
	 * <p>This method mirrors the {@link java.lang.Enum#ordinal()} method.
	 * 
	 * @return  ordinal value
	 */
	public final int ordinal() {
		return this.ord;
	}

	/**
	 * Returns the name of this instance.
	 * 
	 * <p>This method mirrors the {@link java.lang.Enum#name()} method.
	 * 
	 * @return  name of this instance
	 */
	public final String name() {
		return this.name;
	}

	/**
	 * Registers this particular instance for convenient lookup.
	 */
	protected void registerConstant() {
		ConstantsRegistryEntry entry = findOrCreateRegistryEntry();
		// the list is stored on the registry entry
		@SuppressWarnings({"unchecked", "rawtypes"})
		List<ConstantValue<K>> allocatedConstants =
				(List<ConstantValue<K>>) (List) entry.constants;
		// The list is created on first registration. Validation precedes the add, so a rejected
		// constant is never stored.
		if (allocatedConstants == null) {
			allocatedConstants = new ArrayList<ConstantValue<K>>();
			entry.constants = allocatedConstants;
		}
		// check sequence of constants
		validateConstant(allocatedConstants);
		// register the constant value instance
		allocatedConstants.add(this);
	}

	/**
	 * This method removes this instance from the registry for values of
	 * this class, completely undoing the registration resulting from
	 * its allocation. After this method executes, this object
	 * no longer is a member of the list of ConstantValues returned by
	 * {@link #getConstantValues(Class)}, if such a list exists.
	 *
	 * @return  true if the registered value was removed, false if not
	 */
	public boolean removeConstant() {
		// Removal leaves nextOrdinal and the synonyms untouched. A synonym naming a removed
		// constant then resolves to null.
		ConstantsRegistryEntry entry = constantsRegistry.get(this.getClass());
		if (entry == null) {
			return false;
		}
		@SuppressWarnings({"unchecked", "rawtypes"})
		List<ConstantValue<K>> allocatedConstants =
				(List<ConstantValue<K>>) (List) entry.constants;
		if (allocatedConstants == null) {
			return false;
		}
		else {
			// List.remove matches with equals and removes only the first match.
			return allocatedConstants.remove(this);
		}
	}

	@Override
	public String toString() {
		// this should return just the name, not the normal
		// Java default formatting, which would include the Java type name
		return toConstantName();
	}

	/**
	 * Returns the enumerated "constant name" of this instance, exclusive of
	 * the package prefix. It is the same as {@link #toSimpleConstantName}.
	 *
	 * @return  simple enumerated name
	 */
	public String toConstantName() {
		return toSimpleConstantName();
	}

	/**
	 * Returns a user-friendly display string for this constant, with the
	 * ordinal value included.
	 *
	 * @return  description of this constant
	 */
	public String toDescriptionString() {
		return toConstantName() + " (" + ord + ")";
	}

	/**
	 * Creates a string that identifies the name and ordinal value of this
	 * ConstantValue instance, using the fully-qualified constant name (prefix
	 * plus name)
	 *
	 * @return  identification string of this instances
	 */
	public String toIdentificationString() {
		return toQualifiedConstantName() + "(" + ord + ")";
	}

	/**
	 * Returns the fully-qualified enumerated "constant name" for using "dot"
	 * notation, with package(s) included. To exclude the package name, use
	 * {@link #toSimpleConstantName}.
	 *
	 * @return  fully-qualified enumerated name
	 */
	public String toQualifiedConstantName() {
		return getClass().getName() + "." + this.name;
	}

	/**
	 * Returns the simple name of a constant instance, without the package name
	 * as an enclosing scope. This behavior is consistent with a statically imported
	 * declaration.
	 *
	 * @return  simple name of constant instance
	 */
	public String toSimpleConstantName() {
		// An anonymous class has an empty simple name, which gives ".RED".
		return getClass().getSimpleName() + "." + this.name;
	}

	/**
	 * Validates the registration details for a ConstantValue instance.
	 *
	 * @param allocatedConstants   list of previously allocated constants
	 */
	protected void validateConstant(List<ConstantValue<K>> allocatedConstants) {
		// ordinal values cannot be duplicated, and must be sequential if this is
		// dictated by the subclass
		//
		if (hasStrictOrdinalAllocation() && allocatedConstants.size() > 0) {
			// For example, with 0, 1, 2 registered, the next ordinal must be 3. The first constant
			// may carry any non-negative ordinal.
			ConstantValue<K> lastConstant = allocatedConstants.get(allocatedConstants.size() - 1);
			int nextOrd = lastConstant.ord + 1;
			if (this.ord != nextOrd) {
				throw new IllegalArgumentException(String.format("Invalid constant ordinal: %s (expected %s)",
						this.toIdentificationString(), nextOrd));
			}
		}
		if (hasStrictRegistryManagement()) {
			// Each registration scans all earlier ones for a clash on ordinal or name.
			for (ConstantValue<K> aConstant : allocatedConstants) {
				if (this.ord == aConstant.ord) {
					throw new IllegalArgumentException(String.format("Invalid constant (duplicate ordinal): %s",
							this.toIdentificationString()));
				}
				if (this.name.equals(aConstant.name)) {
					throw new IllegalArgumentException(String.format("Invalid constant (duplicate name): %s", 
							this.toIdentificationString()));
				}
			}
		}
	}
}
