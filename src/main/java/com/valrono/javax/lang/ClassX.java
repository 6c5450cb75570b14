package com.valrono.javax.lang;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers for reflection and for splitting type names. The private constructor keeps the
 * class from being instantiated.
 */
public class ClassX {
	/**
	 * Holds the eight primitive names and excludes "void", so isPrimitiveType("void") returns
	 * false. The list is unmodifiable, so callers cannot extend it.
	 */
	public static final List<String> PRIMITIVE_TYPE_NAMES =
			Collections.unmodifiableList(Arrays.asList("boolean",
													   "byte",
													   "char",
													   "double",
													   "float",
													   "int",
													   "long",
													   "short"));

	/**
	 * Names are split at the last occurrence of this dot. A nested class name such as "a.B$C" is
	 * not split at the '$'.
	 */
	protected static final String SEPARATOR = ".";


	private ClassX() {
		// cannot instantiate
	}


	/**
	 * Returns null instead of throwing when the class is missing or fails to link. Class.forName
	 * also initialises the class, so static initialisers run here. A failing initialiser surfaces
	 * as ExceptionInInitializerError, which is a LinkageError.
	 */
	public static Class<?> classForNameOrNull(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			// not available
		}
		catch (LinkageError ex) {
			// not available
		}
		// java.lang.ExceptionInInitializerError is a Linkage Error
		//
		return null;
	}

	/**
	 * Builds "returnType name(p1, p2)". For example, simple names for a void method "run" taking
	 * int and String give "void run(int, String)". parmTypes and returnType must not be null.
	 */
	protected static String composeSignatureDescription(String messageName,
				Class<?>[] parmTypes, Class<?> returnType, boolean useSimpleTypeNames) {
		// assume the parm types is never null
		int nParms = parmTypes.length;
		StringBuffer sb = new StringBuffer();
		sb.append(useSimpleTypeNames ? getSimpleName(returnType) : returnType.getName());
		sb.append(" ");
		sb.append(messageName);
		sb.append("(");
		for (int i = 0; i < nParms; i++) {
			sb.append(useSimpleTypeNames ? getSimpleName(parmTypes[i]) : parmTypes[i].getName());
			// The separator goes only between parameters, so there is no trailing ", " and an
			// empty list gives "()".
			if (i < nParms - 1) {
				sb.append(", ");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Attempts to obtain a method, without throwing any reflective exceptions
	 *
	 * @param aClass  class to query
	 * @param messageName  name of method to find
	 * @param parmTypes     parameter types to match
	 * @return  method instance if found, else null
	 */
	public static Method getMethodOrNull(Class<?> aClass, String messageName, Class<?>[] parmTypes) {
		try {
			// getMethod matches only public methods, including inherited ones, so a non-public
			// method yields null.
			return aClass.getMethod(messageName, parmTypes);
		}
		catch (NoSuchMethodException ex) {
			// not found
		}
		catch (SecurityException ex) {
			// not found
		}
		return null;
	}

	@Deprecated
	/**
	 * A null-safe version of {@link Class#getPackage()}. Returns null if
	 * {@link Class#getPackage()} returns null.
	 *
	 * @param aClass class to query
	 * @return name of package, or null if undefined
	 * @see Class#getPackage()
	 */
	public static String getPackageName(Class<?> aClass) {
		// getPackage returns null for primitive types and array classes, among others.
		Package aPackage = aClass.getPackage();
		return (aPackage == null) ? null : aPackage.getName();
	}

	/**
	 * Returns the name of the top level package for a Java-style fully
	 * qualified type name. If the given type name does not have a package
	 * level, return null. Does not check to see if the specified <tt>fullyQualifiedName</tt>
	 * is actually a fully qualified class name, or only a package name.
	 *
	 * @param fullyQualifiedName fully qualified type name
	 * @return name of top level package or null
	 */
	public static String getPackageName(String fullyQualifiedName) {
		// "com.example.Fruit" gives "com.example", and "Fruit" gives null. Everything before the
		// last dot is returned, not just the first segment.
		int separatorIndex = fullyQualifiedName.lastIndexOf(SEPARATOR);
		// if there are not sub-packages, then treat as unpackaged
		return (separatorIndex < 0) ? null : fullyQualifiedName.substring(0, separatorIndex);
	}

	@Deprecated
	/**
	 * Returns the simple name of a class, as given by {@link Class#getSimpleName()}.
	 *
	 * @param aClass class to query
	 * @return simple name
	 * @see Class#getSimpleName()
	 */
	public static String getSimpleName(Class<?> aClass) {
		return aClass.getSimpleName();
	}

	/**
	 * Returns the simple name of a Java-style fully qualified type name. For example,
	 * for the class name "com.example.test.Fruit", the simple name "Fruit" is returned.
	 * If the given type name does not have a package level, return the same type name
	 * unchanged. Does not check to see if the specified <tt>fullyQualifiedName</tt>
	 * is actually a fully qualified class name, or only a package name.
	 *
	 * @param fullyQualifiedName fully qualified type name
	 * @return simple class name
	 */
	public static String getSimpleName(String fullyQualifiedName) {
		// "com.example.test.Fruit" gives "Fruit". A name ending in a dot gives an empty string.
		int separatorIndex = fullyQualifiedName.lastIndexOf(SEPARATOR);
		return (separatorIndex < 0) ? fullyQualifiedName :
								      fullyQualifiedName.substring(separatorIndex + 1);
	}

	/**
	 * Indicates whether a type name represents a primitive type.
	 *
	 * @param typeName name of type to query
	 * @return true if a primitive type, else false
	 */
	public static boolean isPrimitiveType(String typeName) {
		return PRIMITIVE_TYPE_NAMES.contains(typeName);
	}

	/**
	 * Returns whether this class is both not an interface and a proper subclass of
	 * another class. If either type is an interface, this method returns false.
	 * This method is equivalent to {@link Class#isAssignableFrom(Class)}, except
	 * it also filters out interfaces and prevents the two types from being the
	 * same basic class.
	 *
	 * @param aClass class being tested
	 * @param baseClass base class to test against
	 * @return true if this class is a proper subclass of the one specified
	 */
	public static boolean isProperSubclass(Class<?> aClass, Class<?> baseClass) {
		// Interfaces are rejected before the assignability test, so an interface that aClass
		// implements never counts as its base.
		if (aClass.isInterface() || baseClass.isInterface()) {
			return false;
		}
		// Equality is excluded so that a class is never a proper subclass of itself.
		return baseClass.isAssignableFrom(aClass) && !aClass.equals(baseClass);
	}

	/**
	 * Attempts to create a new instance of a class by name, and is resilient against
	 * reflection errors that can occur during the process. If the class does not exist
	 * or an exception occurs during initialization, this method will return null rather
	 * than throwing an exception.
	 *
	 * @param className name of class to create instance of
	 * @return class instance, or null if not found
	 * @see ClassX#newInstanceOrNull(Class)
	 */
	public static Object newInstanceOrNull(String className) {
		Class<?> aClass = classForNameOrNull(className);
		return (aClass != null) ? newInstanceOrNull(aClass) : null;
	}

	/**
	 * Attempts to create a new instance of a class, and is resilient against
	 * reflection errors that can occur during the process. If an exception occurs
	 * during initialization, this method will return null rather
	 * than throwing an exception. See {@link Class#newInstance()} for details
	 * of the conditions under which this may occur.
	 *
	 * @param aClass model class
	 * @return class instance, or null if not available
	 */
	public static Object newInstanceOrNull(Class<?> aClass) {
		try {
			// Runs the no-argument constructor. Any exception thrown by that constructor
			// propagates, as do linkage errors other than ExceptionInInitializerError.
			return aClass.newInstance();
		}
		catch (InstantiationException ex) {
			// not available
		}
		catch (IllegalAccessException ex) {
			// not available
		}
		catch (ExceptionInInitializerError ex) {
			// not available
		}
		return null;
	}

	/**
	 * Returns a full description for the method name, parameter types and return
	 * type associated with a method, using standard Java type names.
	 *
	 * @param aMethod method instance to inspect
	 * @return method signature description
	 */
	public static String toSignatureDescription(Method aMethod) {
		return toSignatureDescription(aMethod.getName(),
									  aMethod.getParameterTypes(),
									  aMethod.getReturnType());
	}

	/**
	 * Returns a full description for the method name, parameter types and return
	 * type associated with a method, using standard Java type names.
	 *
	 * @param messageName method name
	 * @param parmTypes  array of parameter types
	 * @param returnType method return type
	 * @return method signature description
	 */
	public static String toSignatureDescription(String messageName,
				Class<?>[] parmTypes, Class<?> returnType) {
		return composeSignatureDescription(messageName, parmTypes, returnType, false);
	}

	/**
	 * Returns a simplified description for the method name, parameter types and return
	 * type associated with a method, using simple non-fully qualified type names.
	 *
	 * @param aMethod method instance to inspect
	 * @return method signature description
	 */
	public static String toSimpleSignatureDescription(Method aMethod) {
		return toSimpleSignatureDescription(aMethod.getName(),
											aMethod.getParameterTypes(),
											aMethod.getReturnType());
	}

	/**
	 * Returns a full description for the method name, parameter types and return
	 * type associated with a method, using simple type names, and omitting the
	 * package prefix for each type.
	 *
	 * @param messageName method name
	 * @param parmTypes  array of parameter types
	 * @param returnType method return type
	 * @return method signature description
	 */
	public static String toSimpleSignatureDescription(String messageName,
				Class<?>[] parmTypes, Class<?> returnType) {
		return composeSignatureDescription(messageName, parmTypes, returnType, true);
	}
}
