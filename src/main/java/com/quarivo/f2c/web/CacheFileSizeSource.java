/*
 * Supplies one byte count, which CacheSizeCalculator reads once so the cache limit never drops
 * below the current cache file size.
 */
package com.quarivo.f2c.web;

public abstract interface CacheFileSizeSource {
	public abstract long getSize();
}
