/*
 * Copies tipLayout's height into AttrSelector.tipOffsetY before each draw while registered, and
 * returns true so drawing proceeds.
 */
package com.quarivo.f2c.view;

import android.view.ViewTreeObserver;

/**
 * 预绘制监听器，在这里获取tipLayout的高度
 */
class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
	
	final AttrSelector owner;

	PreDrawHeightListener(AttrSelector attrSelector) {
		owner = attrSelector;
	}
	
	@Override
	public boolean onPreDraw() {
		owner.tipOffsetY = owner.tipLayout.getHeight();
		return true;
	}
	
}
