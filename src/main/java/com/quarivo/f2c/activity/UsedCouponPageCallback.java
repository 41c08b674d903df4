/*
 * Request callback for one page of used coupons in MycouponsActivity. It hides the loading view,
 * then acts only while tab 1 is selected. It advances pageOffset and either reports an empty list
 * or appends the page to usedCoupons before refreshing couponAdapter.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Quote;

/**
 * Handles a page of used coupons for tab 1.
 */
class UsedCouponPageCallback implements RequestListener {
	final MycouponsActivity activity;
    UsedCouponPageCallback(MycouponsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onRequest(RequestParams params) {
	// The loading view is hidden even when the user has since left tab 1 and the result is
	// discarded.
	this.activity.hideLoading();
	if (this.activity.selectedTab == 1) {
	    // Here the offset moves by 10 even for an empty or null page, unlike tab 0.
	    this.activity.pageOffset += 10;
	    // A null context means the screen is gone, and the page is not stored; the offset has
	    // already advanced.
	    if (this.activity.context != null) {
		if (params.result == null) {
		    this.activity.checkUsedEmpty();
		} else {
		    // The result is taken to be a list of Quote; another type fails at this cast.
		    final ArrayList<Quote> temp = (ArrayList<Quote>) params.result;
		    final int size = temp.size();
		    if (size <= 0) {
			this.activity.checkUsedEmpty();
		    } else {
			if (this.activity.usedCoupons == null) {
			    // On the first page the returned list itself becomes usedCoupons, and later pages
			    // are added to that same list.
			    this.activity.usedCoupons = temp;
			} else
			    this.activity.usedCoupons.addAll(temp);
			// couponAdapter is not null-checked here, unlike the tab 0 and tab 2 handlers.
			this.activity.couponAdapter.notifyDataSetChanged();
		    }
		}
	    }
	}
    }
}
