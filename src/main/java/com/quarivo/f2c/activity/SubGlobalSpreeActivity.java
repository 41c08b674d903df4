/*
 * Picks one of two fragments from the stored user type and shows it as the whole content view.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.fragment.BaseFragment;
import com.zenvino.fragment.GlobalSpreeUserFragment;
import com.zenvino.fragment.SPBuyerFragment;
import com.quarivo.f2c.ui.utils.PreferenceStore;

public class SubGlobalSpreeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BaseFragment shoppingRebateFragment = null;

		// A stored USER_TYPE of 1 selects SPBuyerFragment. Any other value, including the default
		// -1 when the key is absent, selects GlobalSpreeUserFragment.
		int id = PreferenceStore.getUserPrefs().getInt("USER_TYPE", -1);
		
		if (id == 1) {
			shoppingRebateFragment = new SPBuyerFragment();
		}else {
			shoppingRebateFragment = new GlobalSpreeUserFragment();
		}
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, shoppingRebateFragment);
		transaction.commit();
	}
}
