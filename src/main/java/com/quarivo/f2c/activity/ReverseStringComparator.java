/*
 * Sorts strings in descending order: compare("a", "b") is positive, so "b" comes first.
 */
package com.quarivo.f2c.activity;

import java.util.Comparator;

class ReverseStringComparator implements Comparator<String> {
	final ConfirmAddFriends activity;

    ReverseStringComparator(ConfirmAddFriends activity) {
        this.activity = activity;
    }

    @Override
    public int compare(String object1, String object2) {
        return object2.compareTo(object1);
    }
}
