/*
 * Handles message 10 by calling updateInputPanels on SPBuyerProDetailNew with msg.arg1, but only
 * while the emotion view or the emotion layout is visible.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Handler;
import android.os.Message;

class BuyerProDetailHandler extends Handler{

final SPBuyerProDetailNew activity;
	
	BuyerProDetailHandler(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 10:
			
			if (activity.emotionView.isShown() || activity.emotionLayout.isShown()) {
				activity.updateInputPanels(msg.arg1);
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
