/*
 * Recolours two rows of the AddContacts screen while they are touched. The contacts_addformnative
 * view drives addressBookLayout and contacts_searchbrand drives addAttentionLayout, using the
 * activity's normalColor on ACTION_DOWN and highlightColor on ACTION_UP.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;
import com.quarivo.f2c.R;

class AddContactsTouchListener implements View.OnTouchListener {
	final AddContacts contacts;

	AddContactsTouchListener(AddContacts addcontacts) {
		contacts = addcontacts;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (view.getId()) {
		case R.id.contacts_addformnative:

			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				contacts.addressBookLayout.setBackgroundColor(contacts.normalColor);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
				contacts.addressBookLayout.setBackgroundColor(contacts.highlightColor);
			}
			break;

		case R.id.contacts_searchbrand:
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				contacts.addAttentionLayout.setBackgroundColor(contacts.normalColor);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
				contacts.addAttentionLayout.setBackgroundColor(contacts.highlightColor);
			}
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own click handling still runs
		// after the recolouring.
		return false;
	}
}
