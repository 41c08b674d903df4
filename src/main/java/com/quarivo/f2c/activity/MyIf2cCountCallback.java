/*
 * Sets the offline count badge from an ItemInfo result, taking the number from its iconUrl text.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class MyIf2cCountCallback implements RequestListener{

	final  MyIf2cFragment activity;
	MyIf2cCountCallback(MyIf2cFragment activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			ItemInfo info = (ItemInfo)params.result;
			if(!TextUtils.isEmpty(info.iconUrl)) {
				try {
					// A value such as "12" gives a badge of 12. Text that is not a decimal integer
					// throws, is logged, and leaves the badge as it was.
					int count = Integer.parseInt(info.iconUrl);
					activity.setBadgeCount(activity.offLineCountText, count);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// Empty or null text hides the badge.
				activity.offLineCountText.setVisibility(View.GONE);
			}
		}
	}

}
