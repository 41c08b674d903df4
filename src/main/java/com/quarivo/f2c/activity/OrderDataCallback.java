/*
 * Passes an OrderCount result to MyOrderActivity through setOrderCounts. While the shared
 * RedCacheDao flag is set, it also updates the stored read state for the current user.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderCount;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class OrderDataCallback implements RequestListener{
	
	final MyOrderActivity activity;
	OrderDataCallback(MyOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			OrderCount orderCount = (OrderCount) params.result;
			activity.setOrderCounts(orderCount);
			//直接本地更新普通消息的已读状态
			if (RedCacheDao.hasType1Red) {
				// Clearing the static flag first makes the update run once per setting of the
				// flag, not on each later result.
				RedCacheDao.hasType1Red = false;
				new RedCacheDao(activity).updateReadState(String.valueOf(PreferenceStore.getUserId()), 1, 0);
			}
		}

	}

}
