/*
 * Routes clicks from the home page action button and the three tab buttons of MyhomeFragment1. The
 * tab buttons switch the visible tab and record it in currentTab, and the action button then acts
 * on whichever tab currentTab names.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.R;

/**
 * @ClassName HomeActionClickListener
 */
class HomeActionClickListener implements View.OnClickListener {

	final MyhomeFragment1 owner;
	
	HomeActionClickListener(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.homeitem_action:
			// Tab 0 defers to the menu handler with code 4; tabs 1 and 2 only drop the row at
			// selectedPosition from the local list and refresh its adapter.
			if(owner.currentTab == 0) {
				owner.handleMenuClick(4);
			}
			else if(owner.currentTab == 1) {
				owner.commentList.remove(owner.selectedPosition);
				owner.listAdapter.notifyDataSetChanged();
			}
			else {
				owner.historyList.remove(owner.selectedPosition);
				owner.historyAdapter.notifyDataSetChanged();
			}
			break;
			
		case R.id.tab_product_button:
			owner.showTab(0);
			owner.currentTab = 0;
			break;
			
		case R.id.tab_comment_button:
			owner.showTab(1);
			owner.currentTab = 1;
			break;
			
		case R.id.tab_following_button:
			owner.showTab(2);
			owner.currentTab = 2;
			break;
			
		default:
			break;
		}
	}
	
}
