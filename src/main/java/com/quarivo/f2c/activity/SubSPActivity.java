/*
 * Shows a GlobalSpreeUserFragment with its action red point turned on, inside the placeholder of
 * an empty layout.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.R;
import com.zenvino.fragment.GlobalSpreeUserFragment;

public class SubSPActivity extends FragmentActivity {
	GlobalSpreeUserFragment spFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_empty);
		
		spFragment = new GlobalSpreeUserFragment();
		// Set before the transaction commits, so the fragment already has the flag when it
		// attaches.
		spFragment.hasActionRedPoint = true;
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.placeholder, spFragment);
		transaction.commit();
	}
}
