/*
 * Runnable that writes an unread count into an OrderButton's top text.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OrderButton;

class BadgeTextUpdater implements Runnable {
	final HomeActivity activity;
	final int count;
	final OrderButton button;
	
	BadgeTextUpdater(HomeActivity activity, int count, OrderButton button) {
		this.activity = activity;
		this.count = count;
		this.button = button;
	}
	
	@Override
	public void run() {		
		// 更新角标显示内容，超过 99 时显示 99+
		String badge = "";
		// Example: 150 shows "99+" and 7 shows "7"; zero or a negative count clears the badge to
		// an empty string.
		if (count > 99)
			badge = "99+";
		else if (count > 0)
			badge = String.valueOf(count);
		
		button.setTopText(badge);
	}
}
