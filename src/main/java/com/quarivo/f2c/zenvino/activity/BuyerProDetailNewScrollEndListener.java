/*
 * Reports each layout size change to the activity's dataListener handler as message what 10; width
 * changes are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsCallback;

/**
 * Tells the handler whether the layout grew or shrank, e.g. when the soft keyboard opens or
 * closes: 2 when the new height is below the old one, else 1.
 */
class BuyerProDetailNewScrollEndListener implements BoundsCallback {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewScrollEndListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBounds(int width, int height, int oldWidth, int oldHeight) {
		Message msg = new Message();
		msg.what = 10;
		// Equal heights count as growth: 800 to 800 sends 1, while 1200 to 700 sends 2.
		msg.arg1 = height < oldHeight ? 2 : 1;
		activity.dataListener.sendMessage(msg);
	}
}
