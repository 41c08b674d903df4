/*
 * Handles tab changes only while isListShown() is false. On a change it swaps refreshListView's
 * adapter, sets refreshMode to 1, 2 or 3 and checks the RadioButton at child 0, 2 or 4 of
 * tabGroup. Goods and sales start a first-page load only when their data is empty; comments are
 * always cleared and reloaded.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;

/**
 * isListShown()为false时，选中Tab切换列表适配器
 */
class ShopHomeLoggedOutTabListener implements RadioGroup.OnCheckedChangeListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeLoggedOutTabListener(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Together with the logged-in listener's check, only one of the two acts for a given
        // isListShown() value.
        if (activity.isListShown()) {
            return;
        }
        switch (checkedId) {
        case R.id.shop_goods_bt:
            if (activity.isGoodsEmpty()) {
                activity.loadLast30Sales(0);
            } else {
                activity.refreshListView.setFooterViewVisible(View.VISIBLE);
                activity.refreshListView.setLoadMoreEnabled(true);
            }

            // progressLayout is hidden even when a load has just started; ShopHomeDataCallback
            // shows it again if the goods stay empty.
            activity.progressLayout.setVisibility(View.GONE);
            activity.refreshListView.setAdapter(activity.goodsAdapter);
            activity.refreshMode = 1;
            View child = activity.tabGroup.getChildAt(0);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(true);
            }
            break;
        case R.id.shop_sales_bt:
            activity.refreshMode = 2;
            if (activity.isSearchEmpty()) {
                activity.loadGoodsPage(0);
            } else {
                activity.refreshListView.setFooterViewVisible(View.VISIBLE);
                activity.refreshListView.setLoadMoreEnabled(true);
            }
            activity.refreshListView.setAdapter(activity.seriesAdapter);
            View child2 = activity.tabGroup.getChildAt(2);
            if (child2 instanceof RadioButton) {
                ((RadioButton) child2).setChecked(true);
            }
            break;
        case R.id.shop_comment_bt:

            // Clearing before loadCommentPage(0) means productAdapter receives only freshly loaded
            // pages.
            if (activity.commentList != null) {
                activity.commentList.clear();
            }

            activity.loadCommentPage(0);

            activity.refreshListView.setAdapter(activity.productAdapter);
            activity.refreshMode = 3;

            View child3 = activity.tabGroup.getChildAt(4);
            if (child3 instanceof RadioButton) {
                ((RadioButton) child3).setChecked(true);
            }
            break;
        default:
            break;
        }
    }
}
