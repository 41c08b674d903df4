/*
 * Two separate jobs. queryContacts reads phone rows from the Android contacts provider and merges
 * them by contact id into Contact objects. loadServerContacts asks the server for the user's
 * contacts and stores the reply in the shared ContactsCache. The reply replaces the cache's list
 * only when it holds a ContactGroup.
 */
package com.quarivo.f2c.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.ServiceApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone book, and fetches which of its people the server knows.
 */
public class ContactManager {

    /**
     * The phone book's people with their numbers, in the phone book's order; one Contact per
     * person however many numbers it has.
     */
    public static List queryContacts(ContentResolver resolver) {
        // Keyed by contact id; a LinkedHashMap keeps the order in which ids were first seen, so
        // the result follows the provider's row order.
        Map<Long, Contact> contacts = new LinkedHashMap<Long, Contact>();
        // There is no selection and no sort, so this reads every phone row of every contact. A
        // null cursor gives an empty list.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE }, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String number = cursor.getString(2);
                    // Rows without a number are skipped, so a contact whose numbers are all null
                    // never appears.
                    if (number == null) {
                        continue;
                    }
                    Contact contact = contacts.get(id);
                    if (contact == null) {
                        String name = cursor.getString(1);
                        // A missing name falls back to the first number seen, taken before spaces
                        // are stripped, so a nameless contact with "12 34" is named "12 34".
                        contact = new Contact(name == null ? number : name);
                        contact.displayName = contact.getName();
                        contact.contactId = String.valueOf(id);
                        contacts.put(id, contact);
                    }
                    PhoneEntry entry = new PhoneEntry();
                    // Spaces and hyphens are removed, so "12-34 56" becomes "123456".
                    entry.number = number.replace(" ", "").replace("-", "");
                    entry.type = cursor.getInt(3);
                    // Whether a repeated number is skipped depends on how PhoneEntry defines
                    // equals.
                    if (!contact.getNumbers().contains(entry)) {
                        contact.getNumbers().add(entry);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList(contacts.values());
    }

    /** Fetches the user's friends found in the phone book into ContactsCache. */
    public void loadServerContacts(Context context, int userId) {
        // A null reply, or a reply of any other kind, leaves the cache as it was.
        ServiceApi.fetchStatusById(userId, context, new RequestListener() {
            public void onRequest(RequestParams params) {
                if (params != null && params.result instanceof ContactGroup) {
                    ContactsCache.getInstance().contactList = ((ContactGroup) params.result).contacts;
                }
            }
        });
    }
}
