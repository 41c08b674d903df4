/*
 * EditText with two optional hooks. A Refreshable is told when back is released, before the input
 * method handles it. With the filter flag on, a MessageListener receives Enter and delete on an
 * empty box.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Input box that tells its listener when the back key closes it, and with the filter on sends its
 * text on Enter instead of starting a new line.
 */
public class MyEditText extends EditText {

	private Refreshable listener;
	private boolean filterEnabled;
	private MessageListener filterEnterListener;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Refreshable listener) {
		this.listener = listener;
	}

	public void setFilterEnabled(boolean enabled) {
		this.filterEnabled = enabled;
	}

	public void setFilterEnterListener(MessageListener listener) {
		this.filterEnterListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// onKeyPreIme sees the key before the soft keyboard does. Only the key-up of back
		// triggers, so each press calls refresh once, and the event still goes to super so the
		// keyboard closes as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& listener != null) {
			listener.refresh();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the flag and the listener are needed; otherwise keys behave as in a plain EditText.
		if (filterEnabled && filterEnterListener != null) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				filterEnterListener.onMessage(getText().toString());
				// Returning true consumes Enter, so no new line is typed.
				return true;
			}
			// Delete on an empty box calls onClear and still goes on to super.
			if (keyCode == KeyEvent.KEYCODE_DEL && getText().length() == 0) {
				filterEnterListener.onClear();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
