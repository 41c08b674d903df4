/*
 * Reacts to title-bar actions on ActivitiyDetails. onClose first clears an open comment input bar
 * in the end fragment and hides the keyboard, and closes the screen only when no input bar is
 * showing. onSelect reloads comments for position 1 and opens the share screen for position 2;
 * onChange opens the same share screen for position 1. The share intent carries the title, the
 * content, a trimmed image url, flag 2 and a url built from AppConfig.BASE_URL and the activity
 * id, and ShareLauncher.brandFlag is cleared before the launch.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class ActivityShareCallback implements OnSelectListener {

	final ActivitiyDetails activity;
	
	ActivityShareCallback(ActivitiyDetails activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		
		// Each link in the chain is null-checked, so back dismisses typing before it leaves the
		// screen.
		if (activity.activeEndFragment != null && activity.activeEndFragment.inputBar != null && activity.activeEndFragment.inputBar.isShown()) {
				
			activity.activeEndFragment.clearInput();
			View view = activity.getCurrentFocus();
			if (view != null) {
				KeyboardUtils.hideKeyboard(view);
			}
				
		} else {
			activity.finish();
		}
	}

	@Override
	public void onSelect(int position) {

		switch (position) {
		case 1:
			activity.loadComments();
			break;
		case 2:
			Intent intent = new Intent(activity, ShareActivityNew1.class);
			intent.putExtra("title", activity.activityInfo.eventName);
			intent.putExtra("content", activity.activityInfo.content);
			// The image url drops its last 8 characters; for example a 30-character url becomes
			// its first 22 characters.
			intent.putExtra("imageUrl", activity.activityInfo.inletImgUrl
					.substring(0, activity.activityInfo.inletImgUrl.length() - 8));
			intent.putExtra("flag", 2);
			ShareLauncher.brandFlag = false;
			intent.putExtra("url", AppConfig.BASE_URL + "/#/activityShopping/app/" + activity.activityId);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onChange(int position) {

		if (position == 1) {
			Intent intent = new Intent(activity,ShareActivityNew1.class);
			intent.putExtra("title", activity.activityInfo.eventName);
			intent.putExtra("content", activity.activityInfo.content);
			// A null or empty image url leaves out the imageUrl extra instead of being trimmed.
			if (!TextUtils.isEmpty(activity.activityInfo.inletImgUrl)) {
				intent.putExtra("imageUrl", activity.activityInfo.inletImgUrl
						.substring(0, activity.activityInfo.inletImgUrl.length() - 8));
			}
			intent.putExtra("flag", 2);
			ShareLauncher.brandFlag = false;
			intent.putExtra("url", AppConfig.BASE_URL + "/#/activityShopping/app/" + activity.activityId);
			activity.startActivity(intent);
		}
		
	}
}
