/*
 * Moves the pager one page per message, wrapping past the last child to 0, only while auto-looping
 * is enabled and the pager is shown. For example, with 3 children, page 2 goes to 0.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {

	final WrapContentHeightViewPager pager;

	SlideHandler(final WrapContentHeightViewPager pager) {
		this.pager = pager;
	}

	public void handleMessage(final Message msg) {
		if (pager.autoLoopEnabled && pager.isShown()) {
			final int count = pager.getChildCount();
			if (count > 0) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
			}
		}
	}
}
