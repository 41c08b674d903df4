/*
 * Adds a page of loaded comments to ActivityTemple. A non-empty result list becomes owner.comments
 * or extends it. Once an adapter exists, it also advances offset, removes the list footer, shows
 * the "num" parameter in favCountView and refreshes the adapter.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class CustomerServiceLoadCallback implements RequestListener {
    final ActivityTemple owner;

    CustomerServiceLoadCallback(ActivityTemple activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onRequest(RequestParams result) {
        if (result.result != null) {
            ArrayList c = (ArrayList) result.result;
            if (c.size() > 0) {
                if (owner.comments == null) {
                    owner.comments = c;
                } else {
                    owner.comments.addAll(c);
                }
                // Without an adapter the comments are stored but offset stays put. Example: offset
                // 20 plus 10 new comments gives offset 30.
                if (owner.adapter != null) {
                    owner.offset = owner.offset + c.size();
                    owner.listView.removeFooterView(owner.footerView);
                    owner.favCountView.setText(String.format(owner.favoriteCountFormat, result.getParam("num")));
                    owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
