/*
 * Handles message 1, posted once the fans load finishes. It dismisses the loading dialog, then
 * either shows the empty title when no fans were loaded or resets the new-fans count and binds the
 * list to the adapter.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.messaging.ImManager;

class MyFansHandler extends Handler {
    final RelationshipMyFansFragment fragment;

    MyFansHandler(RelationshipMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                // Empty or null data returns early, so the new-fans count is cleared only once
                // fans are actually shown.
                if (this.fragment.dataList == null || this.fragment.dataList.size() == 0) {
                    this.fragment.title_view.setVisibility(View.VISIBLE);
                    this.fragment.listView.setVisibility(View.GONE);
                    return;
                }
                ImManager.getInstance().clearNewFansCount();
                this.fragment.listView.setVisibility(View.VISIBLE);
                this.fragment.adapter.setContacts(this.fragment.dataList, false);
                this.fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
