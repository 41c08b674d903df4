/*
 * Reacts to tab changes only while isListShown() is true, swapping refreshListView's adapter
 * between goodsAdapter, seriesAdapter and productAdapter and setting refreshMode to 1, 2 or 3. The
 * goods and sales branches start a first-page load only when their data is empty and otherwise
 * re-enable load-more, while the comments branch always clears and reloads. Each branch then
 * checks the RadioButton at child index 0, 2 or 4 of filterGroup.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;

/**
 * isListShown()为true时，选中Tab切换列表适配器
 */
class ShopHomeLoggedInTabListener implements RadioGroup.OnCheckedChangeListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeLoggedInTabListener(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.isListShown()) {
            switch (checkedId) {
            // Same flow as the logged-out group but with the *_logged_in ids. The goods branch
            // hides progressLayout as the logged-out goods branch does.
            case R.id.shop_goods_bt_logged_in:
                activity.progressLayout.setVisibility(View.GONE);
                // An empty goods list starts loadLast30Sales from offset 0; otherwise the rows
                // already exist and only load-more and the footer are turned back on.
                if (activity.isGoodsEmpty()) {
                    activity.loadLast30Sales(0);
                } else {
                    activity.refreshListView.setFooterViewVisible(View.VISIBLE);
                    activity.refreshListView.setLoadMoreEnabled(true);
                }

                activity.refreshListView.setAdapter(activity.goodsAdapter);
                activity.refreshMode = 1;
                // Keeps the filterGroup button at the matching index checked; the instanceof check
                // skips a child that is not a RadioButton.
                View child = activity.filterGroup.getChildAt(0);
                if (child instanceof RadioButton) {
                    ((RadioButton) child).setChecked(true);
                }
                break;
            case R.id.shop_sales_bt_logged_in:

                activity.refreshMode = 2;

                // isSearchEmpty() decides whether loadGoodsPage(0) runs; refreshMode is already 2
                // when that load starts.
                if (activity.isSearchEmpty()) {
                    activity.loadGoodsPage(0);
                } else {
                    activity.refreshListView.setFooterViewVisible(View.VISIBLE);
                    activity.refreshListView.setLoadMoreEnabled(true);
                }
                activity.refreshListView.setAdapter(activity.seriesAdapter);
                View child2 = activity.filterGroup.getChildAt(2);
                if (child2 instanceof RadioButton) {
                    ((RadioButton) child2).setChecked(true);
                }
                break;
            case R.id.shop_comment_bt_logged_in:

                // Comments are always cleared and reloaded from offset 0, so this tab never reuses
                // earlier comment pages.
                if (activity.commentList != null) {
                    activity.commentList.clear();
                }

                activity.loadCommentPage(0);

                activity.refreshListView.setAdapter(activity.productAdapter);
                activity.refreshMode = 3;

                View child3 = activity.filterGroup.getChildAt(4);
                if (child3 instanceof RadioButton) {
                    ((RadioButton) child3).setChecked(true);
                }
                break;
            default:
                break;
            }
        }
    }
}
