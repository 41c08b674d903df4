/*
 * Receives each page of replies, appends it to the fragment's dataList, and switches between the
 * list and the empty state. The hasMore parameter decides whether paging stays enabled; once it is
 * false, load-more is turned off and the footer is hidden. onLoadComplete is called first on every
 * reply, including those with a null result.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ref.RefHolder;

import java.util.ArrayList;

class ReplyAllDataCallback implements RequestListener {
    final ReplyAllFragment fragment;

    ReplyAllDataCallback(ReplyAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        this.fragment.listView.onLoadComplete();
        // A null result keeps paging data unchanged; it shows the empty state only when no reply
        // has loaded yet, so replies already shown stay.
        if (requestParams.result == null) {
            if (this.fragment.dataList == null || this.fragment.dataList.size() <= 0) {
                this.fragment.title_view.setVisibility(View.VISIBLE);
                this.fragment.headerIcon.setVisibility(View.VISIBLE);
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.listView.setFooterViewVisible(8);
            }
            return;
        }
        // The first page becomes dataList itself and later pages are appended to it, so rows pile
        // up in the order the pages come back.
        ArrayList<RefHolder> templist = (ArrayList) requestParams.result;
        if (this.fragment.dataList == null) {
            this.fragment.dataList = templist;
        } else {
            this.fragment.dataList.addAll(templist);
        }
        // hasMore must be present in the params as a Boolean, since it is unboxed directly.
        this.fragment.loadingMore = (Boolean) requestParams.getParam("hasMore");
        if (!this.fragment.loadingMore) {
            this.fragment.listView.setLoadMoreEnabled(false);
            this.fragment.listView.setFooterViewVisible(8);
        }
        // An empty first page still shows the empty state.
        if (this.fragment.dataList.size() <= 0) {
            this.fragment.title_view.setVisibility(View.VISIBLE);
            this.fragment.headerIcon.setVisibility(View.VISIBLE);
            this.fragment.listView.setFooterViewVisible(8);
            this.fragment.listView.setVisibility(View.GONE);
        } else {
            this.fragment.title_view.setVisibility(View.GONE);
            this.fragment.headerIcon.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
        }
        // Runs for every non-null result so the adapter rereads dataList.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
