/*
 * Routes clicks on the profile page by view id to the fragment it was given. Most ids call the
 * fragment's login-gated open methods, while the user row, avatar, feedback and cart entries start
 * activities directly through the fragment's context.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Click handler for the profile screen's entries; unlisted ids do nothing.
 */
class MyIf2cFragmentClickListener implements View.OnClickListener{
	
	/**
	 * Holds the fragment, not an activity; its context field must already be set, so clicks only
	 * work after onCreateView.
	 */
	final MyIf2cFragment activity;
	MyIf2cFragmentClickListener(MyIf2cFragment activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_alreadylogin:
		case R.id.if2c_headImage:
			// A negative CMS user id means nobody is logged in, so the login screen opens instead
			// of user info.
			if (PreferenceStore.getCmsUserId() < 0) {
				// The fast double click check stops a double tap from opening two login screens.
				if(!DensityUtils.isFastDoubleClick()) {
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(activity.context,UserInfoActivity.class);
				activity.startActivity(intent);
			}
			break;
		// Feedback opens with no login check.
		case R.id.rl_if2c_feedback:
			activity.startActivity(new Intent(activity.context, FeedbackActivity.class));
			break;
		case R.id.rl_if2c_order:
			activity.openMyOrders();
			break;
		case R.id.rl_if2c_refund:
		// The score row and the score icon share one target.
		case R.id.user_score_icon:
			activity.openScore();
			break;
		case R.id.rl_if2c_coupons_giftcard:
			activity.openRefund();
			break;
		case R.id.rl_if2c_homepage:
			activity.openCoupons();
			break;
		case R.id.rl_if2c_homepage_contacts:
			activity.openCollection();
			break;
		case R.id.rl_if2c_integral:
			activity.openPersonalHome();
			break;
		case R.id.rl_if2c_favorites:
			activity.openContacts();
			break;
		// The cart opens with no login check.
		case R.id.rl_if2c_shopcart:
			Intent intent = new Intent(activity.context,SubShoppingCartActivity.class);
			// Position 5 is passed as the position extra to the cart activity.
			intent.putExtra("position", 5);
			activity.startActivity(intent);
			break;
		}
	}

}
