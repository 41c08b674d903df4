/*
 * Keeps at most one ScrollTimerTask on a single Timer. schedule replaces any current task with a
 * new one, since a cancelled TimerTask cannot be scheduled again, and runs it at once and then
 * every period milliseconds.
 */
package com.quarivo.f2c.view;

import android.os.Handler;

import java.util.Timer;

class ScrollTimerHolder {
	private Handler handler;
	private Timer timer;
	final ScrollViewContainer owner;
	private ScrollTimerTask task;

	public ScrollTimerHolder(ScrollViewContainer scrollViewContainer, Handler handler) {
		super();
		owner = scrollViewContainer;
		this.handler = handler;
		timer = new Timer();
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public void schedule(long period) {
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new ScrollTimerTask(this, handler);
		timer.schedule(task, 0, period);
	}
}
