/*
 * Tests EventListenerList's typed storage, its ordering and its copy-on-change arrays. It also
 * tests EventManager, which keeps one such list per event key, and three small utilities: MapX key
 * lookup, the StatusValue constant and PropagatedException's message format.
 */
package com.valrono.javax.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class EventListenerListTest {
	/** Each instance is a listener of its own (a lambda without captures may be one shared object). */
	private static class Listener implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
		}
	}

	@Test
	public void listenersAreAddedAndRemovedInPlace() {
		final EventListenerList list = new EventListenerList(ChangeListener.class);
		final ChangeListener a = new Listener(), b = new Listener(), c = new Listener(), d = new Listener();
		list.add(a);
		list.add(b);
		list.add(c);
		// addFirst puts d ahead of the three already added, which gives the order d, a, b, c.
		list.addFirst(d);
		final EventListener[] before = list.getListeners();
		// The returned array has the component type the list was created with, not plain
		// EventListener.
		assertTrue(before instanceof ChangeListener[]);
		assertArrayEquals(new EventListener[] {d, a, b, c}, before);

		list.remove(a);
		assertArrayEquals(new EventListener[] {d, b, c}, list.getListeners());
		// The array returned earlier still holds a, so removal builds a new array instead of
		// editing the old one.
		assertArrayEquals(new EventListener[] {d, a, b, c}, before);
		list.remove(c);
		list.remove(d);
		list.remove(b);
		// Once the list is empty, it hands back the shared empty array for its type instead of a
		// fresh one.
		assertSame(EventListenerList.getEmptyListenersArray(ChangeListener.class), list.getListeners());
	}

	@Test
	public void typedListsRejectOtherListeners() {
		final EventListenerList list = new EventListenerList(ChangeListener.class);
		try {
			// An ActionListener does not fit a list typed for ChangeListener, so it is refused
			// with IllegalArgumentException.
			list.add((ActionListener) event -> {});
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		// An untyped list accepts null without throwing.
		new EventListenerList().add(null);
	}

	@Test
	public void theManagerKeepsAListPerEventType() {
		final EventManager manager = new EventManager();
		final ChangeListener a = new Listener(), b = new Listener();
		manager.addListener(a, ChangeListener.class);
		manager.addFirstListener(b, ChangeListener.class);
		// Keys are not limited to listener classes; a string names an event of its own.
		manager.addListener(a, "named event");

		assertArrayEquals(new EventListener[] {b, a}, manager.getListeners(ChangeListener.class));
		// A type that has no listeners gives an empty array, not null.
		assertEquals(0, manager.getListeners(ActionListener.class).length);
		try {
			manager.addListener((ActionListener) event -> {}, ChangeListener.class);
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		manager.removeListener(a, "named event");
		// Removing the only listener under "named event" drops that key, which leaves just the
		// ChangeListener entry in the table.
		assertEquals(1, manager.getEventTable().size());
	}

	@Test
	public void helpersForMapsStatusesAndWrappedExceptions() {
		// Each inner array is a key/value pair, and a null value is allowed.
		final Map<Object, Object> map = MapX.createMap(new Object[][] {{"a", 1}, {"b", null}});
		assertEquals("a", MapX.getKey(1, map));
		// The reverse lookup matches a null value as well.
		assertEquals("b", MapX.getKey(null, map));
		assertNull(MapX.getKey(2, new HashMap<String, Integer>()));

		try {
			// The shared success constant refuses any status change.
			StatusValue.SUCCESS_RESULT.setStatus(StatusValue.FAILED);
			fail();
		}
		catch (IllegalStateException expected) {
		}

		final PropagatedException wrapped = new PropagatedException(new java.io.IOException("disk"), "saving");
		// toString shows the cause's class in brackets, followed by the context message.
		assertEquals(PropagatedException.class.getName() + "[caused by java.io.IOException]: saving", wrapped.toString());
		try {
			// A missing cause is rejected at construction.
			new PropagatedException(null, "no cause");
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
	}
}
