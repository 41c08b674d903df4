/*
 * Waits 600 ms, reads the buddy list from ImManager and posts it to the fragment's handler as
 * message 1, where ContactsHandler passes it to updateContacts.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.messaging.ImManager;

class ContactsLoadRunnable implements Runnable
{
    final ContactsFragment fragment;

    ContactsLoadRunnable(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(600);
        }
        catch (InterruptedException e)
        {
            // An interrupt only shortens the wait; the list is still read and sent.
            e.printStackTrace();
        }
        Message message = new Message();
        Object[] buddies = ImManager.getInstance().getBuddyList();
        message.what = 1;
        message.obj = buddies;
        fragment.messageHandler.sendMessage(message);
    }
}
