/*
 * Completes the removal of one contact once a request finishes: it closes the action dialog if it
 * is open, deletes the buddy by uid through ImManager, then reloads the fragment.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class ContactsRequestCallback implements RequestListener
{
    final ContactsFragment fragment;
    final Contact contact;

    ContactsRequestCallback(ContactsFragment fragment, Contact contact)
    {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // params is never read, so these steps run whatever the request returned.
        if (fragment.actionDialog.isShowing())
        {
            fragment.actionDialog.dismiss();
        }
        ImManager.getInstance().deleteBuddy(contact.uid);
        fragment.reload();
    }

}
