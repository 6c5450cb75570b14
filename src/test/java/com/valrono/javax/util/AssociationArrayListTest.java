/*
 * Checks that an AssociationArrayList keeps key/value pairs in insertion order, both through its
 * association iterator and in its array form.
 */
package com.valrono.javax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AssociationArrayListTest {
	@Test
	public void associationsComeBackInOrder() {
		final AssociationArrayList list = new AssociationArrayList();
		list.add("one", 1);
		list.add("two", 2);

		final AssociationIterator iterator = list.associationIterator();
		// Each nextAssociation call moves on by one pair, so the second call yields the pair for
		// "two".
		assertEquals("one", iterator.nextAssociation().getKey());
		assertEquals(2, iterator.nextAssociation().getValue());
		assertFalse(iterator.hasNext());
		assertEquals("two", list.toAssociationArray()[1].getKey());
	}
}
