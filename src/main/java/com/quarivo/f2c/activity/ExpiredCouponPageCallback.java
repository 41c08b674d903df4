/*
 * Receives a page of expired coupons for MycouponsActivity. It always hides loading. While tab 2
 * is selected, it either runs checkExpiredEmpty for a null or empty result, or appends the page to
 * expiredCoupons and refreshes couponAdapter.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Product;

/**
 * Handles a page of expired coupons for tab 2. The offset moves before the emptiness check, as
 * with tab 1.
 */
class ExpiredCouponPageCallback implements RequestListener {
	final MycouponsActivity activity;
    ExpiredCouponPageCallback(MycouponsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onRequest(RequestParams params) {
	this.activity.hideLoading();
	if (this.activity.selectedTab == 2) {
	    // Runs before the context and result checks, so a null or empty reply still moves the
	    // offset, for example from 20 to 30.
	    this.activity.pageOffset += 10;
	    if (this.activity.context != null) {
		if (params.result == null) {
		    this.activity.checkExpiredEmpty();
		} else {
		    ArrayList<Product> temp = (ArrayList<Product>) params.result;
		    int size = temp.size();

		    if (size <= 0) {
			this.activity.checkExpiredEmpty();
		    } else {
			// The first page becomes the list itself, and later pages are appended in arrival
			// order.
			if (this.activity.expiredCoupons == null)
			    this.activity.expiredCoupons = temp;
			else
			    this.activity.expiredCoupons.addAll(temp);
			if (this.activity.couponAdapter != null) {
			    this.activity.couponAdapter.notifyDataSetChanged();
			}
		    }
		}
	    }
	}
    }
}
