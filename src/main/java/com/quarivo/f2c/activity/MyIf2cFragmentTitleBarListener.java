/*
 * Attached to the profile page's title bar in initTitleBar. It builds its intent from the
 * fragment's context, so it only works after that fragment's onCreateView.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Dialog listener whose only action opens settings when the selection changes to index 1.
 */
class MyIf2cFragmentTitleBarListener implements OnSelectListener{
	
	final MyIf2cFragment activity;
	MyIf2cFragmentTitleBarListener(MyIf2cFragment activity){
		this.activity = activity;
	}

	/**
	 * Selecting does nothing; only a change of index acts.
	 */
	@Override
	public void onSelect(int index) {
		
	}
	
	@Override
	public void onChange(int currentIndex) {
		// Index 1 opens SettingActivity; every other index does nothing.
		if(currentIndex == 1) {
			Intent intent = new Intent(activity.context,SettingActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClose() {
		
	}

}
