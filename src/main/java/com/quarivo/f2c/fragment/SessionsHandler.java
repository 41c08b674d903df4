/*
 * Handles message 1 from the session load. It dismisses the loading dialog, then either shows the
 * empty title or builds a new ChatItemListAdapter over dataList and attaches it to the list.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.adapter.ChatItemListAdapter;

class SessionsHandler extends Handler {
    final RelationshipSessionsFragment fragment;

    SessionsHandler(RelationshipSessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                if (this.fragment.dataList == null || this.fragment.dataList.size() == 0) {
                    this.fragment.title_view.setVisibility(View.VISIBLE);
                    this.fragment.listView.setVisibility(View.GONE);
                    return;
                }
                this.fragment.listView.setVisibility(View.VISIBLE);
                // A fresh adapter is created on every load instead of updating the old one, and it
                // replaces the fragment's adapter field.
                this.fragment.adapter = new ChatItemListAdapter(this.fragment.getActivity(), this.fragment.dataList, null, this.fragment.imageFetcher);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                break;
        }
    }
}
