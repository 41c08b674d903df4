/*
 * Shows on pointsText a single badge that adds three order counts from an OrderCount result:
 * unpaid, to be shipped and not yet taken over.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderCount;

class MyIf2cPointsCallback implements RequestListener{
	
	final MyIf2cFragment activity;
	MyIf2cPointsCallback(MyIf2cFragment activity){
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			OrderCount count = (OrderCount) params.result;
			if(count != null) {
				int dfh = 0;
				int yfh = 0;
				int dpj = 0;
				dfh = count.notPayCount + count.toBeShippedCount;
				yfh = count.notTakeoverCount;
				// Example: 1 unpaid, 2 to ship and 3 not taken over give a badge of 6.
				dpj = yfh + dfh;
				activity.setBadgeCount(activity.pointsText, dpj);
			}else {
				activity.pointsText.setVisibility(View.GONE);
			}
		}
	}

}
