/*
 * Before each draw, stores attrPopupLayout's current height in popupOffsetY. Returning true lets
 * every draw proceed.
 */
package com.quarivo.f2c.view;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final AttrSelector1 selector;

	PreDrawListener(final AttrSelector1 selector) {
		this.selector = selector;
	}

	@Override
	public boolean onPreDraw() {
		this.selector.popupOffsetY = this.selector.attrPopupLayout.getHeight();
		return true;
	}
}
