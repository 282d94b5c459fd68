package com.dalnenor.fw.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps freed objects for reuse, so that objects made every frame do not feed the garbage
 * collector. The caller must reset a reused object itself.
 */
public class Pool<T> {
	public interface PoolObjectFactory<T> {
		T createObject();
	}

	private final List<T> freeObjects;
	private final PoolObjectFactory<T> factory;
	private final int maxSize;

	public Pool(PoolObjectFactory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
	}

	public T newObject() {
		if (freeObjects.isEmpty()) {
			return factory.createObject();
		}
		return freeObjects.remove(freeObjects.size() - 1);
	}

	/**
	 * Objects beyond maxSize are dropped.
	 */
	public void free(T object) {
		if (freeObjects.size() < maxSize) {
			freeObjects.add(object);
		}
	}
}
