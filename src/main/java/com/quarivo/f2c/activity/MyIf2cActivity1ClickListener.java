package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Click handler for the profile screen's entries; unlisted ids do nothing.
 */
class MyIf2cActivity1ClickListener implements View.OnClickListener{
	
	final MyIf2cActivity1 activity;
	MyIf2cActivity1ClickListener(MyIf2cActivity1 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131166016:
		case 2131166017:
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
		case 2131166249:
			activity.startActivity(new Intent(activity.context, FeedbackActivity.class));
			break;
		case 2131166220:
			activity.openMyOrders();
			break;
		case 2131166224:
		case R.id.user_score_icon:
			activity.openScore();
			break;
		case 2131166229:
			activity.openRefund();
			break;
		case 2131166232:
			activity.openCoupons();
			break;
		case 2131166235:
			activity.openCollection();
			break;
		case 2131166241:
			activity.openPersonalHome();
			break;
		case 2131166246:
			activity.openContacts();
			break;
		case 2131166216:
			Intent intent = new Intent(activity.context,SubShoppingCartActivity.class);
			// Position 5 is passed as the position extra to the cart activity.
			intent.putExtra("position", 5);
			activity.startActivity(intent);
			break;
		}
	}

}
