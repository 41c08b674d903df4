/*
 * Reports a volume's total and free bytes from one StatFs snapshot, taken at construction for the
 * given directory.
 */
package com.quarivo.f2c.web;

import android.os.StatFs;

public class StatFsStorageInfo implements StorageInfo {

	private StatFs statFs;

	public StatFsStorageInfo(String dirPath) {
		this.statFs = new StatFs(dirPath);
	}

	@Override
	public long getAvailableBytes() {
		// Casting the block count to long first makes the product a long. A large volume, such as
		// 4,000,000 blocks of 4096 bytes, therefore does not overflow int.
		return (long) this.statFs.getAvailableBlocks()
				* this.statFs.getBlockSize();
	}

	@Override
	public long getTotalBytes() {
		return (long) this.statFs.getBlockCount()
				* this.statFs.getBlockSize();
	}
}
