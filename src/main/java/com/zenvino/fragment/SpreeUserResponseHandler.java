/*
 * Handles the GlobalSpreeUserFragment's list and follow replies, and does nothing at all while the
 * fragment has no userAdapter. Each callback first ends the pull refresh and load-more. A list
 * reply either replaces the list for the first page or appends a matching later page, then sets
 * the footer from hasMore and refreshes the adapter. Follow and unfollow replies set the Buyer's
 * checked flag, and a null envelope shows a load failure toast.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.widget.ToastUtils;

class SpreeUserResponseHandler implements RequestListener {

    final GlobalSpreeUserFragment fragment;

    SpreeUserResponseHandler(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(final RequestParams envelope) {
        if (fragment.userAdapter != null) {
            // Ends the refresh and the load-more on every callback, before the envelope is
            // checked.
            fragment.stopRefresh();
            fragment.refreshListView.stopLoadMore();
            if (envelope != null) {
                if (envelope.tag == RequestType.SPREE_USER_LIST) {
                    final ItemList lastResult = (ItemList) envelope.result;
                    if (lastResult != null) {
                        // retryCount serves here as the page number: 1 is the first page, and
                        // later pages are only appended when they match fragment.currentPage, so a
                        // page that no longer matches is dropped.
                        final int retry = envelope.retryCount;
                        if (retry == 1) {
                            // The refresh time is recorded as soon as a first-page reply arrives,
                            // even when it turns out to be unchanged.
                            UserSession.setRefreshSp(System
                                    .currentTimeMillis());
                            final String emptyText = (String) envelope
                                    .getParam("res");
                            // When the first page's "res" text equals the one stored before, the
                            // list is left alone and the method returns early, skipping the
                            // hasMore update and the adapter refresh.
                            if (fragment.emptyText.equals(emptyText)) {
                                if (!fragment.hasMore) {
                                    fragment.refreshListView.setFooterViewVisible(View.GONE);
                                    fragment.refreshListView.setPullLoadEnable(false);
                                }
                                return;
                            } else {
                                fragment.emptyText = emptyText;
                                // A changed first page replaces the whole list, and its "res" text
                                // is kept for the next comparison.
                                fragment.users = lastResult;
                            }
                        } else if (retry == fragment.currentPage)
                            fragment.users.addAll(lastResult);
                    }
                    final Object more = envelope.getParam("hasMore");
                    // A missing "hasMore" is taken as false, which turns load-more off; this still
                    // runs when the list result was null.
                    fragment.hasMore = more == null ? false : (Boolean) more;
                    if (!fragment.hasMore) {
                        fragment.refreshListView.setFooterViewVisible(View.GONE);
                        fragment.refreshListView.setPullLoadEnable(false);
                    } else {
                        fragment.refreshListView.setFooterViewVisible(View.VISIBLE);
                        fragment.refreshListView.setPullLoadEnable(true);
                    }
                    fragment.userAdapter.notifyDataSetChanged();
                } else if (envelope.tag == RequestType.FOLLOW_BUYER) {
                    final Buyer favorite = (Buyer) envelope
                            .getParam("buyer");
                    // The Buyer in the params is the same object the row was tagged with, so
                    // setting checked here changes how that row is drawn at the next bind.
                    favorite.checked = true;
                } else if (envelope.tag == RequestType.UNFOLLOW_BUYER) {
                    Buyer favorite = (Buyer) envelope
                            .getParam("buyer");
                    favorite.checked = false;
                }
            } else {
                ToastUtils.show(fragment.getActivity(),
                        R.string.load_failed);
            }
        }
    }

}
