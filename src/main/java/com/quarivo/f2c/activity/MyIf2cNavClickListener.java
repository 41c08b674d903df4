/*
 * Dispatches clicks from the MyIf2cActivity screen to other screens by view id. Several ids share
 * one target; for example, the head image and the account text both open user info. Every Intent
 * is built with activity.context, and ids not listed here are ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.activity.BuyerMyZenviNo;
import com.quarivo.f2c.zenvino.activity.MyZenviNo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

//others button click Listener
class MyIf2cNavClickListener implements View.OnClickListener{

	final MyIf2cActivity activity;
	
	MyIf2cNavClickListener(MyIf2cActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;  
		switch (v.getId()) {
		case R.id.if2c_headImage:
		case R.id.account_text:
			intent = new Intent(activity.context,UserInfoActivity.class);
			// Request code 7 routes the result of the user info screen back to MyIf2cActivity's
			// onActivityResult.
			activity.startActivityForResult(intent, 7);
			break;
		case R.id.user_points:
			intent = new Intent(activity.context,MyScoreActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.if2c_coupons:
		case R.id.menu_coupons:
			intent = new Intent(activity.context,MycouponsActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.if2c_giftcard:
		case R.id.menu_giftcards:
			intent = new Intent(activity.context,MyGiftCardActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.favorites:
			intent = new Intent(activity.context,FavoritesActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.communitydynamics:
			intent = new Intent(activity.context,CommunityActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.lovegoods:
			intent = new Intent(activity.context,LikeMerchandise.class);
			activity.startActivity(intent);
			break;
		case R.id.ringdynamics:
			intent = new Intent(activity.context,CircleDynamicsActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.myinteractive:
			intent = new Intent(activity.context,MyInteractionActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.coupons_giftcard:
			intent = new Intent(activity.context,MyCouponsAndGiftcardActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.mysteal://开团记录
			// The stored USER_TYPE defaults to -1 when absent, so users with no stored type take
			// the MyZenviNo branch; only a stored 1 opens BuyerMyZenviNo.
			if(PreferenceStore.getPreferences().getInt("USER_TYPE", -1) == 1) {//买手
				activity.startActivity(new Intent(activity.context,BuyerMyZenviNo.class));
			}else {//非买手（+普通用户）
				activity.startActivity(new Intent(activity.context,MyZenviNo.class));
			}
			
			break;
		case R.id.if2c_order:
		case R.id.menu_orders:
		case R.id.order_item_click_button:
			// Three ids, including the button on an order item, lead to the same order list
			// screen.
			intent = new Intent(activity.context,MyOrderActivity1.class);
			activity.startActivity(intent);
			break;
		}
	}

}
