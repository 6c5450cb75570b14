/*
 * Joins string values into one CSV line. A value is quoted only when it contains the separator or
 * the delimiter, and each delimiter inside it is doubled; empty and null values can be reduced to
 * nothing.
 */
package com.valrono.toolbox.text.csv;

import java.util.Arrays;
import java.util.List;

/**
 * Utility to format string arrays and lists as CSV values.
 */
public class CSVFormatter {
	// INSTANCE VARIABLES
	protected String separator;
	protected String stringDelimiter;
	protected boolean reduceEmptyValues;

	// CONSTRUCTION AND INITIALIZATION
	public CSVFormatter() {
		this(CSVConstants.DEFAULT_SEPARATOR);
	}

	public CSVFormatter(String aSeparator) {
		this(aSeparator, CSVConstants.STRING_DELIMITER);
	}

	public CSVFormatter(String aSeparator, String aDelimiter) {
		super();
		separator = aSeparator;
		stringDelimiter = aDelimiter;
		setReduceEmptyValues(true);
	}

	public String asCSVString(String aString) {
		int index, indexDelimiter, indexNew;
		boolean includesSeparator;

		// A null value formats as an empty field whatever reduceEmptyValues is set to.
		if (aString == null) { return ""; }

		if (aString.length() == 0) {
			// Empty values give nothing by default; with reduceEmptyValues off they become two
			// delimiters, so the empty field stays visible.
			return reduceEmptyValues ? "" : stringDelimiter + stringDelimiter;
		}
		includesSeparator = aString.indexOf(separator) >= 0;
		indexDelimiter = aString.indexOf(stringDelimiter);
		// Without a delimiter, quoting is needed only when the separator appears: a,b is wrapped
		// in delimiters, while ab stays as it is.
		if (indexDelimiter == -1) {
			return includesSeparator
					? stringDelimiter + aString + stringDelimiter
					: aString;
		}

		index = 0;
		StringBuffer sb = new StringBuffer(aString.length() + 4);
		sb.append(stringDelimiter);
		// Each delimiter is copied and then doubled, so say "hi" becomes "say ""hi""" once the
		// opening and closing delimiters are added.
		while (indexDelimiter != -1) {
			indexNew = indexDelimiter + 1;
			sb.append(aString.substring(index, indexNew));
			sb.append(stringDelimiter);
			index = indexNew;
			indexDelimiter = aString.indexOf(stringDelimiter, index);
		}
		sb.append(aString.substring(index, aString.length()));
		sb.append(stringDelimiter);
		return sb.toString();
	}

	public String format(List<String> values) {
		int nValues = values.size();
		String aValue;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < nValues; i++) {
			aValue = values.get(i);
			// The separator goes only between values, so an empty list gives an empty string.
			if (i > 0) { buffer.append(separator); }
			buffer.append(asCSVString(aValue));
		}
		return buffer.toString();
	}

	public String format(String[] values) { return format(Arrays.asList(values)); }

	public void setReduceEmptyValues(boolean reduceEmptyValues) { this.reduceEmptyValues = reduceEmptyValues; }
}
