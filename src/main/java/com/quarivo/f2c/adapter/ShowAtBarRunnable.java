/*
 * Posted with a delay by the input bar listener to make the emotion panel visible after the soft
 * keyboard has been told to hide.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

/**
 * Shows the emotion panel
 */
class ShowAtBarRunnable implements Runnable {
	final InputBarClickListener listener;

	ShowAtBarRunnable(InputBarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.emotionView.setVisibility(View.VISIBLE);
	}
}
