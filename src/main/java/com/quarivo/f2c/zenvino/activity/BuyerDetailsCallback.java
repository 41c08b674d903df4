/*
 * Handles three request kinds for the buyer details screen: a page of buyer items, favoriting the
 * buyer and unfavoriting the buyer. Any non-null result hides the empty view before the tag is
 * checked. A null result of any kind shows a timeout toast instead.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.ListResult;
import com.quarivo.f2c.widget.ToastUtils;

class BuyerDetailsCallback implements RequestListener {
    final BuyerDetailsAcitity activity;

    BuyerDetailsCallback(BuyerDetailsAcitity buyerdetailsacitity) {
        activity = buyerdetailsacitity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        if(requestparams.result != null) {
            activity.emptyView.setVisibility(View.GONE);
            if(requestparams.tag == RequestType.BUYER_ITEMS) {
                // Items arrive as the records of a ListResult.
                ItemList itemlist = (ItemList)((ListResult)requestparams.result).records;
                activity.hasMore = (Boolean)requestparams.getParam("hasMore");
                // An empty page stops paging and shows the empty view, even when earlier pages
                // loaded items.
                if(itemlist.size() == 0) {
                    activity.listView.setFooterViewVisible(8);
                    activity.listView.setLoadMoreEnabled(false);
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    // The first page becomes goodsList itself; later pages are appended.
                    if(activity.goodsList == null)
                        activity.goodsList = itemlist;
                    else
                        activity.goodsList.addAll(itemlist);
                    // When hasMore is false, the footer is hidden and load-more is disabled.
                    if(!activity.hasMore) {
                        activity.listView.setFooterViewVisible(8);
                        activity.listView.setLoadMoreEnabled(false);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            } else
            if(requestparams.tag == RequestType.FAVORITE_BUYER) {
                // The Buyer object sent with the request is updated in place, and then the
                // favorite icon is redrawn to match.
                Buyer buyer1 = (Buyer)requestparams.getParam("buyer");
                buyer1.checked = true;
                activity.updateFavoriteIcon(activity.favoriteText, true);
            } else
            if(requestparams.tag == RequestType.UNFAVORITE_BUYER) {
                Buyer buyer = (Buyer)requestparams.getParam("buyer");
                buyer.checked = false;
                activity.updateFavoriteIcon(activity.favoriteText, false);
            }
        } else {
            // A null result, including a failed favorite change, leaves the buyer's checked state
            // untouched.
            ToastUtils.show(activity.context, R.string.reset_timeout);
        }
    }
}
