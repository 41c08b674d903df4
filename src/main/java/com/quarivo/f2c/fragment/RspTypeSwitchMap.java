/*
 * Holds a table from each IMSDKJni.RspType ordinal to a case number: 1 for ST_ADD_BUDDY_SUCCESS, 2
 * for ST_ADD_BUDDY_FAILURE, and 0 for every other constant.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.imsdkjni.IMSDKJni;

class RspTypeSwitchMap
{
    static final int[] $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType = new int[IMSDKJni.RspType.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for a constant the enum lacks at run
        // time leaves just that entry at 0.
        try {
            $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$izp$imsdkjni$IMSDKJni$RspType[IMSDKJni.RspType.ST_ADD_BUDDY_FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
