/*
 * Handles the result of the brand-list request for the shop relationship fragment. A missing
 * result bumps requestCount and calls delayedRefresh until three attempts have failed, then shows
 * a toast and dismisses the dialog. A result that arrives after the fragment is destroyed is
 * dropped; otherwise the list is bound to a BuddyAdapter created on first use.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BuddyAdapter;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.List;

class ShopDataCallback implements RequestListener {
    final RelationshipShopFragment fragment;

    ShopDataCallback(RelationshipShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        if (requestParams == null || requestParams.result == null) {
            // retry up to three times before giving up
            this.fragment.requestCount++;
            // Starting from 0, the first and second failures call delayedRefresh; the third brings
            // the count to 3 and falls through to the toast.
            if (this.fragment.requestCount < 3) {
                this.fragment.delayedRefresh();
                return;
            }
            ToastUtils.show(this.fragment.getActivity(), R.string.order_load_failed);
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.dismiss();
                return;
            }
            return;
        }
        if (!this.fragment.isDestroyed()) {
            Analytics.put("brand_loadFromCache_used", Boolean.valueOf(true));
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.dismiss();
            }
            List list = (List) requestParams.result;
            if (list != null) {
                if (this.fragment.adapter == null) {
                    this.fragment.adapter = new BuddyAdapter(this.fragment.getActivity(), null, this.fragment.imageFetcher, this.fragment.displayOption);
                }
                this.fragment.adapter.setContacts(list);
                // The list is visible only when the adapter holds rows, and the empty title is
                // hidden either way.
                this.fragment.listView.setVisibility(this.fragment.adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.title_view.setVisibility(View.GONE);
                return;
            }
            this.fragment.listView.setVisibility(View.GONE);
            this.fragment.title_view.setVisibility(View.VISIBLE);
        }
    }
}
