package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class AddContactsEditorListener implements TextView.OnEditorActionListener {
   final AddContacts addContacts;

   AddContactsEditorListener(AddContacts addContacts) {
      this.addContacts = addContacts;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if(actionId == 3) {
         this.addContacts.searchContacts();
      }

      return false;
   }
}
