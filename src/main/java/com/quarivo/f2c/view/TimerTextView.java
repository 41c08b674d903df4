package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 * Text that counts down to an end time once a second, as HH:MM:SS.
 */
public class TimerTextView extends TextView {

	Timer timer;
	long elapsed;
	long limit;
	TimerFinishListener listener;
	TimerTextHandler handler = new TimerTextHandler(this);

	public TimerTextView(Context context) {
		super(context);
	}

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeTickListener(TimerFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * Counts down from now to endTime, both in ms on the same clock.
	 */
	public void startCountdown(long now, long endTime) {
		stopCountdown();
		elapsed = 0;
		limit = endTime - now;
		updateTime(limit);
		timer = new Timer();
		timer.schedule(new TimerTextTask(this), 1000, 1000);
	}

	public void start(long now, long endTime) {
		startCountdown(now, endTime);
	}

	public void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	void updateTime(Long limit) {
		setText(TimerImageView.formatTime(limit - elapsed));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopCountdown();
	}
}
