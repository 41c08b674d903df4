/*
 * Opens a product list for the tapped child row of the expandable brand list, passing that child's
 * id as cat_3 and its name as name.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quarivo.f2c.activity.ProductListActivity;

class SearchBrandListChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchBrandList fragment;

    SearchBrandListChildClickListener(SearchBrandList fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int position, int childPosition, long arg4) {
        Intent intent = new Intent(this.fragment.getActivity(), ProductListActivity.class);
        intent.putExtra("cat_3", this.fragment.adapter.getChildItem(position, childPosition).id);
        intent.putExtra("name", this.fragment.adapter.getChildItem(position, childPosition).name);
        this.fragment.startActivity(intent);
        // Returning false reports the click as not handled, so the list may still run its own
        // default child-click handling.
        return false;
    }
}
