/*
 * Applies a filter choice from the product list's category panel. The group title tells which of
 * three labelled filters the child belongs to, and the child's id and name are stored on the
 * activity. The group title then becomes the label plus the name, and the group collapses.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarivo.f2c.mould.types.Extra;

class ProductListChildClickListener implements ExpandableListView.OnChildClickListener {
	final ProductListActivity activity;

	ProductListChildClickListener(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Extra extra = activity.categoryAdapter.childAt(groupPosition,
				childPosition);
		String categoryId = extra.id;
		String categoryName = extra.name;
		String catString = activity.categoryAdapter
				.groupAt(groupPosition);
		// Labels are tested in the order 1, 2, 3, and the first contained label wins. The new
		// title keeps the label, so later taps still match.
		if (catString.contains(activity.labelCat1)) {
			activity.countryId = categoryId;
			activity.category1Name = categoryName;
			activity.categoryAdapter.replaceGroup(groupPosition,
					activity.labelCat1 + categoryName);
		} else if (catString.contains(activity.labelCat2)) {
			activity.brandId = categoryId;
			activity.category2Name = categoryName;
			activity.categoryAdapter.replaceGroup(groupPosition,
					activity.labelCat2 + categoryName);
		} else if (catString.contains(activity.labelCat3)) {
			activity.catLevel3Id = "" + categoryId;
			activity.category3Name = categoryName;
			// At category level 3, an id of "0" is replaced by the pending query.
			if ((activity.categoryLevel == 3)
					&& activity.catLevel3Id.equals("0")) {
				activity.catLevel3Id = activity.pendingQuery;
			}
			activity.categoryAdapter.replaceGroup(groupPosition,
					activity.labelCat3 + categoryName);
		}

		activity.categoryList.collapseGroup(groupPosition);
		return false;
	}

}
