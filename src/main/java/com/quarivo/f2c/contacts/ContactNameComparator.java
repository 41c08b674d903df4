/*
 * Comparator that orders Contact objects by their lower-cased sort keys, comparing those keys with
 * String.compareTo.
 */
package com.quarivo.f2c.contacts;

import java.util.Comparator;

public class ContactNameComparator implements Comparator {

    public int compareByName(Contact contact1, Contact contact2) {
        return contact1.getSortKey().compareTo(contact2.getSortKey());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((Contact) lhs, (Contact) rhs);
    }
}
