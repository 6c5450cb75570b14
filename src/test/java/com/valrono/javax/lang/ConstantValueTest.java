/*
 * Tests the constant registries: EnumerationValue and ConstantValueWithDescription, and the
 * deprecated EnumerationType and ConstantType. Each constant registers with its class as it is
 * constructed, so the static fields below fill the registries when the nested classes load.
 * Registrations stay for the whole JVM, so a constant added in one test is visible in the others.
 * The rules checked are unique names and ordinals, consecutive ordinals for enumerations, and
 * synonyms only where the type allows them.
 */
package com.valrono.javax.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrono.javax.io.FileType;

import java.util.Arrays;

import org.junit.Test;

public class ConstantValueTest {
	/**
	 * The one-argument constructor takes the next ordinal, so RED is 0 and GREEN is 1.
	 */
	static class Color extends EnumerationValue<Color> {
		static final Color RED = new Color("RED");
		static final Color GREEN = new Color("GREEN");

		Color(String name) {
			super(name);
		}

		Color(int ordinal, String name) {
			super(ordinal, name);
		}
	}

	static class Size extends ConstantValueWithDescription<Size> {
		static final Size SMALL = new Size(10, "S", "small");
		static final Size LARGE = new Size(30, "L", "large");

		Size(int ordinal, String name, String description) {
			super(ordinal, name, description);
		}
	}

	@SuppressWarnings("deprecation")
	static class Day extends EnumerationType {
		static final Day MONDAY = new Day(0, "MONDAY");
		static final Day TUESDAY = new Day(1, "TUESDAY");

		Day(int ordinal, String name) {
			super(ordinal, name);
		}
	}

	@SuppressWarnings("deprecation")
	static class Priority extends ConstantType {
		static final Priority LOW = new Priority(1, "LOW");
		static final Priority HIGH = new Priority(5, "HIGH");

		Priority(int ordinal, String name) {
			super(ordinal, name);
		}
	}

	/**
	 * Passes only if running the definition throws IllegalArgumentException.
	 */
	private static void assertRejected(Runnable definition) {
		try {
			definition.run();
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void constantsAreRegisteredByClassInOrder() {
		// Only the first two are compared because another test adds BLUE to the same registry.
		assertEquals(Arrays.asList(Color.RED, Color.GREEN), ConstantValue.values(Color.class).subList(0, 2));
		assertEquals(1, Color.GREEN.ordinal());
		assertSame(Color.GREEN, ConstantValue.getConstant(1, Color.class));
		assertSame(Size.LARGE, ConstantValue.valueOf(Size.class, "L"));
		// Gives the sign of the comparison, -1 for 10 against 30, not the difference of -20.
		assertEquals(-1, Size.SMALL.compareByOrdinal(Size.LARGE));
		assertEquals("Color.RED", Color.RED.toString());
	}

	@Test
	public void duplicatesAndGapsAreRejected() {
		// The ordinal 10 and the name S are each already taken.
		assertRejected(() -> new Size(10, "M", "medium"));
		assertRejected(() -> new Size(20, "S", "other small"));
		// Enumerations need the next ordinal; the other constants only need a new one.
		assertRejected(() -> new Color(5, "BLUE"));
		// GREEN.ord + 1 is 2, the next free ordinal, so this is accepted and the size becomes 3.
		new Color(Color.GREEN.ord + 1, "BLUE");
		new Size(20, "M", "medium");
		assertEquals(3, EnumerationValue.getSize(Color.class));
	}

	@Test
	public void valueOfFailsLikeAnEnum() {
		try {
			// A null name throws NullPointerException, as Enum.valueOf does.
			ConstantValue.valueOf(Color.class, null);
			fail();
		}
		catch (NullPointerException expected) {
		}
		try {
			ConstantValue.valueOf(Color.class, "PURPLE");
			fail();
		}
		catch (IllegalArgumentException expected) {
			assertEquals("No constant " + Color.class.getName() + ".PURPLE", expected.getMessage());
		}
	}

	@Test
	public void synonymsOnlyWhereTheTypeAllowsThem() {
		// Color refuses synonyms, and the refused name is not registered.
		assertRejected(() -> ConstantValue.registerSynonym("rouge", "RED", Color.class));
		assertNull(ConstantValue.getConstant("rouge", Color.class));

		final FileType html = FileType.HTML;
		// FileType accepts synonyms, so "htm" now finds the HTML constant.
		ConstantValue.registerSynonym("htm", "HTML", FileType.class);
		assertSame(html, FileType.valueOf("htm"));
		assertRejected(() -> ConstantValue.registerSynonym("x", "ANY", NoConstants.class));
	}

	static class NoConstants extends ConstantValue<NoConstants> {
		NoConstants(String name) {
			super(name);
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void olderRegistriesKeepTheSameRules() {
		assertSame(Day.TUESDAY, ConstantType.getConstant(1, Day.class));
		assertEquals(2, EnumerationType.getSize(Day.class));
		assertTrue(Day.MONDAY.compareTo(Day.TUESDAY) < 0);
		try {
			// Constants of different classes cannot be compared.
			Day.MONDAY.compareTo(Priority.LOW);
			fail();
		}
		catch (ClassCastException expected) {
		}
		// Day's next ordinal is 2, so 3 leaves a gap; Priority's 5 is already taken by HIGH.
		assertRejected(() -> new Day(3, "THURSDAY"));
		assertRejected(() -> new Priority(5, "URGENT"));
		new Priority(9, "URGENT");
		// The base class itself is refused as an enumeration type.
		assertRejected(() -> EnumerationType.getValues(EnumerationType.class));

		ConstantType.registerSynonym("lo", "LOW", Priority.class);
		assertSame(Priority.LOW, ConstantType.getConstant("lo", Priority.class));
	}
}
