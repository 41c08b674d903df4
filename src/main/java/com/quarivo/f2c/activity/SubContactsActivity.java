package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.fragment.RelationshipContactsFragment;

/**
 * Hosts the contacts fragment as the whole content view.
 */
public class SubContactsActivity extends FragmentActivity {
	RelationshipContactsFragment contactsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactsFragment = new RelationshipContactsFragment();
		// Chat type 13 is set before the transaction, so the fragment has it when it starts.
		contactsFragment.chatType = 13;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, contactsFragment);
		transaction.commit();
	}
}
