// Stand-in for the com.sdk.core SDK's ExternalCache (a folder on external storage holding named key-value
// stores that mirror SharedPreferences), which the code carries under the SDK's package and no registry
// serves. Written from DualPreferences' calls: each store is one file in the folder.
package com.sdk.core.store.prefs;

import java.io.File;

public class ExternalCache {

	private final File dir;

	public ExternalCache(String dirPath) {
		dir = new File(dirPath);
	}

	/** Reads the named store as it is on disk now. */
	public CacheStore getStore(String name) {
		return new CacheStore(new File(dir, name));
	}
}
