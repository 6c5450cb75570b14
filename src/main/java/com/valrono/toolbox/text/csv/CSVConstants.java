package com.valrono.toolbox.text.csv;

/**
 * The string constants for CSV values.
 */
public interface CSVConstants {
	/** The default separator value. */
	public static final String DEFAULT_SEPARATOR = ",";

	/** The character used for string delimiters. */
	public static final char STRING_DELIMITER_CHAR = '\"';

	/** The string used for string delimiters. */
	public static final String STRING_DELIMITER = "" + STRING_DELIMITER_CHAR;

	/** The alternate character used for string delimiters. */
	public static final char ALTERNATE_STRING_DELIMITER_CHAR = '\'';

	/** The alternate string used for string delimiters. */
	public static final String ALTERNATE_STRING_DELIMITER = "" + ALTERNATE_STRING_DELIMITER_CHAR;

	/** The empty field value. */
	public static final String EMPTY_FIELD_VALUE = "";

}
