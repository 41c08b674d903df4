/*
 * Dialog listener for AddContacts: closing the dialog finishes the activity, and select or change
 * events have empty bodies, so they do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class AddContactsCallback implements OnSelectListener {
  final AddContacts contacts;
  
  AddContactsCallback(AddContacts contacts) {
    this.contacts = contacts;
  }

  @Override
  public void onClose() {
    contacts.finish();
  }

  @Override
  public void onSelect(int id) {

  }

  @Override
  public void onChange(int id) {

  }

}
