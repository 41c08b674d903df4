/*
 * A Runnable whose run() only calls loadContacts on the brand contacts screen, so a contact reload
 * can be handed to anything that accepts a Runnable.
 */
package com.quarivo.f2c.activity;

// Reloads the brand contacts
class BrandContactsRefreshRunnable implements Runnable {
    final BrandContacts activity;

    BrandContactsRefreshRunnable(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void run() {
        activity.loadContacts();
    }
}
