/*
 * Switches the order list when a tab radio button is checked. It picks the fragment for the tab,
 * scrolls the tab strip so the tab sits in the center, and swaps the fragment into the container.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ScreenInfo;

class OrderTabCheckedListener implements RadioGroup.OnCheckedChangeListener{

	final MyOrderActivity activity;

	OrderTabCheckedListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.fragmentContainer.removeAllViews();
		// An unknown id keeps completedFragment and skips the scroll, since tab stays null.
		Fragment newFragment = activity.completedFragment;
		View tab = null;
		switch (checkedId) {
		case R.id.radio_order_all:
			tab = activity.allTab;
			newFragment = activity.completedFragment;
			break;
		case R.id.radio_order_payment:
			tab = activity.paymentTab;
			newFragment = activity.noPayFragment;
			break;
		case R.id.radio_order_receive:
			tab = activity.receiveTab;
			newFragment = activity.notReceiveFragment;
			break;
		case R.id.radio_order_ship:
			tab = activity.shipTab;
			newFragment = activity.notEvaluatedFragment;
			break;
		case R.id.radio_order_refund:
			tab = activity.refundTab;
			newFragment = activity.nonDeliveryFragment;
			break;
		}
		if (tab != null) {
			Rect r = new Rect();
			tab.getGlobalVisibleRect(r);
			int midX = (r.right + r.left) / 2;
			// Scrolling by the tab's center minus half the screen width centers the tab. Example:
			// a tab spanning 600 to 800 on a 720-wide screen gives 700 - 360 = 340.
			activity.tabScroll.smoothScrollBy(midX - (ScreenInfo.screenWidth / 2), 0);
		}
		FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
		t.replace(R.id.fragment_container, newFragment);
		t.commit();
	}
}
