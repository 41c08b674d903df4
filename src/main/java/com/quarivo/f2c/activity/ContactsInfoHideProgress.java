/*
 * Runs on the UI thread to hide the tipLayout of the activity that owns the given
 * ContactsInfoRefreshTask; it does nothing when that layout is null.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ContactsInfoHideProgress implements Runnable {
    final ContactsInfoRefreshTask task;

    ContactsInfoHideProgress(ContactsInfoRefreshTask refreshTask) {
        super();
        this.task = refreshTask;
    }

    @Override
    public void run() {
        if (task.owner.tipLayout != null) {
            task.owner.tipLayout.setVisibility(View.GONE);
        }
    }
}
