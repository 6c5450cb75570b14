/*
 * Tests the ClassX helpers for class-name parsing, subclass checks, signature descriptions and
 * reflective lookups that give null instead of throwing.
 */
package com.valrono.javax.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class ClassXTest {
	@Test
	public void namesAndSubclassesAreWorkedOut() throws Exception {
		assertEquals("Fruit", ClassX.getSimpleName("com.example.Fruit"));
		assertEquals("com.example", ClassX.getPackageName("com.example.Fruit"));
		assertNull(ClassX.getPackageName("Fruit"));
		assertTrue(ClassX.isPrimitiveType("int"));
		// void is not counted as a primitive type name.
		assertFalse(ClassX.isPrimitiveType("void"));

		assertTrue(ClassX.isProperSubclass(ArrayList.class, Object.class));
		assertFalse(ClassX.isProperSubclass(Object.class, Object.class));
		// An implemented interface does not count as a superclass.
		assertFalse(ClassX.isProperSubclass(ArrayList.class, java.util.List.class));

		// The simple description uses unqualified type names for the return type and the
		// parameters.
		assertEquals("boolean startsWith(String, int)", ClassX.toSimpleSignatureDescription(
			String.class.getMethod("startsWith", String.class, int.class)));
		assertEquals("int length()", ClassX.toSignatureDescription(String.class.getMethod("length")));
	}

	@Test
	public void reflectiveLookupsGiveNullInsteadOfThrowing() {
		assertNull(ClassX.classForNameOrNull("com.valrono.Missing"));
		assertEquals(ArrayList.class, ClassX.newInstanceOrNull("java.util.ArrayList").getClass());
		// An interface cannot be instantiated, so the result is null.
		assertNull(ClassX.newInstanceOrNull(Runnable.class));
		assertNull(ClassX.getMethodOrNull(String.class, "noSuchMethod", new Class<?>[0]));
	}
}
