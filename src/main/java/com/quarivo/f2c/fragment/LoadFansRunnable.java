/*
 * Background job that fetches the fans list and appends each entry to the fragment's dataList as a
 * Contact. It then posts message 1 so the fragment's handler can show the result on its own
 * thread.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;

class LoadFansRunnable implements Runnable {
    final RelationshipMyFansFragment fragment;

    LoadFansRunnable(RelationshipMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Object[] fans = ImManager.getInstance().getFansList();
        if (this.fragment.dataList == null) {
            this.fragment.dataList = new ArrayList<>();
        }
        if (fans != null) {
            for (Object fan : fans) {
                this.fragment.dataList.add(ImManager.toContact((IMSDKJni.BuddyParams) fan));
            }
        }
        this.fragment.handler.sendEmptyMessage(1);
    }
}
