/*
 * Swaps the fragment shown in tabContent when a tab radio button is checked: tab 2 and tab 3 pick
 * fragments 1 and 2, and any other id picks fragment 0.
 */
package com.quarivo.f2c.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;

class ShopHomeTabListener implements RadioGroup.OnCheckedChangeListener {

	final ShopHomeActivity activity;

	ShopHomeTabListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fragment 0 is the default for any other id, so the fragments list must hold at least one
		// item.
		Fragment fragment = (Fragment) activity.fragments.get(0);
		switch (checkedId) {
		case R.id.RadioButtonTab02:
			// With only one fragment, checking tab 2 returns early and the fragment on screen
			// stays.
			if (activity.fragments.size() >= 2) {
				fragment = (Fragment) activity.fragments.get(1);
			} else {
				return;
			}
			break;
		case R.id.RadioButtonTab03:
			// With two fragments, checking tab 3 returns early without a transaction.
			if (activity.fragments.size() >= 3) {
				fragment = (Fragment) activity.fragments.get(2);
			} else {
				return;
			}
			break;
		default:
			break;
		}

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment was in tabContent before adding this one.
		transaction.replace(R.id.tabContent, fragment);
		transaction.commit();
	}
}
