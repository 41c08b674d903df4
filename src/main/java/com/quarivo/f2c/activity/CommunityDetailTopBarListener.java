/*
 * Top-bar listener for CommunityDetailPage: onClose finishes the page. A change event sends a
 * signed-out user to LoginActivity, or for item 1 opens the add-moments screen unless the page is
 * banned.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;

class CommunityDetailTopBarListener implements OnSelectListener {
	final CommunityDetailPage page;

	CommunityDetailTopBarListener(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClose() {
		page.finish();
	}

	@Override
	public void onSelect(int selectItem) {
	}

	@Override
	public void onChange(int selectItem) {
		// A non-positive user id or the logged-out flag both count as signed out; the login result
		// returns under request code 100.
		if (PreferenceStore.getUserId() <= 0
				|| PreferenceStore.isLoggedOut()) {
			Intent intent = new Intent(page,
					LoginActivity.class);
			page.startActivityForResult(intent, 100);
		} else {
			switch (selectItem) {
			case 0:
				break;
			case 1:
				if (!page.banned) {
					page.openAddMoments();
				}
				break;
			}
		}
	}
}
