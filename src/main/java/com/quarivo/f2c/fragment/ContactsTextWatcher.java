/*
 * Filters the contact, session and group lists as the search text changes, and shows the header
 * only while there is search text.
 */
package com.quarivo.f2c.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ContactsTextWatcher implements TextWatcher
{
    final ContactsFragment fragment;
    
    ContactsTextWatcher(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // 获取Edittext内容
        if (s.toString().trim().length() > 0)
            fragment.setHeaderVisible(true);
        else
            fragment.setHeaderVisible(false);
        // Text is trimmed first, so input made only of spaces hides the header and filters with an
        // empty string. Each adapter is filtered only if it exists.
        if (fragment.buddyAdapter != null)
        {
            fragment.buddyAdapter.getFilter().filter(s.toString().trim());
        }
        if (fragment.sessionAdapter != null)
        {
            fragment.sessionAdapter.getFilter().filter(s.toString().trim());
        }
        if (fragment.groupAdapter != null)
        {
            fragment.groupAdapter.getFilter().filter(s.toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Moves focus to the search field before each edit.
        fragment.searchEdit.requestFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
