/*
 * Tests that CSVParser splits text into trimmed values, handling quoted separators, doubled
 * quotes, empty fields, unclosed quotes and custom separators and quote characters, and that
 * CSVFormatter output parses back to the expected values.
 */
package com.valrono.toolbox.text.csv;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CSVTest {
	private final CSVParser parser = new CSVParser();

	/**
	 * The whole list is compared, so field order and count both matter; with no expected values,
	 * an empty result is required.
	 */
	private void assertValues(String csv, String... expected) {
		assertEquals(Arrays.asList(expected), parser.getValues(csv));
	}

	@Test
	public void theParserSplitsQuotedAndPlainValues() {
		assertValues(" a , \"b, c\" ,d", "a", "b, c", "d");
		assertValues("\"say \"\"hi\"\"\",x", "say \"hi\"", "x");
		// A trailing separator yields a final empty field.
		assertValues("a,,b,", "a", "", "b", "");
		assertValues("\"open, to the end", "open, to the end");
		assertValues("   ");
		assertEquals(0, parser.getStringValues(null).length);

		final CSVParser semicolons = new CSVParser(";", '\'');
		assertEquals(Arrays.asList("a,b", "c;d"), semicolons.getValues("a,b;'c;d'"));
		// Empty fields between tab separators, and a separator of more than one character.
		assertEquals(Arrays.asList("a", "", "c", "", "e", ""), new CSVParser("\t", '"').getValues("a\t\t\"c\"\t\te\t"));
		assertEquals(Arrays.asList("a", "b", "c", "d"), new CSVParser("::", '"').getValues("a::b::\"c\"::d"));
	}

	@Test
	public void formattedValuesReadBack() {
		final CSVFormatter formatter = new CSVFormatter();
		final String[] values = {"plain", "with, comma", "a \"quote\"", "", null};
		final String csv = formatter.format(values);

		// Null and empty values are both written as nothing between separators, so both read back
		// as empty strings.
		assertEquals("plain,\"with, comma\",\"a \"\"quote\"\"\",,", csv);
		assertEquals(Arrays.asList("plain", "with, comma", "a \"quote\"", "", ""), parser.getValues(csv));

		// With reduction off, an empty value is written as two quote characters.
		formatter.setReduceEmptyValues(false);
		assertEquals("\"\",x", formatter.format(Arrays.asList("", "x")));
	}
}
