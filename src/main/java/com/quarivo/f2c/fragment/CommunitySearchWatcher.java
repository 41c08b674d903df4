/*
 * After every edit, passes the trimmed search text to the fragment's adapter filter. Nothing
 * happens while the adapter is null.
 */
package com.quarivo.f2c.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list as the search text changes.
 */
class CommunitySearchWatcher implements TextWatcher {
    final RelationshipCommunityFragment fragment;

    CommunitySearchWatcher(RelationshipCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes a query of only spaces filter the same as an empty one, and "abc " the
        // same as "abc".
        String text = editable.toString().trim();
        if (fragment.adapter != null)
            fragment.adapter.getFilter().filter(text);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
