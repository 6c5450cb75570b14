/*
 * Checks that a ClassReference loads its class only when first asked, and that a class name that
 * cannot be loaded raises IllegalArgumentException naming the class and its description, leaving
 * the reference unresolved.
 */
package com.valrono.javax.execution;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ClassReferenceTest {
	@Test
	public void referencesResolveOnFirstUse() {
		final ClassReference reference = ClassReference.create("java.lang.String", "text");
		assertFalse(reference.isResolved());
		assertSame(String.class, reference.getReferencedClass());
		assertTrue(reference.isResolved());

		final ClassReference missing = ClassReference.create("com.valrono.Missing", "a test class");
		try {
			missing.resolve();
			fail();
		}
		catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().startsWith("Invalid class reference com.valrono.Missing (a test class)"));
		}
		assertFalse(missing.isResolved());
	}
}
