/*
 * Drives the countdown shown on a TimerView. While it runs under the activity lock it shows the
 * count, decrements it and reposts itself until the count drops below zero.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.TimerView;

class RecordCountdownTask implements Runnable {
	final RecordActivity activity;

	RecordCountdownTask(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.lock) {
			// The task only runs while pendingTasks maps it to a TimerView; once it is removed
			// from that map, its next run does nothing and the chain ends.
			TimerView view = (TimerView) activity.pendingTasks.get(this);
			if (view != null) {
				// The count is not zero-padded. For example, a countdown of 5 shows "00:5", then
				// becomes 4 and is posted again, and after "00:0" it becomes -1 and stops.
				view.setTimer("00:" + activity.countdown);
				activity.countdown--;
				if (activity.countdown >= 0)
					activity.handler.postDelayed(this, 995);
			}
		}
	}
}
