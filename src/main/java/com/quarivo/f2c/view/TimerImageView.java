package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Image with a countdown drawn over it: a cover band along the bottom holds the time left as
 * HH:MM:SS, updated once a second until the end time.
 */
public class TimerImageView extends ImageView {

	Timer timer;
	long elapsed;
	String currentValue;
	String initialValue = "";
	TimerImageHandler handler = new TimerImageHandler(this);
	private String text;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint coverPaint = new Paint();
	private Rect textBounds = new Rect();

	public TimerImageView(Context context) {
		super(context);
		initView();
	}

	public TimerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		coverPaint.setColor(0x80000000);
	}

	static String formatTime(long millis) {
		if (millis < 0) {
			millis = 0;
		}
		long seconds = millis / 1000;
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		seconds = seconds % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Counts down from now to endTime, both in ms on the same clock.
	 */
	public void startCountdown(long now, long endTime) {
		cancelCountdown();
		elapsed = 0;
		long limit = endTime - now;
		updateTime(limit);
		timer = new Timer();
		timer.schedule(new TimerLoadTask(this, limit), 1000, 1000);
	}

	public void stopCountdown() {
		cancelCountdown();
	}

	/**
	 * The cancelled timer is kept, since a tick already on its way may still reach the handler.
	 */
	public void cancelCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	/**
	 * Stops the countdown and takes the text away.
	 */
	public void reset() {
		cancelCountdown();
		elapsed = 0;
		setText(null);
	}

	void updateTime(Long limit) {
		currentValue = formatTime(limit - elapsed);
		setText(currentValue);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setIsWhite(boolean white) {
		setTextColor(white ? Color.WHITE : Color.BLACK);
	}

	public void setmCoverColorR(int color) {
		coverPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelCountdown();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text == null || text.length() == 0) {
			return;
		}
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int band = textBounds.height() * 2;
		int top = getHeight() - band;
		canvas.drawRect(0, top, getWidth(), getHeight(), coverPaint);
		float x = (getWidth() - textPaint.measureText(text)) / 2;
		float y = top + (band + textBounds.height()) / 2;
		canvas.drawText(text, x, y, textPaint);
	}
}
