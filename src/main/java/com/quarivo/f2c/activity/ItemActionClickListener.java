/*
 * Handles taps on a row's avatar, name and action views, reading the ChatMessage that
 * InteractiveMessageAdapter stored as each view's tag. The avatar and name open a profile page,
 * and the action view forwards the message to onMessageClick.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ChatMessage;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class ItemActionClickListener implements View.OnClickListener {
	final InteractiveMessageActivity activity;

	ItemActionClickListener(InteractiveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ChatMessage msg = (ChatMessage) view.getTag();
		switch (view.getId()) {
		case R.id.iv_avatar:
		case R.id.tv_name:
			// The stored CMS user id is turned into a string and compared with msg.id. A match
			// opens PersonalHomePage, and anything else opens OtherInfopage with the sender's
			// details.
			if (!((PreferenceStore.getCmsUserId()) + "").equals(msg.id)) {
				Intent intent = new Intent(activity, OtherInfopage.class);
				intent.putExtra("nickname", msg.nickname);
				intent.putExtra("faceUrl", msg.faceUrl);
				intent.putExtra("name", msg.username);
				intent.putExtra("userId", msg.username);
				intent.putExtra("cmsId", msg.id);
				activity.startActivity(intent);
			} else {
				activity.startActivity(new Intent(activity.context, PersonalHomePage.class));
			}
			break;
		case R.id.tv_action:
			activity.onMessageClick(msg);
			break;
		}
	}
}
