/*
 * Swaps the product detail fragment shown in the container when a tab radio button is checked.
 */
package com.quarivo.f2c.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;

class ProductDetailTabListener implements RadioGroup.OnCheckedChangeListener {

	final ProductDetailActivityB activity;
	ProductDetailTabListener(ProductDetailActivityB activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the detail or comment button shows the base info fragment, including
		// -1 when the group is cleared.
		Fragment fragment = activity.baseInfoFragment;
		switch (checkedId) {
			case R.id.detailButton:
				fragment = activity.detailFragment;
				break;
			case R.id.commentButton:
				fragment = activity.commentFragment;
				break;
		}

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment the container held first.
		transaction.replace(R.id.fragmentContainer, fragment);
		transaction.commit();
	}
}
