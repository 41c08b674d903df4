/*
 * Handles the goods-list response for SpBuyerGoodsShow. A result with at least one goods entry
 * goes to syncGoodsList, and the loading dialog stays open. Otherwise the dialog is closed and
 * message 2 is sent. On success a message is still sent with what left at 0, which
 * GoodsShowHandler ignores.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.GoodsDetail;

class GoodsListCallback implements RequestListener {

	final SpBuyerGoodsShow activity;
	
	GoodsListCallback(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		Message msg = new Message();
		if (params != null) {

			GoodsDetail unit = (GoodsDetail) params.result;
			if (unit != null && unit.goods != null && unit.goods.size() > 0) {
				
				activity.syncGoodsList(unit.goods);
			
			} else {
				if (activity.loadingDialog.isShowing()) { 
		    		activity.loadingDialog.dismiss();
		    	}
				msg.what = 2;
			}
			
		} else {
			if (activity.loadingDialog.isShowing()) { 
	    		activity.loadingDialog.dismiss();
	    	}
			msg.what = 2;
		}

		activity.handler.sendMessage(msg);
	}
}
