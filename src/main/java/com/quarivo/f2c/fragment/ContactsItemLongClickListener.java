/*
 * Opens a choice dialog when a contact row is long-pressed and hands the picked index to
 * ContactsDialogClickListener.
 */
package com.quarivo.f2c.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;

class ContactsItemLongClickListener implements OnItemLongClickListener
{
    final ContactsFragment fragment;

    ContactsItemLongClickListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        if (fragment.hasSearchBar)
        {
            // In search-bar mode the long press is not consumed.
            return false;
        }

        Contact contact = fragment.buddyAdapter.getContact(position
                - fragment.listView.getHeaderViewsCount());
        // Returns true only when a dialog is shown; header rows and positions without a contact
        // return false.
        if (contact != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setTitle(fragment.getResources().getString(R.string.please_select));
            builder.setItems(R.array.contacts_dialog, new ContactsDialogClickListener(this,
                    contact));
            builder.show();
            return true;
        }
        return false;
    }
}
