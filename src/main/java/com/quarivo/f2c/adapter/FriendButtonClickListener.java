/*
 * Click handler for a recommendation row's button: it reads the row's ContactInfo from the button
 * tag and asks the adapter's fragment to add that friend, unless the entry is already selected.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.zenvino.model.ContactInfo;

class FriendButtonClickListener implements View.OnClickListener {
	final FriendsRecommendationAdapter adapter;

	FriendButtonClickListener(FriendsRecommendationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ContactInfo item = (ContactInfo) v.getTag();
		if (item.selected) {
			return;
		}
		adapter.fragment.requestAddFriend(item);
	}
}
