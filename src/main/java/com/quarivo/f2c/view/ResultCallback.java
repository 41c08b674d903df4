/*
 * Handles the reply to a request made for one ListingItem. If the reply has a result and the item
 * view still has a context, a Choice result with code 0 leads to a call to
 * HomePageHelper.updateLikeCount with the item's width field and 1.
 */
package com.quarivo.f2c.view;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.advert.ListingItem;

class ResultCallback implements RequestListener {
    final ListingItem item;
    final MouldItemView itemView;

    ResultCallback(MouldItemView mouldItemView, ListingItem listingItem) {
        itemView = mouldItemView;
        item = listingItem;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        // A null reply, a null result or a missing context changes nothing.
        if (requestParams != null && requestParams.result != null && itemView.getContext() != null) {
            if (((Choice) requestParams.result).code == 0) {
                HomePageHelper.updateLikeCount(item.width, 1);
            }
        } else if (itemView.getContext() != null) {
        }
    }
}
