/*
 * Shows the sum of coupon and gift card counts from an OrderCount result as one badge on
 * couponText, and leaves the badge untouched when the result is null.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderCount;

class MyIf2cBadgeCallback implements RequestListener{

	final MyIf2cFragment activity;
	MyIf2cBadgeCallback(MyIf2cFragment activity){
		this.activity =activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			OrderCount count = (OrderCount) params.result;
			if(count != null) {
				int yxq = 0;
				int ysx = 0;
				yxq = count.couponCount;
				ysx = count.giftCardCount;
				// Example: 3 coupons and 2 gift cards give a badge of 5.
				yxq = yxq + ysx;
				activity.setBadgeCount(activity.couponText, yxq);
			}else {
				activity.couponText.setVisibility(View.GONE);
			}
		}
	}

}
