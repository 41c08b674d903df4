/*
 * Handles message 10 by asking ActivitiesIntro to hide its panels with msg.arg1, but only while
 * the emotion view or the input panel is showing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Handler;
import android.os.Message;

class ActivitiesIntroHandler extends Handler {
	
	final ActivitiesIntro activity;
	
	ActivitiesIntroHandler(ActivitiesIntro activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 10:
			if (activity.emotionView.isShown() || activity.inputPanel.isShown()) {
				activity.hidePanels(msg.arg1);
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
