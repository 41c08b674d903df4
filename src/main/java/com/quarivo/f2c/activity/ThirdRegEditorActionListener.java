package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

/**
 * Done on the keyboard activates like a click, but only when activate is enabled; the keyboard is
 * always hidden.
 */
class ThirdRegEditorActionListener implements TextView.OnEditorActionListener {
    final ThirdRegActicity activity;

    ThirdRegEditorActionListener(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && activity.nextButton.isEnabled()) {
            activity.onClick(activity.nextButton);
        }
        KeyboardUtils.hideKeyboard((View) activity.codeInput);
        // Returning false keeps the default editor action handling.
        return false;
    }
}
