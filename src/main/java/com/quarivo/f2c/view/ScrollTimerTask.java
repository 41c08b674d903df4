/*
 * Runs on the Timer's thread and only posts an empty message, so the work happens on the handler's
 * thread.
 */
package com.quarivo.f2c.view;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
	private Handler handler;
	final ScrollTimerHolder owner;

	public ScrollTimerTask(ScrollTimerHolder scrollTimerHolder, Handler handler) {
		super();
		owner = scrollTimerHolder;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}
}
