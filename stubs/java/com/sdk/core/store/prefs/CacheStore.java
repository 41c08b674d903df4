// Stand-in for the com.sdk.core SDK's CacheStore (one key-value store in an ExternalCache folder, read like
// SharedPreferences), which the code carries under the SDK's package and no registry serves. Written from
// DualPreferences' calls: the values are read from the store's file when it is opened; a missing file is an
// empty store, and a file that cannot be read makes the store invalid.
package com.sdk.core.store.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheStore {

	private final File file;
	private final HashMap values = new HashMap();
	private boolean valid = true;

	CacheStore(File file) {
		this.file = file;
		if (file.exists()) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(file));
				values.putAll((Map) in.readObject());
			} catch (Exception e) {
				valid = false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	File getFile() {
		return file;
	}

	/** Takes the values an editor has just written, so reads see them. */
	void committed(Map written) {
		values.clear();
		values.putAll(written);
		valid = true;
	}

	public boolean isValid() {
		return valid;
	}

	public Map getAll() {
		return new HashMap(values);
	}

	public String getString(String key, String defValue) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : defValue;
	}

	public long getLong(String key) {
		Object value = values.get(key);
		return value instanceof Long ? ((Long) value).longValue() : 0L;
	}

	public CacheEditor edit() {
		return new CacheEditor(this, values);
	}
}
