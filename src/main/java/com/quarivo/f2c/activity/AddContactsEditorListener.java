/*
 * Starts a contact search in the owning screen when the keyboard's search action fires.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddContactsEditorListener implements TextView.OnEditorActionListener {
   final AddContacts addContacts;

   AddContactsEditorListener(AddContacts addContacts) {
      this.addContacts = addContacts;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if(actionId == EditorInfo.IME_ACTION_SEARCH) {
         this.addContacts.searchContacts();
      }

      // Returning false leaves the action unconsumed, so the editor's default handling still runs.
      return false;
   }
}
