/*
 * Receives the loaded post for the detail page. It ends the list's refresh and load-more states
 * first, then, when a result came back, stores it in page.post and either rebuilds the view for
 * the given position or rebinds the details.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class PostLoadCallback implements RequestListener {
    final boolean refresh;
    final CommunityPostDetail page;
    final int position;

    PostLoadCallback(CommunityPostDetail arg0, boolean arg1, int arg2) {
        page = arg0;
        refresh = arg1;
        position = arg2;
    }

    public void onRequest(RequestParams params) {
        page.collectAtIds.onRefreshComplete();
        page.collectAtIds.onLoadMoreComplete();
        if (null != params && null != params.result) {
            page.post = (Post) params.result;
            if (refresh) {
                page.initPostView(position);
            } else {
                page.bindPostDetail();
            }
            // postId must parse as an integer for the home-page comment count, or Integer.valueOf
            // throws.
            HomePageHelper.increaseCommentCount(Integer.valueOf(page.postId).intValue());
        }
    }
}
