/*
 * Worker loop that asks TitleHeardView's handler to shrink the width about every 10 ms while the
 * width stays at 0 or above. It then asks the handler to start the arrow animation.
 */
package com.quarivo.f2c.widget;

class WidthShrinkTask implements Runnable {
	final TitleHeardView titleView;

	WidthShrinkTask(TitleHeardView titleheardview) {
		titleView = titleheardview;
	}

	@Override
	public void run() {
		// Only the handler thread changes the width, 50 at a time. Starting from 120, for example,
		// it goes to 70, 20 and then -30, and the loop ends once it reads the negative value.
		while (titleView.width >= 0) {
			try {
				Thread.sleep(10L);
			} catch (Exception e) {
			}
			titleView.handler.sendEmptyMessage(1);
		}
		titleView.handler.sendEmptyMessage(2);
	}
}
