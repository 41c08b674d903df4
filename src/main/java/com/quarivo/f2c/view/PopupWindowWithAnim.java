/*
 * PopupWindow for ActionPopup that, on every dismiss, starts the owner's exit animation on
 * animTarget when both are set, then closes the window.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.PopupWindow;

class PopupWindowWithAnim extends PopupWindow {
	
	final ActionPopup owner;

	public PopupWindowWithAnim(ActionPopup actionPopup, View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
		owner = actionPopup;
	}

	@Override
	public void dismiss() {
		if (owner.animTarget != null && owner.animation != null) {
			owner.animTarget.startAnimation(owner.animation);
		}
		
		super.dismiss();
	}
}
