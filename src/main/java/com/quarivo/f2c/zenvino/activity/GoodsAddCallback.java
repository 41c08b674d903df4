/*
 * After dismissing the loading dialog, turns the add-goods response into a message for the handler
 * of SpBuyerGoodsShow. A Status with code 0 sends 3, which GoodsShowHandler treats as success. A
 * null params, a null status or a nonzero code sends 2, which shows the save-failure toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Status;

class GoodsAddCallback implements RequestListener {

	final SpBuyerGoodsShow activity;
	
	GoodsAddCallback(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog.isShowing()) { 
    		activity.loadingDialog.dismiss();
    	}
		Message msg = new Message();
		if (params != null) {
			Status status = (Status) params.result;
			if (status != null) {
				if (status.code == 0) {
					
					msg.what = 3;
				} else {
					msg.what = 2;
				}
			} else {
				msg.what = 2;
			}
		} else {
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}
}
