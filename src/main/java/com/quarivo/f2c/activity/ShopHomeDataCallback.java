/*
 * Receives the results of the shop home goods requests and updates ShopHomeRefreshActivity's
 * shared state and views. The request tag picks the branch: SHOP_HOME, SHOP_CATEGORY_GOODS and
 * SHOP_GOODS load a page of goods into goodsAdapter, while SHOP_INFO only passes shop extras to
 * showShopData. retryCount acts as the page offset: 0 replaces the list, a value equal to the
 * adapter's current count appends, and any other value adds nothing. A page of 16 or more items
 * sets hasMore, and the three goods branches end by finishing the list's refresh and load-more
 * states.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.HashMap;

// 店铺主页第一个Tab相关数据请求回调
class ShopHomeDataCallback implements RequestListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeDataCallback(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {

        // The refresh dialog is closed for every tag, before any branch runs.
        if (activity.refreshDialog != null && activity.refreshDialog.isShowing()
                && activity != null)
            activity.refreshDialog.dismiss();

        if (params.tag == RequestType.SHOP_HOME) {
            // When loadingFlag is set, the reply clears it, stores and displays the current time
            // as the refresh time, and turns load-more back on.
            if (activity.loadingFlag) {
                activity.loadingFlag = false;
                // 存储时间
                PreferenceStore.setCommunityRefreshTime(System
                        .currentTimeMillis());

                activity.setRefreshTime(activity.getRefreshTimeText());
                if (activity.refreshListView != null)
                    activity.refreshListView.setLoadMoreEnabled(true);
            }

            if (activity.loadingFlag) {
                activity.loadingFlag = false;
            }

            if (params.result != null) {
                MouldConfig msg = (MouldConfig) params.result;

                if (msg.hits != null && msg.hits.size() > 0) {
                    int size = msg.hits.size();

                    // Example: with 16 goods shown, a reply with retryCount 16 appends, one with
                    // retryCount 0 replaces the list, and one with retryCount 32 adds nothing.
                    if (params.retryCount == 0) {
                        activity.goodsAdapter.setGoods(msg.hits);
                    } else if (params.retryCount == activity.goodsAdapter.getCount()) {
                        activity.goodsAdapter.addGoods(msg.hits);
                    }

                    // The empty-data text set here is hidden again by the count check further down
                    // whenever the adapter holds goods.
                    activity.progressLayout.setText(R.string.empty_data);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    // Fewer than 16 hits marks the last page: 16 hits give hasMore true, 15 give
                    // false.
                    activity.hasMore = (size >= 16 ? true : false);

                } else {
                    // An empty hits list stops paging and hides the footer.
                    activity.hasMore = false;
                    activity.refreshListView.setLoadMoreEnabled(false);
                    activity.refreshListView.setFooterViewVisible(
                            View.GONE);
                }

                // Load-more and the footer are settled from hasMore for both cases above.
                if (!activity.hasMore) {
                    activity.refreshListView.setLoadMoreEnabled(false);
                    activity.refreshListView
                            .setFooterViewVisible(View.GONE);
                } else {

                    activity.refreshListView.setLoadMoreEnabled(true);
                    activity.refreshListView.setFooterViewVisible(
                            View.VISIBLE);
                }

                // Setting initialized after showShopData keeps later replies, such as refreshes,
                // from rebuilding the shop data.
                if (activity.initialized == false && msg.extras != null && msg.extras.size() > 0) {
                    // 只处理一次店铺数据的加载显示
                    ItemList e = msg.extras;
                    // This map goes from each extra's id to its name, the reverse of the SHOP_INFO
                    // branch below.
                    HashMap<String, Object> allExtras = new HashMap<String, Object>();

                    for (Extra extra : (Iterable<Extra>) e) {
                        allExtras.put(extra.id, extra.name);
                    }

                    if (activity != null)
                        activity.showShopData(allExtras);
                    activity.initialized = true;
                }
                // Whatever the paging result, an empty adapter shows the empty-data text and a
                // non-empty one hides the progress layout.
                if (activity.goodsAdapter.getCount() > 0) {
                    activity.progressLayout.setVisibility(View.GONE);
                } else {
                    activity.progressLayout.setText(R.string.empty_data);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                }
            }

            // Both finish calls run even when result is null, so the list leaves its refreshing or
            // loading state after a failed request.
            activity.refreshListView.finishRefresh();
            activity.refreshListView.finishLoadMore();
        } else if (params.tag == RequestType.SHOP_CATEGORY_GOODS) {
            if (params.result != null) {
                ItemList list = (ItemList) params.result;

                int size = list.size();

                // Same offset rule as SHOP_HOME: 0 replaces, the current count appends, anything
                // else is ignored.
                if (params.retryCount == 0) {
                    activity.goodsAdapter.setGoods(list);
                } else if (params.retryCount == activity.goodsAdapter.getCount()) {
                    activity.goodsAdapter.addGoods(list);
                }
                // The threeLevelCategory map comes from the request params rather than the result,
                // and reaches showShopData only when it is non-empty.
                HashMap<String, Object> threeLevelCategory = (HashMap<String, Object>) params
                        .getParam("threeLevelCategory");

                if (threeLevelCategory != null && threeLevelCategory.size() > 0) {
                    if (activity != null)
                        activity.showShopData(threeLevelCategory);
                }

                // Unlike SHOP_HOME, load-more and the footer follow hasMore directly, and an empty
                // page simply gives hasMore false.
                activity.hasMore = (size >= 16 ? true : false);
                activity.refreshListView.setLoadMoreEnabled(activity.hasMore);
                activity.refreshListView.setFooterViewVisible(activity.hasMore ? View.VISIBLE : View.GONE);

                if (activity.goodsAdapter.getCount() > 0) {
                    activity.progressLayout.setVisibility(View.GONE);
                } else {
                    activity.progressLayout.setText(R.string.empty_data);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                }
            }
            activity.refreshListView.finishRefresh();
            activity.refreshListView.finishLoadMore();
        } else if (params.tag == RequestType.SHOP_GOODS) {
            if (params.result != null) {
                // Same paging as SHOP_CATEGORY_GOODS, but with no category data to show.
                ItemList list = (ItemList) params.result;

                int size = list.size();

                if (params.retryCount == 0) {
                    activity.goodsAdapter.setGoods(list);
                } else if (params.retryCount == activity.goodsAdapter.getCount()) {
                    activity.goodsAdapter.addGoods(list);
                }

                activity.hasMore = (size >= 16 ? true : false);
                activity.refreshListView.setLoadMoreEnabled(activity.hasMore);
                activity.refreshListView.setFooterViewVisible(activity.hasMore ? View.VISIBLE : View.GONE);

                if (activity.goodsAdapter.getCount() > 0) {
                    activity.progressLayout.setVisibility(View.GONE);
                } else {
                    activity.progressLayout.setText(R.string.empty_data);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                }
            }
            activity.refreshListView.finishRefresh();
            activity.refreshListView.finishLoadMore();
        } else if (params.tag == RequestType.SHOP_INFO) {

            // A null result, as after a network failure, shows no shop data.
            ItemList items = (ItemList) params.result;
            // Keys are extra names and values their ids; showShopData is called after each extra
            // is added, so the final call holds all of them.
            HashMap<String, Object> allExtras = new HashMap<String, Object>();
            if (items != null) {
                for (Extra extra : (Iterable<Extra>) items) {
                    allExtras.put(extra.name, extra.id);
                    if (activity != null)
                        activity.showShopData(allExtras);
                }
            }

            // SHOP_INFO does not finish refresh or load-more; it only updates the empty-data view
            // from the goods count.
            if (activity.goodsAdapter.getCount() > 0) {
                activity.progressLayout.setVisibility(View.GONE);
            } else {
                activity.progressLayout.setText(R.string.empty_data);
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
