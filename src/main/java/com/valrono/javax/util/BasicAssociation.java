package com.valrono.javax.util;

/**
 * The plain association of a key and a value, both of which can be changed.
 * 
 * @param <K> The type of the key/first item in the association. 
 * @param <V> The type of the value/second item in the association. 
 */
public class BasicAssociation<K, V> implements Association<K, V>
{
	protected K key;
	protected V value;
	
	public BasicAssociation(K key, V value)
	{
		this.key = key;
		this.value = value;
	}
	
	public K getKey()
	{
		return this.key;
	}
	
	public V getValue()
	{
		return this.value;
	}
	
	public void setKey(K key)
	{
		this.key = key;
	}
	
	public void setValue(V value)
	{
		this.value = value;
	}
	
}
