/*
 * Reacts to the coupon screen's title bar. Positions 1 to 3 switch between the coupon, gift-card
 * and voucher tabs: each sets the current and initial tab, updates the pull-down title and menu,
 * and loads that tab. Positions 4 and 5 open the gift-card and coupon binding screens for a
 * result. The close action finishes the activity, and onChange ignores its input.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.view.TitleBar;

class CouponsTitleBarListener implements OnSelectListener {

	final MyCouponsAndGiftcardActivity activity;
	final TitleBar titleBar;

	CouponsTitleBarListener(final MyCouponsAndGiftcardActivity activity,
			final TitleBar titleBar) {
		this.activity = activity;
		this.titleBar = titleBar;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onChange(int position) {

	}

	@Override
	public void onSelect(int position) {
		switch (position) {
		case 1:
			activity.currentTab = activity.TAB_COUPON;
			titleBar.setPullTitle(R.string.myvoucher_couponlist);
			titleBar.setPullMenu(activity.TAB_COUPON);
			activity.loadTab(activity.TAB_COUPON);
			// initialTab is updated along with currentTab, so both always name the last selected
			// tab.
			activity.initialTab = activity.TAB_COUPON;
			break;
		case 2:
			activity.currentTab = activity.TAB_GIFTCARD;
			titleBar.setPullTitle(R.string.mycard_cardlist);
			titleBar.setPullMenu(activity.TAB_GIFTCARD);
			activity.loadTab(activity.TAB_GIFTCARD);
			activity.initialTab = activity.TAB_GIFTCARD;
			break;
		case 3:
			activity.currentTab = activity.TAB_VOUCHER;
			titleBar.setPullTitle(R.string.mycard_vouchers);
			titleBar.setPullMenu(activity.TAB_VOUCHER);
			activity.loadTab(activity.TAB_VOUCHER);
			activity.initialTab = activity.TAB_VOUCHER;
			break;
		case 4:
			Intent intent0 = new Intent(activity,
					BindingGiftCardActivity.class);
			intent0.putExtra("FLAG", false);
			// Request code 1 marks gift-card binding and 2 marks coupon binding, so the two
			// results can be told apart when they return.
			activity.startActivityForResult(intent0, 1);
			break;
		case 5:
			Intent intent = new Intent(activity,
					BindingCouponActivity.class);
			intent.putExtra("FLAG", false);
			activity.startActivityForResult(intent, 2);
			break;
		// Any other position, including 0, does nothing.
		default:
			break;
		}
	}

}
