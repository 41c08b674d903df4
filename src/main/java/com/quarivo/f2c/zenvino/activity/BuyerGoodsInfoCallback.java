/*
 * Runs when the goods info request ends and posts one Message to the activity's handler. A
 * GoodsInfo result gives what 1, while a null params or null result gives what 2. The loading
 * dialog is closed here in every case except a success in modes 0 and 2, where it stays open for
 * the handler.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.GoodsInfo;

/**
 * Turns the goods info response into message 1 on success or 2 on failure for the show handler.
 */
class BuyerGoodsInfoCallback implements RequestListener {
	
	final SpBuyerGoodsShow activity;
	
	BuyerGoodsInfoCallback(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		
		Message msg = new Message();
		if (params != null) {
	
			GoodsInfo unit = (GoodsInfo) params.result;
			if (unit != null) {
				
				msg.what = 1;
				// The unit value is only needed in modes 0 and 2, where the handler makes a
				// further request; other modes close the dialog here.
				if (activity.mode == 0 || activity.mode == 2) {
					
					msg.obj = unit.unit;
				} else {
					
					if (activity.loadingDialog.isShowing()) { 
			    		activity.loadingDialog.dismiss();
			    	}
				}
				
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
