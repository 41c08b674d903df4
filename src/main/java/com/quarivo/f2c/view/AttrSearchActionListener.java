/*
 * Editor action handler for an AttrSelector's number field: on the Done action it applies the
 * typed text through the selector, hides the soft keyboard and clears the field's focus.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AttrSearchActionListener implements TextView.OnEditorActionListener {
    final AttrSelector owner;

    AttrSearchActionListener(AttrSelector attrSelector) {

        owner = attrSelector;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.applyInput(owner.numberEdit.getText());
            InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.numberEdit.getWindowToken(), 0);
            owner.numberEdit.clearFocus();

        }
        // Returns true for every action, so all editor actions count as handled.
        return true;
    }
}
