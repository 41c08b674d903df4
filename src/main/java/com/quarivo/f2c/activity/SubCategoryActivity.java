/*
 * Hosts a CategoryFragment as the whole content view and lets the back key close its search view
 * before the screen is left.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.quarivo.f2c.fragment.CategoryFragment;

public class SubCategoryActivity extends FragmentActivity {
	CategoryFragment categoryFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		categoryFragment = new CategoryFragment();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, categoryFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// If the fragment's search view is open, back closes it and returns true so the activity
		// stays. Otherwise the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& categoryFragment != null
				&& categoryFragment.searchView.isOpen()) {
			categoryFragment.searchView.setOpen(false);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
