/*
 * Can run on any thread and posts ContactsInfoHideProgress to the activity's UI thread, so
 * tipLayout is only touched there.
 */
package com.quarivo.f2c.activity;

class ContactsInfoRefreshTask implements Runnable {
    final ContactsInfoActivity owner;

    ContactsInfoRefreshTask(ContactsInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new ContactsInfoHideProgress(this));
    }
}
