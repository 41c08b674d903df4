/*
 * Closing the new-reply page's select control finishes the page; selection and change events are
 * ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ReplyPageCallback implements OnSelectListener {
    final CommunityNewReplyPage page;

    ReplyPageCallback(CommunityNewReplyPage arg0) {
        page = arg0;
    }

    public void onClose() {
        page.finish();
        return;
    }

    public void onSelect(int arg2) {
        return;
    }

    public void onChange(int arg2) {
        return;
    }
}
