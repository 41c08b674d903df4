/*
 * Holds a lookup table from RspType ordinals to the case numbers 1 to 4, which a switch over buddy
 * add and delete responses uses. Constants that are not listed keep the array's default of 0.
 */
package com.quarivo.f2c.activity;

import com.quarivo.imsdkjni.IMSDKJni;

/**
 * IMSDKJni.RspType 的 switch 序号表
 *
 */
class BuddyRspTypeSwitchMap {

	/**
	 * Maps each RspType ordinal to a small case number, so a switch on the enum can use a plain
	 * int table.
	 */
	static final int[] $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType = new int[IMSDKJni.RspType.values().length];

	static {
		// Each entry has its own try, so a constant missing from the enum skips only that entry
		// and leaves it 0.
		try {
			// The numbers follow this listing and not the enum's order: add success is 1, delete
			// success 2, delete failure 3 and add failure 4.
			$SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_DELETE_BUDDY_SUCCESS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_DELETE_BUDDY_FAILURE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_FAILURE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
