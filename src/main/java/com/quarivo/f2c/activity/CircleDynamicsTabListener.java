/*
 * Switches CircleDynamicsActivity among three tabs, mapping the post, praise and reply buttons to
 * indices 0, 1 and 2. A click on the current tab is ignored. Otherwise only the clicked button
 * stays checked, currentTab takes the new index and showTab swaps the content.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;

class CircleDynamicsTabListener implements View.OnClickListener {
	final CircleDynamicsActivity activity;

	CircleDynamicsTabListener(CircleDynamicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_post:
			// This guard keeps a repeated click on the open tab from calling showTab again.
			if (activity.currentTab != 0) {
				activity.currentTab = 0;
				activity.tabPost.setChecked(true);
				activity.tabPraise.setChecked(false);
				activity.tabReply.setChecked(false);
				activity.showTab(0);
			}
			break;
		case R.id.tab_praise:
			if (activity.currentTab != 1) {
				activity.tabPost.setChecked(false);
				activity.tabPraise.setChecked(true);
				activity.tabReply.setChecked(false);
				activity.currentTab = 1;
				activity.showTab(1);
			}
			break;
		case R.id.tab_reply:
			if (activity.currentTab != 2) {
				activity.currentTab = 2;
				activity.tabPost.setChecked(false);
				activity.tabPraise.setChecked(false);
				activity.tabReply.setChecked(true);
				activity.showTab(2);
			}
			break;
		}
	}
}
