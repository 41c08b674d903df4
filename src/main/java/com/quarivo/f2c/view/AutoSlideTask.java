/*
 * Timer task that, on each run, only sends empty message 0 to the pager's loopHandler.
 */
package com.quarivo.f2c.view;

import java.util.TimerTask;

class AutoSlideTask extends TimerTask {
	
	final WrapContentHeightViewPager pager;

	AutoSlideTask(final WrapContentHeightViewPager pager) {
		this.pager = pager;
	}

	public void run() {
		pager.loopHandler.sendEmptyMessage(0);
	}
}
