/*
 * Request callback for one page of replies on CommunityPostDetail. It always completes the
 * load-more state on collectAtIds first. A null result closes the wait dialog and shows a network
 * toast. A non-empty page replaces or extends page.replyList and is handed to the adapter; an
 * empty page ends load-more. The footer and load-more switch are set from the size of the page
 * just received.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import java.util.ArrayList;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Merges one page of replies into the list and sets the load-more state.
 */
class ReplyPageLoadCallback implements RequestListener {
    /**
     * Page requested. Zero means the first page; later values are compared with the id of the last
     * reply held.
     */
    final int pageIndex;

    final CommunityPostDetail page;

    ReplyPageLoadCallback(CommunityPostDetail arg0, int pi) {
        page = arg0;
        pageIndex = pi;
    }

    public void onRequest(RequestParams params) {
        // Ends the pending load-more before any branch, so the list can accept the next pull
        // whatever the outcome.
        page.collectAtIds.onLoadMoreComplete();
        if (null == params.result) {
            if (page.waitDialog != null && page.waitDialog.isShowing()) {
                page.waitDialog.dismiss();
            }
            // On failure, load-more is turned off only while the list is empty, so an existing
            // list can still retry.
            if (page.adapter.getCount() <= 0) {
                page.collectAtIds.setFooterViewVisible(View.GONE);
                page.collectAtIds.setLoadMoreEnabled(false);
            }
            // The toast shows on every failed request, including retries on a list that already
            // has items.
            ToastUtils.show(page, R.string.network_exception_requestserver);
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<ProductSpec> result = (ArrayList<ProductSpec>) params.result;
            if (null != result && result.size() > 0) {
                // size is the count of this page alone, taken before any merge, and it drives the
                // footer decision below.
                int size = result.size();
                // Page 0 replaces the list, which drops any earlier replies.
                if (pageIndex == 0) {
                    page.replyList = result;
                } else {
                    if (page.replyList.size() > 0) {
                        // A later page is appended only when pageIndex equals the numeric id of
                        // the last reply held; other pages are dropped.
                        if (pageIndex == Integer.parseInt(((ProductSpec) page.replyList.get(page.replyList.size() - 1)).id)) {
                            page.replyList.addAll(result);
                        }
                    } else {
                        // With no replies held yet, a later page is simply taken as the whole
                        // list.
                        page.replyList = result;
                    }
                }
                // The adapter always gets the current list, even when a later page was dropped, so
                // the rows stay in step with replyList.
                page.adapter.setItems(page.replyList);
                if (page.waitDialog != null && page.waitDialog.isShowing()) {
                    page.waitDialog.dismiss();
                }
                // A full page of 10 or more suggests more data; a shorter page ends load-more.
                page.collectAtIds.setFooterViewVisible(size >= 10 ? View.VISIBLE : View.GONE);
                page.collectAtIds.setLoadMoreEnabled(size >= 10);
            } else {
                if (page.waitDialog != null && page.waitDialog.isShowing()) {
                    page.waitDialog.dismiss();
                }
                // An empty page hides the footer and stops load-more, whatever pageIndex was.
                page.collectAtIds.setFooterViewVisible(View.GONE);
                page.collectAtIds.setLoadMoreEnabled(false);
            }
        }
    }

}
