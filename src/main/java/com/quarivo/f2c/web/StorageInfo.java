/*
 * Supplies the total and free bytes of a storage volume, which CacheSizeCalculator reads once to
 * size the cache.
 */
package com.quarivo.f2c.web;

public abstract interface StorageInfo {

	public abstract long getAvailableBytes();

	public abstract long getTotalBytes();
}
