/*
 * Handles SHOP_SALES replies for ShopHomeRefreshActivity: the posts of each reply are appended to
 * the activity's postList, which a refresh clears first, and the whole list is handed to
 * seriesAdapter. hasMore is taken from the reply itself rather than from the page size. After a
 * reply of any tag, an empty seriesAdapter turns paging off and shows the 30-day sales empty text.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

// 店铺主页第二个Tab相关数据请求回调
class ShopHomeListCallback implements RequestListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeListCallback(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequest(RequestParams params) {
        // Closed for every tag; a null dialog is skipped.
        if (activity.refreshDialog != null && activity.refreshDialog.isShowing()) {
            activity.refreshDialog.dismiss();
        }
        if (params.tag == RequestType.SHOP_SALES) {

            // On a refresh the old posts are cleared before the reply is appended, so the list
            // restarts from the new first page.
            if (activity.loadingFlag) {
                if (activity.postList != null) {
                    activity.postList.clear();
                }

                activity.loadingFlag = false;

                // 存储时间
                PreferenceStore.setCommunityRefreshTime(System
                        .currentTimeMillis());

                activity.setRefreshTime(activity.getRefreshTimeText());

                if (activity.refreshListView != null) {
                    activity.refreshListView.setLoadMoreEnabled(true);
                }
            }

            if (activity.loadingFlag) {
                activity.loadingFlag = false;
            }

            if (params.result != null) {
                SelectionState msg = (SelectionState) params.result;

                ArrayList<Post> postList = new ArrayList<Post>();

                // Each item is cast to Post, so an item of another type in msg.items throws
                // ClassCastException.
                if (msg != null && msg.items != null) {
                    for (Placeholder item : (Iterable<Placeholder>) msg.items) {
                        postList.add((Post) item);
                    }
                }

                // The first reply's list becomes postList itself; later replies are appended to
                // it.
                if (activity.postList == null) {
                    activity.postList = postList;
                } else {
                    activity.postList.addAll(postList);
                }

                activity.hasMore = msg.hasMore;

                if (!activity.hasMore) {
                    activity.refreshListView.setLoadMoreEnabled(false);
                    activity.refreshListView.setFooterViewVisible(
                            View.GONE);
                } else {

                    activity.refreshListView.setLoadMoreEnabled(true);
                    activity.refreshListView.setFooterViewVisible(
                            View.VISIBLE);
                }

                // The whole accumulated list is handed over each time, not only the new page.
                activity.seriesAdapter.setItems(activity.postList);
            } else {
                // A null result ends paging but keeps the posts already shown.
                activity.refreshListView.setFooterViewVisible(View.GONE);
                activity.refreshListView.setLoadMoreEnabled(false);
            }

            activity.refreshListView.finishRefresh();
            activity.refreshListView.finishLoadMore();
        }

        // Runs for any tag, so the empty text reflects the adapter even after replies of other
        // tags.
        if (activity.seriesAdapter.getCount() <= 0) {

            activity.refreshListView.setFooterViewVisible(View.GONE);
            activity.refreshListView.setLoadMoreEnabled(false);

            activity.progressLayout.setText(R.string.empty_data_sales_30days);
            activity.progressLayout.setVisibility(View.VISIBLE);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
        }

    }

}
