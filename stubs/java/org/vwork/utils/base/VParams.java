/*
 * Stand-in for the org.vwork framework's parameter set (the framework is not served): values under
 * typed keys, carried in an intent.
 */
package org.vwork.utils.base;

import java.io.Serializable;
import java.util.HashMap;

public class VParams implements Serializable {
	private final HashMap<String, Object> mValues = new HashMap<String, Object>();

	public <T> VParams put(VParamKey<T> key, T value) {
		mValues.put(key.getName(), value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(VParamKey<T> key) {
		return mValues.containsKey(key.getName()) ? (T) mValues.get(key.getName()) : key.getDefaultValue();
	}
}
