/*
 * Title bar listener whose only effect is finishing the product list when it is closed.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ProductListBackListener implements OnSelectListener {
	
	final ProductListActivity activity;
	ProductListBackListener(ProductListActivity activity) {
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
	}
}
