/*
 * Shows the fragment's bottom panel; the reply button posts it with a 200 ms delay.
 */
package com.zenvino.fragment;

import android.view.View;

class ShowInputPanelRunnable implements Runnable {
	final ActiveEndClickListener listener;

	ShowInputPanelRunnable(ActiveEndClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.bottomPanel.setVisibility(View.VISIBLE);
	}
}
