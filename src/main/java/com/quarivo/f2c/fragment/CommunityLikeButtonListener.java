package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Handle the unattached list's like button click event
 * 
 */
class CommunityLikeButtonListener implements View.OnClickListener {

	final CommunityFragment fragment;

	CommunityLikeButtonListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Unattached list like button click listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.thread_like:
			// A user id of zero or less, or a guest, is sent to login with request code 100.
			if (PreferenceStore.getUserId() <= 0 || PreferenceStore.isGuest()) {
				Intent intent = new Intent(fragment.activity,
						LoginActivity.class);
				fragment.startActivityForResult(intent, 100);
			} else {
				if (fragment.activity == null
						|| fragment.notAttGroupData == null) {
					return;
				}
				// The tag holds the row index that the thread adapter stored on this button.
				int position = (Integer) v.getTag();
				Settings settings = (Settings) fragment.notAttGroupData.get(position);
				// An already liked group is not liked a second time.
				if (settings.isEnabled()) {
					return;
				}
				fragment.followCommunity(settings);
			}
			break;
		default:
			break;
		}
	}
}
