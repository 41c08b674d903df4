/*
 * Handles each page of comments. Every reply hides the loading UI and completes the list's load
 * state. A non-null result then sets load-more from the hasMore parameter and appends the ItemList
 * to commentList, creating the list on the first page. Empty pages leave the list and adapter
 * untouched.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class GraphicStateListCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateListCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        recover.hideLoading();
        recover.listView.completeLoad();
        if (params.result != null) {
            // hasMore is kept in isLoading and drives both load-more and the footer: true shows
            // the footer and false hides it.
            recover.isLoading = (Boolean) params.getParam("hasMore");
            if (recover.isLoading) {
                recover.listView.setCanLoadMore(true);
                recover.listView.setFooterViewVisible(View.VISIBLE);
            } else {
                recover.listView.setCanLoadMore(false);
                recover.listView.setFooterViewVisible(View.GONE);
            }
            ItemList moments = (ItemList) params.result;
            if (moments.size() > 0) {
                if (recover.commentList == null) {
                    // The first non-empty page becomes the list itself and later pages are added
                    // to it, so pages append in arrival order.
                    recover.commentList = moments;
                } else {
                    recover.commentList.addAll(moments);
                }
                if (recover.adapter != null) {
                    recover.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
