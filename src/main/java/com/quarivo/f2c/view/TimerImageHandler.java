/*
 * Handles TimerImageView ticks: what 0 shows the time for the Long limit in obj; what 1 restores
 * initialValue, shows 00:00:00 and cancels the timer.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;

class TimerImageHandler extends Handler {

	final TimerImageView owner;
	
	TimerImageHandler(TimerImageView timerImageView) {
		owner = timerImageView;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			owner.updateTime((Long)msg.obj);
			break;
		case 1:
			owner.currentValue = owner.initialValue;
			owner.setText("00:00:00");
			owner.timer.cancel();
			break;
		}
	};

}
