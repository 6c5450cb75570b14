package com.valrono.javax.execution;

/**
 * This class identifies a class using the class name.
 */
public class ClassReference {
	
	protected String description;
	protected String targetClassName;
	protected Class<?> targetClass;
	
	protected ClassReference(String className, String desc) {
		this.targetClassName = className;
		this.description = desc;
	}
	
	/**
	 * Initialize a new instance using the given class name.
	 */
	public static ClassReference create(String className, String desc) {
		return new ClassReference(className, desc);
	}
	
	/**
	 * Resolve the given class name to a Class. The name is reported
	 * in the detail of an IllegalArgumentException if the name does
	 * not reference a known class. 
	 */
	public static Class<?> resolve(String className, String desc) {
		try {
			// Class.forName loads through this class's own loader and initializes the class.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Only the message of the ClassNotFoundException is kept, not the exception as cause.
			// Errors such as linkage failures pass through unchanged.
			throw new IllegalArgumentException("Invalid class reference "+className+" ("+desc+")"+": "+ex.getMessage());
		}
	}
	
	/**
	 * Returns the referenced class. If this is the first reference,
	 * the class name is resolved to a class.
	 * @return Class
	 */
	public Class<?> getReferencedClass() {
		// The resolved class is cached. A failed resolve caches nothing, so each later call tries
		// again and throws again.
		if ( ! isResolved())
			targetClass = resolve(targetClassName, description);
		return targetClass;
	}
	
	/**
	 * Returns true if the class name has already been resolved to a Class.
	 * @return boolean
	 */
	public boolean isResolved() {
		return targetClass != null;
	}
	
	/**
	 * If the receiver class is not already resolved, resolve it now, 
	 * and throw an exception if resolution fails.
	 */
	public void resolve() {
		// Call this to make a bad class name fail now rather than at first use.
		getReferencedClass();
	}
}
