/*
 * Handles a tap in the category list. The row becomes currentIndex and is selected. Row 0 switches
 * to the brand grid only when the all-item has a non-empty id, and any other row switches to the
 * brand list. Every tap then shows the actions panel and enables swiping.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (!fragment.actionsView.isActionsShown())
            fragment.currentIndex = -1;
        fragment.currentIndex = i;
        fragment.categoryAdapter.setSelected(true, i, null);
        if (i == 0)
        {
            String s = fragment.allItem.id;
            if (!TextUtils.isEmpty(s))
                fragment.switchTo(SearchBrandGrid.BRAND_GRID_URI, i);
        } else
        {
            fragment.switchTo(SearchBrandList.BRAND_LIST_URI, i);
        }
        fragment.actionsView.showActions();
        fragment.actionsView.setSwipingEnabled(true);
    }
}
