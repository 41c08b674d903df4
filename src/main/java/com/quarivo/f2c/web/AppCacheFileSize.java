/*
 * Reports the size in bytes of the ApplicationCache.db file inside the directory given at
 * construction. File.length() gives 0 while that file does not exist.
 */
package com.quarivo.f2c.web;

import java.io.File;

public class AppCacheFileSize implements CacheFileSizeSource {

	private String cacheDir;

	public AppCacheFileSize(String file) {
		this.cacheDir = file;
	}

	@Override
	public long getSize() {
		File file = new File(this.cacheDir + File.separator
				+ "ApplicationCache.db");
		return file.length();
	}
}
