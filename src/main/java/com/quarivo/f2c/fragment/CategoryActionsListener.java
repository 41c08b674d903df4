/*
 * Keeps the category list in step with the sliding actions panel, using the fragment's
 * currentIndex as the selected row. Showing the panel turns on check marks, hides the content
 * shadow and reselects the current row; hiding it clears the selection with -1. When the content
 * side is shown, check marks go off, the shadow returns and the current row is deselected if it is
 * on screen.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.ui.actionscontentview.ActionsContentView;

class CategoryActionsListener implements ActionsContentView.OnActionsContentListener {
    final CategoryFragment fragment;

    CategoryActionsListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionsStateChanged(ActionsContentView actionscontentview, boolean flag)
    {
        int i = fragment.currentIndex;
        if (!flag)
            fragment.categoryAdapter.setSelected(true, -1, null);
        else
        {
            fragment.categoryAdapter.showChecks = true;
            actionscontentview.setShadowVisible(false);
            fragment.categoryAdapter.notifyDataSetChanged();
        }
        if (i != -1 && flag)
        {
            // Child views exist only for visible rows, so the child index is the row minus the
            // first visible position: row 7 with row 5 first gives child 2, and an off-screen row
            // gives null.
            View view = fragment.categoryList.getChildAt(i - fragment.categoryList.getFirstVisiblePosition());
            fragment.categoryAdapter.setSelected(true, i, view);
        }
    }

    @Override
    public void onContentStateChanged(ActionsContentView actionscontentview, boolean flag)
    {
        int i = fragment.currentIndex;
        if (i != -1 && flag)
        {
            View view = fragment.categoryList.getChildAt(i - fragment.categoryList.getFirstVisiblePosition());
            fragment.categoryAdapter.showChecks = false;
            fragment.categoryAdapter.notifyDataSetChanged();
            actionscontentview.setShadowVisible(true);
            if (view != null)
                fragment.categoryAdapter.setSelected(false, i, view);
        }
    }
}
