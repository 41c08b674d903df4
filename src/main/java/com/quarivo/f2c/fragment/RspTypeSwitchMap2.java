/*
 * Builds, once at class load, the table of IMSDKJni.RspType values used in switches. The buddy-add
 * success value maps to 1 and the failure value to 2, and all other constants stay 0.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.imsdkjni.IMSDKJni;

// Maps RspType ordinals to switch case indices.
class RspTypeSwitchMap2 {
    static final int[] $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType = new int[IMSDKJni.RspType.values().length];

    static {
        // Each entry has its own try, so a constant missing from the loaded enum raises a
        // swallowed NoSuchFieldError and the other entry is still set.
        try {
            $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
