/*
 * Handler that updates TitleHeardView on the looper of the thread that created it. Message 1
 * narrows the container by 50 px and copies the new width into titleView.width. Message 2 starts
 * the arrow animation. WidthShrinkTask sends both from its worker thread.
 */
package com.quarivo.f2c.widget;

import android.os.Handler;
import android.os.Message;

class TitleHeaderHandler extends Handler {
	final TitleHeardView titleView;

	TitleHeaderHandler(TitleHeardView titleheardview) {
		super();
		titleView = titleheardview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			titleView.layoutParams.width = titleView.layoutParams.width - 50;
			titleView.width = titleView.layoutParams.width;
			titleView.container.setLayoutParams(titleView.layoutParams);
			titleView.container.invalidate();
			break;

		case 2:
			titleView.arrow.startAnimation(titleView.arrowAnimation);
			titleView.arrow.invalidate();
			break;
		}
	}
}
