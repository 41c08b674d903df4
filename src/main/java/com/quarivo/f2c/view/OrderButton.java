package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button with a count badge ("3", "99+") drawn in a red dot at its top right corner. An
 * empty text hides the badge.
 */
public class OrderButton extends RadioButton {

	private String topText;
	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OrderButton(Context context) {
		super(context);
		initView();
	}

	public OrderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		badgePaint.setColor(Color.RED);
		badgeTextPaint.setColor(Color.WHITE);
		badgeTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
		badgeTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTopText(String text) {
		topText = text;
		invalidate();
	}

	public String getTopText() {
		return topText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (TextUtils.isEmpty(topText)) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float textWidth = badgeTextPaint.measureText(topText);
		float radius = Math.max(8 * density, textWidth / 2 + 4 * density);
		float cx = getWidth() - radius - 2 * density;
		float cy = radius + 2 * density;
		canvas.drawCircle(cx, cy, radius, badgePaint);
		Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
		canvas.drawText(topText, cx, cy - (fm.ascent + fm.descent) / 2, badgeTextPaint);
	}
}
