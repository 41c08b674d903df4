/*
 * Posted 200 ms after the record button hides the keyboard, to make the reply panel visible.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

/**
 * Shows the reply panel
 */
class ShowInputBarRunnable implements Runnable {
	final InputBarClickListener listener;

	ShowInputBarRunnable(InputBarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.replyLayout.setVisibility(View.VISIBLE);
	}
}
