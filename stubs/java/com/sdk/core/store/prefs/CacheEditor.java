// Stand-in for the com.sdk.core SDK's CacheEditor (the editor of a CacheStore, like SharedPreferences.Editor),
// which the code carries under the SDK's package and no registry serves. Written from DualPreferences' calls:
// changes are gathered and commit() writes the whole store to its file.
package com.sdk.core.store.prefs;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheEditor {

	private final CacheStore store;
	private final HashMap values;

	CacheEditor(CacheStore store, Map current) {
		this.store = store;
		this.values = new HashMap(current);
	}

	public CacheEditor clear() {
		values.clear();
		return this;
	}

	public CacheEditor putString(String key, String value) {
		values.put(key, value);
		return this;
	}

	public CacheEditor putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
		return this;
	}

	public CacheEditor putLong(String key, long value) {
		values.put(key, Long.valueOf(value));
		return this;
	}

	public CacheEditor putFloat(String key, float value) {
		values.put(key, Float.valueOf(value));
		return this;
	}

	public CacheEditor putBoolean(String key, boolean value) {
		values.put(key, Boolean.valueOf(value));
		return this;
	}

	public boolean commit() {
		ObjectOutputStream out = null;
		try {
			store.getFile().getParentFile().mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(store.getFile()));
			out.writeObject(values);
			store.committed(values);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
