/*
 * Fills the content view with a RelationshipContactsFragment and implements ChatCallback; its
 * onMessage does nothing here.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.fragment.RelationshipContactsFragment;
import com.quarivo.f2c.messaging.ChatCallback;

public class SubContactsActivity extends BaseActivity implements ChatCallback {
	RelationshipContactsFragment contactsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactsFragment = new RelationshipContactsFragment();
		// Set on the fragment instance before the transaction commits, so the value is in place
		// when the fragment attaches.
		contactsFragment.chatType = 13;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, contactsFragment);
		transaction.commit();
	}

	/** Chat type 13 opens a contact's page, so no pick comes back here. */
	@Override
	public void onMessage(String name, String userId, int chatType, String faceUrl) {
	}
}
