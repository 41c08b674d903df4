/*
 * Opens the shopping cart screen, with its edit mode chosen by the launching intent.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.fragment.SubShoppingCartFragment;

/**
 * Hosts SubShoppingCartFragment as the whole content view.
 */
public class SubShoppingCartActivity extends FragmentActivity {
	SubShoppingCartFragment cartFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cartFragment = new SubShoppingCartFragment();
		
		Intent intent = getIntent();
		// Defaults to true when the intent has no "fromGoods" extra, so only an explicit false
		// turns edit mode off.
		cartFragment.isEditMode = intent.getBooleanExtra("fromGoods", true);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, cartFragment);
		transaction.commit();
	}
}
