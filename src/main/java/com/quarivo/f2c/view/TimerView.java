package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left of a recording, e.g. "01:00"; its owner sets each new value.
 */
public class TimerView extends TextView {

	public TimerView(Context context) {
		super(context);
	}

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimer(String time) {
		setText(time);
	}
}
