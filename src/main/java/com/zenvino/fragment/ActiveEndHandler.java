/*
 * Acts only on what 10, sent by ActiveEndScrollListener: when the emotion view or bottom panel is
 * showing, it hides the emotion view and, only for arg1 2, the bottom panel too.
 */
package com.zenvino.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ActiveEndHandler extends Handler {
	final ActiveEndFragment fragment;

	ActiveEndHandler(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 10:

			if ((this.fragment.emotionView.isShown())
					|| (this.fragment.bottomPanel.isShown())) {
				if (msg.arg1 == 2) {
					this.fragment.bottomPanel.setVisibility(View.GONE);
				}
				this.fragment.emotionView.setVisibility(View.GONE);
			}
		}
	}
}
