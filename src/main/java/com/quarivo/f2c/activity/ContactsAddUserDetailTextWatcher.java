/*
 * Caps the trimmed input of ContactsAddUserDetail at 40 weighted units after every edit. It shows
 * avatarView only while the trimmed text is not empty.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactsAddUserDetailTextWatcher implements TextWatcher {
    final ContactsAddUserDetail owner;

    ContactsAddUserDetailTextWatcher(ContactsAddUserDetail activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = owner.inputEdit.getText().toString().trim();
        char[] buffer = text.toCharArray();
        // allCount ends as the number of characters scanned, including the one that pushed the
        // total past 40.
        int allCount = 0;
        int realSimpleCount = 0;
        // CJK ideographs count as two units toward the limit of 40
        for (int i = 0; i < buffer.length; i++) {
            allCount++;
            char c = buffer[i];
            if (c >= '一' && c <= '龻') {
                realSimpleCount += 2;
            } else {
                realSimpleCount++;
            }
            if (realSimpleCount > 40) {
                break;
            }
        }
        // Example: 20 ideographs make 40 units and pass. A 21st raises the total to 42, leaving
        // allCount at 21, so delete removes from index 20 to the end. The indices are positions in
        // the trimmed text but are applied to s itself. The deletion triggers this watcher again,
        // and that second pass finds 40 or fewer units.
        if (realSimpleCount > 40) {
            s.delete(allCount - 1, text.length());
        }
        if (text.length() == 0) {
            owner.avatarView.setVisibility(View.INVISIBLE);
        } else {
            owner.avatarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
