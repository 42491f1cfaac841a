package com.pelritec.ui;

import java.util.HashMap;

public class CacheMap<K, V> extends Cache <K, V>{
	
	public HashMap<K, Cache.Entry<K, V>> map;
	
	public CacheMap() {
		map = new HashMap<K, Cache.Entry<K, V>>();
	}

	// keeps an existing entry and returns its value; otherwise adds a new one
	@Override
	public V put(K key, V value) {
		Cache.Entry<K, V> entry = map.get(key);
		if(entry != null) {
			return entry.value;
		}
		map.put(key, createEntry(key, value));
		return null;
	}

	@Override
	public Cache.Entry<K, V> getEntry(K key) {
		return map.get(key);
	}

	public boolean contains(K key) {
		return map.containsKey(key);
	}
	
	@Override
	public V remove(K key) {
		V value = super.remove(key);
		map.remove(key);
		return value;
	}
}
