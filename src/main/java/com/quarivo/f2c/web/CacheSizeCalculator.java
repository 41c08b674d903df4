/*
 * Derives a WebView application-cache size limit from the storage volume's total and free bytes,
 * then raises it to at least the existing cache file size. Both inputs are read once in the
 * constructor, and the limit stays fixed after that.
 */
package com.quarivo.f2c.web;

import android.content.Context;

public class CacheSizeCalculator {

    private final long minCacheSize;

    private long cacheLimit;

    private StorageInfo storage;

    public CacheSizeCalculator(Context context, StorageInfo storage, CacheFileSizeSource file) {
        this.storage = storage;
        minCacheSize = calculateLimit();
        // The limit is whichever is larger: a quarter of the storage-derived size or the current
        // file size. For example, 512 MiB computed and a 200 MiB file give max(128 MiB, 200 MiB) =
        // 200 MiB.
        cacheLimit = Math.max(minCacheSize / 4, file.getSize());
    }


    static long computeCacheSize(long total, long available) {
        long limitSize = 0;
        // Missing statistics, or free bytes above total, yield 0. Any size under 1 MiB further
        // down also yields 0.
        if (total <= 0 || available <= 0 || available > total) {
            return limitSize;
        }
        // The divisor grows with the decimal digit count of total MiB. For example, 16 GiB is
        // 16384 MiB, floor(log10) = 4 and 2 << 4 = 32, giving 512 MiB, which is then capped at
        // half the free space.
        long frozenSize = (long) Math.floor(total / (2 << (int) Math.floor(Math.log10(total / 1048576))));
        long cacheSize = (long) Math.min(frozenSize, Math.floor(available / 2));
        if (cacheSize < 1048576) {
            return 0;
        }
        // 向上取整到整MB
        if (cacheSize % 1048576 != 0) {
            limitSize = 1;
        }
        limitSize = (limitSize + cacheSize / 1048576) * 1048576;
        return limitSize;
    }

    private long calculateLimit() {
        long available = this.storage.getAvailableBytes();
        long total = this.storage.getTotalBytes();
        return computeCacheSize(total, available);
    }

    public long getCacheLimit() {
        return this.cacheLimit;
    }
}
