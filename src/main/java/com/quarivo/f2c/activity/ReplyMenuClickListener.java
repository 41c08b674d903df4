/*
 * Dialog listener for a reply row's menu, bound to one row position of host.replyList.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

import com.quarivo.f2c.mould.types.ProductSpec;

/**
 * Reply menu of a reply row: item 0 starts a reply to that row's author, any other index only
 * closes the menu.
 */
class ReplyMenuClickListener implements DialogInterface.OnClickListener {
    final CommunityPostDetail host;
    /**
     * Index into host.replyList of the reply whose menu was opened.
     */
    final int position;

    ReplyMenuClickListener(CommunityPostDetail host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Banned users get no reply even when they pick item 0.
        if (which == 0 && !host.isBanned) {
            // The row is read as a ProductSpec. Its delivery field supplies the id and nickname of
            // the user being replied to.
            ProductSpec spec = (ProductSpec) host.replyList.get(position);
            host.replyToPosition(position, spec.delivery.id, spec.delivery.nickname, -1, false);
        }
    }
}
