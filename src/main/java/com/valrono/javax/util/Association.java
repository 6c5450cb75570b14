package com.valrono.javax.util;

/**
 * An abstract definition of the association between two Objects.
 * 
 * An association is not a mapping, since the cardinality is not restricted to any 
 * many-to-one or one-to-many types.
 * 
 * @param <K> The type of the key/first item in the association. 
 * @param <V> The type of the value/second item in the association. 
 */
public interface Association<K, V>
{
	/**Returns the first item of the association.*/  
	public K getKey();
	
	/** Returns the second item of the association.*/
	public V getValue();
	
	/** Sets/changes the first item of the association.*/
	public void setKey(K key);
	
	/** Sets/changes the second item of the association.*/
	public void setValue(V value);
	
}
