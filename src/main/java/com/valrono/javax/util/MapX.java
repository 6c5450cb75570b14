package com.valrono.javax.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Special utilities for handling maps.
 */
public class MapX {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private MapX() {
		super();
		
	}
	
	/**
	 * Convenience method to create a hash map with a list of key-value pairs.
	 */
	@Deprecated
	public static Map<Object, Object> createMap(Object[][] keyValueSpecifications) {
		Map<Object, Object> mappingTable = new HashMap<Object, Object>(); 
		
		registerEntries(mappingTable, keyValueSpecifications);
		
		return mappingTable;
		
	}

	/**
	 * Returns one key that maps to aValue, or it will return null 
	 * if no such key could be found.
	 * 
	 * The actual preference may be undefined, so expect
	 * any one key to be present if mappingTable 
	 * has more than one holding aValue.
	 */
	public static <K, V> K getKey(Object aValue, Map<K, V> mappingTable) {
		
		// Linear scan over all entries. With several matches, the key returned depends on the
		// map's iteration order, which HashMap leaves unspecified.
		for (Map.Entry<K, V> entry : mappingTable.entrySet()) {
			if (equalValues(aValue, entry.getValue())) {
				return entry.getKey();
				
			}
		}
		
		return null;
	}

	/**
	 * Returns true if the value compares equals entryValue, per valueObject's equals, 
	 * accounting for null values in aValue, or entryValue
	 */
	protected static boolean equalValues(Object aValue, Object entryValue) {
		// Null matches only null; otherwise aValue's equals decides.
		return aValue == null ? entryValue == null : aValue.equals(entryValue);
	}

	
	/**
	 * Convenience method to register a list of key-value pairs into mappingTable.
	 * 
	 * Each specification holds the key at index 0 and the value at index 1.
	 */
	public static <T> void registerEntries(Map<T, T> mappingTable, T[][] keyValueSpecifications) {
		
		T[] keyValueEntry;
		
		for (int i = 0; i < keyValueSpecifications.length; i++) {
			keyValueEntry = keyValueSpecifications[i];
			
			// Each row needs at least two elements, and extras are ignored. A later row with the
			// same key overwrites the earlier value.
			mappingTable.put(keyValueEntry[0], keyValueEntry[1]);
			
		}
		
	}
	
	
	
}
