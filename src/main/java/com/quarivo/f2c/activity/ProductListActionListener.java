/*
 * Title bar listener for the product list: closing finishes the activity and a change to position
 * 3 runs its title action. Other positions and selects do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ProductListActionListener implements OnSelectListener {
	final ProductListActivity activity;

	ProductListActionListener(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onChange(int position) {
		if (position == 3) {
			activity.handleTitleAction();
		}
	}
}
