/*
 * Enables the feedback submit button as soon as the input holds at least one character, and
 * disables it again once the input is emptied. Clickability, text color and background change
 * together each time.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarivo.f2c.R;

/**
 * 输入框变化监听器
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any character counts, so input made only of spaces also enables the button.
        if (editable.toString().length() > 0) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setTextColor(0xfff20505);
            // Setting the background with the color keeps the enabled look in step with
            // clickability; the else branch undoes all three.
            activity.submitButton.setBackgroundResource(R.drawable.btn_roundrect_11dp_zoom);
        } else {
            activity.submitButton.setClickable(false);
            activity.submitButton.setTextColor(0xff8a8a8a);
            activity.submitButton.setBackgroundResource(R.drawable.btn_roundrect_11dp_disabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
