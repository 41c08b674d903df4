/*
 * Delayed callback that fires the first link's long-press action only if the touch is still active
 * and long press is enabled, then flags it so release skips the click.
 */
package com.quarivo.f2c.im.lib;

import android.view.View;

class LongPressRunnable implements Runnable {
	final LinkTouchMovementMethod owner;
	MyURLSpan[] links;
	View view;

	public LongPressRunnable(LinkTouchMovementMethod owner,
							 MyURLSpan[] links, View view) {
		this.owner = owner;
		this.links = links;
		this.view = view;
	}

	public void run() {
		if (this.owner.isTouchActive() && this.owner.longPressEnabled) {
			this.links[0].onViewClick(this.view);
			this.owner.longPressTriggered = true;
		}
	}
}
