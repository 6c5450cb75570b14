package com.valrono.toolbox.text.csv;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for determining/tokenizing substrings within a CSV value.
 */
public class CSVParser {
	// INSTANCE VARIABLES
	protected static final int NOT_FOUND_INDEX = -1;
	protected String separator;
	protected char stringDelimiterChar;

	protected String csvString;
	protected int  nChars;
	
	protected List<String> values;
	// CONSTRUCTION AND INITIALIZATION
	public CSVParser() {
		this(CSVConstants.DEFAULT_SEPARATOR, CSVConstants.STRING_DELIMITER_CHAR);
	}

	public CSVParser(String aSeparator, char stringDelimiter) {
		super();
		setSeparator(aSeparator);
		setDelimiter(stringDelimiter);
	}

	public String[] getStringValues(String aString) {
		List<String> stringList = getValues(aString);
		return stringList.toArray(new String[stringList.size()]);
	}

	public List<String> getValues(String aString) {
		csvString = aString;
		nChars = csvString == null ? 0 : csvString.length();
		parse();
		return values;
	}

	protected boolean isWhitespaceChar(int index) {
		char aChar = csvString.charAt(index);
		return Character.isSpaceChar(aChar) || aChar == '\t';
	}

	protected void parse() {
		values = new ArrayList<String>();
		// Trimmed only to test for empty input and a trailing separator; parsing indexes the
		// untrimmed string.
		String trimmedString = csvString == null ? "" : csvString.trim();
		// Null or blank input yields an empty list.
		if (trimmedString.length() == 0) return;
		int pos = 0;
		while (pos != NOT_FOUND_INDEX) {
			pos = parseNextValue(pos);
		}
		// A trailing separator ends the loop without storing, so its empty field is added here,
		// e.g. "a,b," gives a, b and "". A whitespace separator such as a tab is lost in the
		// trimmed string, so the untrimmed one is checked too.
		if (trimmedString.endsWith(separator) || csvString.endsWith(separator)) {
			storeValue(CSVConstants.EMPTY_FIELD_VALUE);
		}
	}

	protected int parseDelimitedValue(int startIndex) {
		StringBuffer tokenBuffer;
		char delimiter = csvString.charAt(startIndex);
		int stopIndex;
		int pos = startIndex + 1;

		tokenBuffer = new StringBuffer();
		while (true) {
			stopIndex = csvString.indexOf(delimiter, pos);
			if (stopIndex == NOT_FOUND_INDEX) {
				// An unclosed quote takes the rest of the string as the value.
				tokenBuffer.append(csvString.substring(pos, nChars));
				storeValue(tokenBuffer.toString());
				return nChars;
			} else {
				tokenBuffer.append(csvString.substring(pos, stopIndex));
			}
			pos = stopIndex + 1;
			// A doubled delimiter inside quotes is one literal delimiter, e.g. "a""b",c gives a"b
			// and c.
			if (pos < nChars && csvString.charAt(pos) == delimiter) {
				tokenBuffer.append(delimiter);
				pos++;
			} else {
				break;
			}
		}
		storeValue(tokenBuffer.toString());

		while (pos < nChars && isWhitespaceChar(pos) && !csvString.startsWith(separator, pos)) {
			pos++;
		}
		if (pos < nChars) {
			// Only whitespace and one separator are skipped after the closing quote; other
			// characters start the next value.
			if (csvString.startsWith(separator, pos)) pos += separator.length();
		}
		return pos;
	}

	protected int parseNextValue(int startIndex) {
		int pos = startIndex;
		// Whitespace before a value is skipped, but not a separator, so a tab separator still
		// ends an empty field.
		while (pos < nChars && isWhitespaceChar(pos) && !csvString.startsWith(separator, pos)) {
			pos++;
		}
		if (pos >= nChars) {
			return NOT_FOUND_INDEX;
		}

		char aChar = csvString.charAt(pos);
		if (aChar == stringDelimiterChar) {
			return parseDelimitedValue(pos);
		} else {
			return parseSimpleValue(pos);
		}
	}

	protected int parseSimpleValue(int startIndex) {
		int separatorIndex = csvString.indexOf(separator, startIndex);
		if (separatorIndex < 0) {
			separatorIndex = csvString.length();
		}
		storeValue(csvString.substring(startIndex, separatorIndex).trim());
		// When no separator is left this passes nChars, so the next call ends the loop.
		return separatorIndex + separator.length();
	}

	public void setSeparator(String aSeparator) { separator = aSeparator; }

	public void setDelimiter(char stringDelimiter) {
		stringDelimiterChar = stringDelimiter;
	}

	protected void storeValue(String aValue) { values.add(aValue); }
}
