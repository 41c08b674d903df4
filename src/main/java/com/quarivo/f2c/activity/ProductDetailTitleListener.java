/*
 * Title bar listener for product detail. Closing leaves the activity from page 0 or returns to
 * page 0 from any other page, and a change to position 1 opens the shop.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;

class ProductDetailTitleListener implements OnSelectListener {
	final ProductDetailActivity activity;
	ProductDetailTitleListener(ProductDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onClose() {
		if (activity.currentPage == 0) {
			activity.finish();
		} else {
			// Going back to page 0 also hides the title bar action.
			activity.showPage(0);
			activity.titleBar.setActionVisible(false);
		}
	}

	@Override
	public void onChange(int position) {
		if (position == 1) { // 转到店铺
			final Intent intent = new Intent(activity,
					ShopHomeRefreshActivity.class);
			intent.putExtra("shopId", activity.goodsSeries.shopId);
			activity.startActivity(intent);
		}
	}
}
