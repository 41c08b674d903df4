/*
 * Handles SHOP_COMMENTS replies for ShopHomeRefreshActivity: a refresh clears commentList, the
 * items of each reply are appended to it, and the whole list goes to productAdapter. hasMore comes
 * from a Boolean request parameter. After a reply of any tag, an empty productAdapter turns paging
 * off and shows the login_notice_user text.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.PreferenceStore;

// 店铺主页第三个Tab相关数据请求回调
class ShopHomeMoreCallback implements RequestListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeMoreCallback(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequest(RequestParams params) {
        // There is no null check here, so refreshDialog must exist before any reply arrives.
        if (activity.refreshDialog.isShowing()) {
            activity.refreshDialog.dismiss();
        }

        if (params.tag == RequestType.SHOP_COMMENTS) {

            // A refresh empties the old comments first so the new first page is not appended to
            // them.
            if (activity.loadingFlag) {
                if (activity.commentList != null) {
                    activity.commentList.clear();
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
                ItemList temp = (ItemList) params.result;

                if (activity.commentList == null) {
                    // The first reply's list becomes commentList itself; later replies are added
                    // to it, so the list grows by one page per reply.
                    activity.commentList = temp;
                } else {
                    activity.commentList.addAll(temp);
                }

                // The value is unboxed, so the request must carry a Boolean under hasMore.
                activity.hasMore = (Boolean) params.getParam("hasMore");

                if (!activity.hasMore) {
                    activity.refreshListView.setLoadMoreEnabled(false);
                    activity.refreshListView.setFooterViewVisible(View.GONE);
                } else {
                    activity.refreshListView.setLoadMoreEnabled(true);
                    activity.refreshListView.setFooterViewVisible(View.VISIBLE);
                }

                activity.productAdapter.setItems(activity.commentList);

            } else {
                // A null result stops paging but leaves the comments already loaded in place.
                activity.refreshListView.setFooterViewVisible(View.GONE);
                activity.refreshListView.setLoadMoreEnabled(false);
            }

            activity.refreshListView.finishRefresh();
            activity.refreshListView.finishLoadMore();
        }


        // Runs for any tag; with no comments the text shown is login_notice_user rather than an
        // empty-data string.
        if (activity.productAdapter.getCount() <= 0) {

            activity.refreshListView.setFooterViewVisible(View.GONE);
            activity.refreshListView.setLoadMoreEnabled(false);

            activity.progressLayout.setText(R.string.login_notice_user);
            activity.progressLayout.setVisibility(View.VISIBLE);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
        }


    }

}
