/*
 * On any touch, hides the soft keyboard through the window token of attrSelector and then resets
 * that selector.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final AttributeSelectionActivity outer;

    HideKeyboardOnTouchListener(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.outer.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.outer.attrSelector.getWindowToken(), 0);
        this.outer.attrSelector.reset();
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
