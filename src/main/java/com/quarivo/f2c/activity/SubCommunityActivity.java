/*
 * Hosts a CommunityFragment as the whole content view.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.fragment.CommunityFragment;

public class SubCommunityActivity extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CommunityFragment cmFragment = new CommunityFragment();
		// The fragment is marked visible before the transaction commits, so the flag is already
		// set when it attaches.
		cmFragment.setVisibleToUser(true);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, cmFragment);
		transaction.commit();
	}
}
