/*
 * Stand-in for the org.vwork framework's typed key (the framework is not served): names a value in
 * VParams, and gives the value to read when none was set.
 */
package org.vwork.utils.base;

import java.util.concurrent.atomic.AtomicInteger;

public class VParamKey<T> {
	private static final AtomicInteger COUNT = new AtomicInteger();

	private final String mName = "key" + COUNT.incrementAndGet();
	private final T mDefaultValue;

	public VParamKey(T defaultValue) {
		mDefaultValue = defaultValue;
	}

	String getName() {
		return mName;
	}

	public T getDefaultValue() {
		return mDefaultValue;
	}
}
