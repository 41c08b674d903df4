/*
 * After each edit the text is trimmed, so text made only of spaces counts as empty and turns
 * search mode off. The trimmed text then goes to the adapter's filter.
 */
package com.quarivo.f2c.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contacts adapter as the search text changes and switches search mode.
 */
class ContactsSearchWatcher implements TextWatcher {
    final RelationshipContactsFragment owner;

    ContactsSearchWatcher(RelationshipContactsFragment relationshipcontactsfragment) {
        owner = relationshipcontactsfragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().trim().length() > 0)
            owner.setSearchMode(true);
        else
            owner.setSearchMode(false);
        // Filtering is skipped while the fragment has no adapter; search mode is still updated.
        if (owner.adapter != null)
            owner.adapter.getFilter().filter(
                    editable.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i,
            int j, int k) {
        // Focus is requested on searchEdit before every change is applied.
        owner.searchEdit.requestFocus();
    }

    /**
     * No work is done during the change itself; all handling happens in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }
}
