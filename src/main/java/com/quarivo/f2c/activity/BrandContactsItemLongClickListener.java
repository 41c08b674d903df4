/*
 * Long-press handler for the brand contacts list. It resolves the pressed contact and shows a
 * dialog of follow options for it. The choice is handled by a BrandContactsItemDialogListener
 * bound to that contact.
 */
package com.quarivo.f2c.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;

// Handles contact item long clicks
class BrandContactsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BrandContacts activity;

    BrandContactsItemLongClickListener(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Same header offset as the click listener: with one header, position 3 maps to contact 2.
        Contact contact = activity.contactAdapter.getContact(arg2 - activity.listView.getHeaderViewsCount());
        // Returning false leaves the long press unconsumed when no contact is found.
        if (contact == null) return false;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(
                R.string.conversation_options));
        builder.setItems(R.array.follow_options, new BrandContactsItemDialogListener(this,
                contact));
        builder.show();
        // Returning true consumes the long press, so the regular item click does not also fire.
        return true;
    }
}
