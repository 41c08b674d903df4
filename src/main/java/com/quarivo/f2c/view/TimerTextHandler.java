/*
 * Applies TimerTextView timer messages. what 0 shows the time for the limit in obj and calls
 * listener.onStart. what 1 shows the zero-time string, cancels and purges the timer if present,
 * and calls onFinish.
 */
package com.quarivo.f2c.view;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;

/**
 * 定时器操作类型Handler
 */
class TimerTextHandler extends Handler {

	final TimerTextView owner;
	
	TimerTextHandler(TimerTextView timerTextView) {
		owner = timerTextView;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			owner.updateTime((Long)msg.obj);
			
			if (owner.listener != null) {
				owner.listener.onStart();
			}
			break;
		case 1:
			Resources resource = owner.getContext().getResources();
			owner.setText(resource.getString(R.string.refresh_time_zero));
			
			if (owner.timer != null) {
				owner.timer.cancel();
				owner.timer.purge(); //清多余的空间
			}
			
			if (owner.listener != null) {
				owner.listener.onFinish();
			}
			break;
		}
	};
	
}
