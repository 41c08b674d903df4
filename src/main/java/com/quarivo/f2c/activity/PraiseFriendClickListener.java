/*
 * Handles taps on a praise button, reading the StatusInfo from the view's tag.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class PraiseFriendClickListener implements View.OnClickListener {
	final PraiseFriendAdapter adapter;

	PraiseFriendClickListener(PraiseFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		StatusInfo item = (StatusInfo) (v.getTag());
		// A negative CMS user id opens LoginActivity with request code 11. Otherwise praise is
		// sent only when canPraise is "1", and a null value never matches.
		if (PreferenceStore.getCmsUserId() < 0) {
			Intent intent = new Intent(adapter.activity,
					LoginActivity.class);
			adapter.activity.startActivityForResult(intent,
					11);
		} else if ("1".equals(item.stock.canPraise)) {
			adapter.activity.praiseUser(item);
		}
	}
}
