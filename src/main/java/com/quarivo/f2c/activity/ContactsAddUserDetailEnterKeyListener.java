/*
 * Swallows the Enter key on the view it is attached to in the add user detail screen, and lets
 * every other key go on to normal handling.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes the Enter key so it has no default effect in this view.
 */
class ContactsAddUserDetailEnterKeyListener implements View.OnKeyListener {
	final ContactsAddUserDetail activity;

    ContactsAddUserDetailEnterKeyListener(ContactsAddUserDetail activity1) {
        activity = activity1;
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Only the key code is checked, not the action, so both the down and the up events of
        // Enter are consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returning true stops Enter from reaching other handlers; all other keys pass
            // through.
            return true;
        }
        return false;
    }
}
