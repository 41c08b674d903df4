/*
 * Appends a loaded page of replies to the new-reply page's list and refreshes its adapter. The
 * first non-empty result becomes replyList itself, and later ones are added to it. A null or empty
 * result leaves the list untouched and sends no notify.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class ReplyListCallback implements RequestListener {
    final CommunityNewReplyPage page;

    ReplyListCallback(CommunityNewReplyPage arg0) {
        page = arg0;
    }

    public void onRequest(RequestParams params) {
        if (params.result != null) {
            @SuppressWarnings("unchecked")
            ArrayList<Post> result = (ArrayList<Post>) params.result;
            if (result.size() > 0) {
                if (page.replyList == null) {
                    page.replyList = result;
                } else {
                    page.replyList.addAll(result);
                }
                if (page.replyAdapter != null) {
                    page.replyAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
