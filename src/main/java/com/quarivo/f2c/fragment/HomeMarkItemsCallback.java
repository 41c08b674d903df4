/*
 * Handles the reply to a MARK request for HomePageFragment4. A JSON data value of 1 or 2 sets
 * meta.zipCode to 1 on each adapter item that matches Analytics' current item, then posts message
 * 9. Any other data value posts 100, and a null result posts 201. HomeMessageHandler turns these
 * messages into a list refresh and toasts.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.ui.utils.Analytics;

class HomeMarkItemsCallback implements RequestListener {
    final HomePageFragment4 fragment;

    HomeMarkItemsCallback(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        // Replies carrying any other tag are ignored entirely.
        if (params.tag != RequestType.MARK) return;
        if (params != null && params.result != null) {
            int p = ((Extra) params.result).json.optInt("data");
            if (p == 1 || p == 2) {
                ListingItem current = (ListingItem) Analytics.getCurrentItem();
                if (current != null) {
                    int count = fragment.adapter.getCount();
                    int idx = 0;
                    while (idx < count) {
                        ListingItem item = fragment.adapter.getItemAt(idx);
                        // An item matches when its height equals the current item's height, that
                        // height is not -1, and its rank is 21. Example: if the current height is
                        // 5, only adapter items with height 5 and rank 21 are updated. An item
                        // whose height is -1 never matches.
                        if (item != null && item.meta != null
                                && item.height == current.height
                                && item.height != -1
                                && item.rank == 21) {
                            item.meta.zipCode = 1;
                        }
                        idx++;
                    }
                }
                // Message 9 is sent even when there is no current item, so the refresh and success
                // toast still happen.
                fragment.handler.sendEmptyMessage(9);
            } else {
                fragment.handler.sendEmptyMessage(100);
            }
            return;
        }
        fragment.handler.sendEmptyMessage(201);
    }
}
