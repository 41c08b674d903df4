/*
 * Receives one page of available coupons for MycouponsActivity. It always hides the loading state
 * first. It then either runs the empty check or appends the page to availableCoupons and refreshes
 * the shared couponAdapter.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Product;

/**
 * Handles a page of available coupons. It only applies the page while tab 0 is still selected.
 */
class AvailableCouponPageCallback implements RequestListener {
	final MycouponsActivity activity;
    AvailableCouponPageCallback(MycouponsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onRequest(RequestParams params) {
	// Runs before the tab check, so the loading state is cleared even when the page is dropped.
	this.activity.hideLoading();
	// Results that arrive after the user switches tabs are dropped, so one list never gets another
	// tab's data.
	if (this.activity.selectedTab == 0 && this.activity.context != null) {
	    if (params.result == null) {
		this.activity.checkAvailableEmpty();
	    } else {

		// Unchecked cast: a non-null result is assumed to be a list of Product.
		ArrayList<Product> _temp = (ArrayList<Product>) params.result;
		int size = _temp.size();
		// An empty page is handled like a null result and leaves pageOffset where it was.
		if (size <= 0) {
		    this.activity.checkAvailableEmpty();
		} else {
		    // The first page becomes the list itself, and later pages are appended after it in
		    // arrival order.
		    if (this.activity.availableCoupons == null)
			this.activity.availableCoupons = _temp;
		    else
			this.activity.availableCoupons.addAll(_temp);
		    if (this.activity.couponAdapter != null) {
			// The offset moves by 10, the page size, only when a non-empty page reaches an
			// existing adapter.
			this.activity.pageOffset += 10;
			this.activity.couponAdapter.notifyDataSetChanged();
		    }
		}
	    }
	}
    }
}
