/*
 * Handles four request kinds for the goods fragment, told apart by requestParams.tag. The three
 * goods kinds fill or extend the adapter and set canLoadMore from the page size. The shop kind
 * also sends category names to ShopHomeActivity, and the brand kinds send category maps to
 * BrandHomeActivity's menu. Each processed result ends by hiding the static
 * ShopHomeActivity.titleView when the adapter has goods and showing it when the adapter is empty.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import com.quarivo.f2c.activity.BrandHomeActivity;
import com.quarivo.f2c.activity.ShopHomeActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;

import java.util.HashMap;

class ShopGoodsDataCallback implements RequestListener {
    final ShopGoodsFragment fragment;

    ShopGoodsDataCallback(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        // The dialog is dismissed only while it is showing and the fragment is still attached to
        // an activity.
        if (this.fragment.loadingDialog.isShowing() && this.fragment.getActivity() != null) {
            this.fragment.loadingDialog.dismiss();
        }
        if (requestParams.tag == RequestType.SHOP_GOODS) {
            if (requestParams.result != null) {
                int retryCount;
                MouldConfig mouldConfig = (MouldConfig) requestParams.result;
                // An empty or missing hits list only stops paging and leaves the adapter as it
                // was.
                if (mouldConfig.hits == null || mouldConfig.hits.size() <= 0) {
                    this.fragment.canLoadMore = false;
                } else {
                    int _count = mouldConfig.hits.size();
                    // retryCount is compared like a list offset: 0 replaces the goods, and a value
                    // equal to the current count appends. With 30 goods shown, a page with
                    // retryCount 30 is appended, while one with 15 changes nothing.
                    retryCount = requestParams.retryCount;
                    if (retryCount == 0) {
                        this.fragment.adapter.setGoods(mouldConfig.hits);
                    } else if (retryCount == this.fragment.adapter.getCount()) {
                        this.fragment.adapter.addGoods(mouldConfig.hits);
                    }
                    // The title is shown here and then set again below from the adapter count.
                    ShopHomeActivity.titleView.setVisibility(View.VISIBLE);
                    // a page of fewer than 15 items is the last one
                    this.fragment.canLoadMore = _count >= 15;
                }
                // Categories are pushed to the activity only while firstLoad is false and at least
                // one category exists; firstLoad is then set, so later pages skip this.
                if (!(this.fragment.firstLoad || mouldConfig.categories == null || mouldConfig.categories.size() <= 0)) {
                    HashMap shopData = new HashMap<>();
                    // showShopData is called after each insert, so the activity receives the map
                    // as it grows: with three categories it is called three times.
                    for (Extra extra : (Iterable<Extra>) mouldConfig.categories) {
                        shopData.put(extra.id, extra.name);
                        ShopHomeActivity shopHomeActivity = (ShopHomeActivity) this.fragment.getActivity();
                        if (shopHomeActivity != null) {
                            shopHomeActivity.showShopData(shopData);
                        }
                    }
                    this.fragment.firstLoad = true;
                }
                if (this.fragment.adapter.getCount() > 0) {
                    ShopHomeActivity.titleView.setVisibility(View.GONE);
                } else {
                    ShopHomeActivity.titleView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestParams.tag == RequestType.BRAND_GOODS) {
            if (requestParams.result != null) {
                int retryCount;
                ItemList lists = (ItemList) requestParams.result;
                int _count = lists.size();
                retryCount = requestParams.retryCount;
                if (retryCount == 0) {
                    this.fragment.adapter.setGoods(lists);
                } else if (requestParams.retryCount == this.fragment.adapter.getCount()) {
                    this.fragment.adapter.addGoods(lists);
                }
                // The brand category map travels as a request param; the menu is updated only when
                // the map is non-empty and the activity is present.
                HashMap threeLevelCategory = (HashMap) requestParams.getParam("threeLevelCategory");
                if (!(threeLevelCategory == null || threeLevelCategory.size() <= 0 || ((BrandHomeActivity) this.fragment.getActivity()) == null)) {
                    ((BrandHomeActivity) this.fragment.getActivity()).updateMenu(threeLevelCategory);
                }
                // The same 15-item rule as for shop goods sets canLoadMore.
                boolean canLoadMore = _count >= 15;
                this.fragment.canLoadMore = canLoadMore;
                if (this.fragment.adapter.getCount() > 0) {
                    ShopHomeActivity.titleView.setVisibility(View.GONE);
                } else {
                    ShopHomeActivity.titleView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestParams.tag == RequestType.GOODS_LIST) {
            if (requestParams.result != null) {
                int retryCount;
                ItemList lists = (ItemList) requestParams.result;
                int _count = lists.size();
                retryCount = requestParams.retryCount;
                if (retryCount == 0) {
                    this.fragment.adapter.setGoods(lists);
                } else if (requestParams.retryCount == this.fragment.adapter.getCount()) {
                    this.fragment.adapter.addGoods(lists);
                }
                boolean canLoadMore = _count >= 15;
                this.fragment.canLoadMore = canLoadMore;
                if (this.fragment.adapter.getCount() > 0) {
                    ShopHomeActivity.titleView.setVisibility(View.GONE);
                } else {
                    ShopHomeActivity.titleView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestParams.tag == RequestType.BRAND_CATEGORY) {
            // Names map to ids here, the reverse of the shop categories, which map each id to a
            // name.
            ItemList lists = (ItemList) requestParams.result;
            HashMap threeLevelCategory = new HashMap<>();
            for (Extra extra : (Iterable<Extra>) lists) {
                threeLevelCategory.put(extra.name, extra.id);
                // updateMenu receives the map again after each entry is added.
                BrandHomeActivity brandHomeActivity = (BrandHomeActivity) this.fragment.getActivity();
                if (brandHomeActivity != null) {
                    brandHomeActivity.updateMenu(threeLevelCategory);
                }
            }
            if (this.fragment.adapter.getCount() > 0) {
                ShopHomeActivity.titleView.setVisibility(View.GONE);
            } else {
                ShopHomeActivity.titleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
