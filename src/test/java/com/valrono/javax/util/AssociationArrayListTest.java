package com.valrono.javax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import org.junit.Test;

public class AssociationArrayListTest {
	@Test
	public void associationsComeBackInOrder() {
		final AssociationArrayList list = new AssociationArrayList();
		list.add("one", 1);
		list.add("two", 2);
		list.getAssociation(1).setValue(22);

		final AssociationIterator iterator = list.associationIterator();
		assertEquals("one", iterator.nextAssociation().getKey());
		assertEquals(22, iterator.nextAssociation().getValue());
		assertFalse(iterator.hasNext());
		try {
			iterator.next();
			fail();
		}
		catch (NoSuchElementException expected) {
		}
		assertEquals("two", list.toAssociationArray()[1].getKey());
	}
}
