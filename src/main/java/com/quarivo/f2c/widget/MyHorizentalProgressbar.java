package com.quarivo.f2c.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar behind a voice message that fills from left to right over the message's length while it
 * plays. The time view counts the seconds played; the icon is shown while it runs.
 */
public class MyHorizentalProgressbar extends LinearLayout {

	private final Paint paint = new Paint();
	private TextView timeTextView;
	private ImageView imgIcon;
	private int second;
	private long startTime;
	private boolean running;

	public MyHorizentalProgressbar(Context context) {
		super(context);
		initView();
	}

	public MyHorizentalProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		paint.setColor(0x3300A0E9);
		setWillNotDraw(false);
	}

	public void setTimeTextView(TextView textView) {
		timeTextView = textView;
	}

	public void setImgIcon(ImageView icon) {
		imgIcon = icon;
	}

	public void setSecond(int second) {
		this.second = second;
		if (!running && timeTextView != null) {
			timeTextView.setText(second + "\"");
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		startTime = SystemClock.uptimeMillis();
		if (imgIcon != null) {
			imgIcon.setSelected(true);
		}
		invalidate();
	}

	public void stop() {
		running = false;
		if (imgIcon != null) {
			imgIcon.setSelected(false);
		}
		if (timeTextView != null) {
			timeTextView.setText(second + "\"");
		}
		invalidate();
	}

	/**
	 * Playback is over: back to the full length and no fill.
	 */
	public void reset() {
		stop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running || second <= 0) {
			return;
		}
		long played = SystemClock.uptimeMillis() - startTime;
		if (played >= second * 1000L) {
			stop();
			return;
		}
		canvas.drawRect(0, 0, getWidth() * played / (second * 1000f), getHeight(), paint);
		if (timeTextView != null) {
			timeTextView.setText(played / 1000 + "\"");
		}
		postInvalidateDelayed(100);
	}
}
