/*
 * Adds one second to elapsed per run and posts a tick carrying the limit while still under it,
 * otherwise the finish message. A limit of 3000 gives ticks at 1000 and 2000 and the finish at
 * 3000.
 */
package com.quarivo.f2c.view;

import android.os.Message;

import java.util.TimerTask;

class TimerLoadTask extends TimerTask {

	final TimerImageView owner;
	final long limit;
	
	TimerLoadTask(TimerImageView timerImageView, long elapsedLimit) {
		owner = timerImageView;
		limit = elapsedLimit;
	}
	
	@Override
	public void run() {
		owner.elapsed += 1000;
		
		if (limit > owner.elapsed) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 0;
			msg.obj = limit;
			owner.handler.sendMessage(msg);
		} else {
			owner.handler.sendEmptyMessage(1);
		}
	}
	
}
