/*
 * Acts on result messages that the goods callbacks and the image save task send for
 * SpBuyerGoodsShow. In modes 0 and 2, message 1 requests goods info with the text in msg.obj; in
 * modes 1 and 3 it finishes with success. Message 2 shows a save-failure toast, and message 3
 * finishes with success.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

class GoodsShowHandler extends Handler{
	
	final SpBuyerGoodsShow activity;
	
	GoodsShowHandler(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 1:
			// Modes 0 and 2 need a follow-up request built from msg.obj, and a null obj is
			// reported as a save failure.
			if (activity.mode == 0 || activity.mode == 2) {
				
				if (msg.obj != null) {
					
					activity.requestGoodsInfo(msg.obj.toString());
				} else {
					ToastUtils.show(activity, R.string.goods_save_fail);
				}
				
			} else if (activity.mode == 1 || activity.mode == 3) {
				
				// Success marks the activity-detail screen for refresh, logs goodsAdded, returns
				// RESULT_OK and closes the screen; case 3 repeats the same steps.
				SPBuyerActivitiyDetail.needRefresh = true;
				Analytics.logEvent("goodsAdded", Boolean.valueOf(true));
				ToastUtils.show(activity, R.string.goods_add_success);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			break;

		case 2:
			ToastUtils.show(activity, R.string.goods_save_fail);
			break;

		case 3:
			SPBuyerActivitiyDetail.needRefresh = true;
			Analytics.logEvent("goodsAdded", Boolean.valueOf(true));
			ToastUtils.show(activity, R.string.goods_add_success);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
			
		default:
			break;
		}
	}
}
