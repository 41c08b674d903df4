package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.activity.BuyerMyZenviNo;
import com.quarivo.f2c.zenvino.activity.MyZenviNo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

//others button click Listener
class MyIf2cNavClickListener implements View.OnClickListener{

	/**
	 * Activity whose context and startActivity calls launch every screen reached from this
	 * navigation.
	 */
	final MyIf2cActivity activity;
	
	MyIf2cNavClickListener(MyIf2cActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;  
		switch (v.getId()) {
		case 2131166017:
		case R.id.account_text:
			intent = new Intent(activity.context,UserInfoActivity.class);
			// Launched for a result with request code 7, so the activity's onActivityResult must
			// handle that code.
			activity.startActivityForResult(intent, 7);
			break;
		case R.id.user_points:
			intent = new Intent(activity.context,MyScoreActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166025:
		case R.id.menu_coupons:
			intent = new Intent(activity.context,MycouponsActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166027:
		case R.id.menu_giftcards:
			intent = new Intent(activity.context,MyGiftCardActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166036:
			intent = new Intent(activity.context,FavoritesActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166034:
			intent = new Intent(activity.context,CommunityActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166035:
			intent = new Intent(activity.context,LikeMerchandise.class);
			activity.startActivity(intent);
			break;
		case 2131166033:
			intent = new Intent(activity.context,CircleDynamicsActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166032:
			intent = new Intent(activity.context,MyInteractionActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166037:
			intent = new Intent(activity.context,MyCouponsAndGiftcardActivity.class);
			activity.startActivity(intent);
			break;
		case 2131166029://开团记录
			// A stored USER_TYPE of 1 opens the buyer screen; any other value, including the
			// default -1 when unset, opens the regular one.
			if(PreferenceStore.getPreferences().getInt("USER_TYPE", -1) == 1) {//买手
				activity.startActivity(new Intent(activity.context,BuyerMyZenviNo.class));
			}else {//非买手（+普通用户）
				activity.startActivity(new Intent(activity.context,MyZenviNo.class));
			}
			
			break;
		case 2131166023:
		case R.id.menu_orders:
		case R.id.order_item_click_button:
			intent = new Intent(activity.context,MyOrderActivity1.class);
			activity.startActivity(intent);
			break;
		}
	}

}
