/*
 * Tests that value holders notify change listeners only when the value really changes, that the
 * notification order is configurable, and that the String, Integer and Boolean holders keep to the
 * same rule. A shared log records each event as name:old->new.
 */
package com.valrono.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ValueHolderTest {
	private final List<String> log = new ArrayList<>();

	private ValueChangeListener recorder(final String name) {
		return event -> log.add(name + ":" + event.getOldValue() + "->" + event.getNewValue());
	}

	@Test
	public void listenersHearOnlyRealChanges() {
		final ValueHolder holder = new ValueHolder();
		holder.addChangeListener(recorder("v"));
		// Null replacing null is no change, so nothing is logged.
		holder.setValue(null);
		holder.setValue(new String("a"));
		// Two distinct String objects with equal text count as the same value, so the second set
		// is silent: values are compared by equality, not identity.
		holder.setValue(new String("a"));
		holder.setValue(null);

		final StringHolder text = new StringHolder();
		text.addChangeListener(recorder("s"));
		// The logged old value of the later change prints empty, and setting null here produces no
		// event.
		text.setText(null);
		text.setText("b");

		// The holder starts from the text "7", so setting the number 7 is no change; only 8 is
		// logged.
		final IntegerHolder number = new IntegerHolder("7");
		number.addChangeListener(recorder("i"));
		number.setValue(7);
		number.setValue(8);

		final BooleanHolder flag = new BooleanHolder("TRUE");
		flag.addChangeListener(recorder("b"));
		// "TRUE" already reads as true, so only the toggle logs true->false.
		flag.setValue(true);
		flag.toggleValue();

		assertEquals("[v:null->a, v:a->null, s:->b, i:7->8, b:true->false]", log.toString());
	}

	@Test
	public void listenersAreToldInTheHoldersOrder() {
		final ValueHolder lastFirst = new ValueHolder();
		lastFirst.addChangeListener(recorder("first"));
		lastFirst.addChangeListener(recorder("second"));
		// By default the last listener added hears first, so "second" is logged before "first".
		lastFirst.setValue(1);

		final ValueHolder firstFirst = new ValueHolder();
		firstFirst.setNotificationOrder(AbstractValueHolder.NOTIFY_FIRST_TO_LAST);
		firstFirst.addChangeListener(recorder("first"));
		firstFirst.addChangeListener(recorder("second"));
		firstFirst.setValue(2);

		assertEquals("[second:null->1, first:null->1, first:null->2, second:null->2]", log.toString());
	}

	@Test
	public void anUnknownOrderFailsAtTheNextChange() {
		final ValueHolder holder = new ValueHolder();
		// An unknown order is accepted when set and only fails when listeners are notified.
		holder.setNotificationOrder(7);
		// Setting null on a null value changes nothing, so no notification happens and nothing
		// fails.
		holder.setValue(null);
		try {
			holder.setValue("changed");
			fail();
		}
		catch (IllegalStateException expected) {
		}
	}
}
