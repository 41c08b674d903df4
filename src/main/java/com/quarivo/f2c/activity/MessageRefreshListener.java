/*
 * Pull-to-refresh on the message list loads more history through the MessageActivity; load-more
 * requests are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.widget.RefreshListener;

class MessageRefreshListener implements RefreshListener {
    final MessageActivity messageActivity;

    MessageRefreshListener(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onRefresh() {
        messageActivity.loadMoreHistory();
    }

    @Override
    public void onLoadMore() {

    }
}
