package com.quarivo.f2c.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the code field: activate is enabled only when the phone is valid and a code has been
 * typed.
 */
class ThirdRegFirstTextWatcher implements TextWatcher {
    final ThirdRegActicity activity;

    ThirdRegFirstTextWatcher(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = activity.phoneInput.getText().toString();

        if (activity.isMobileNumber(phone)
                && !TextUtils.isEmpty(s.toString())) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setTextColor(0xffd90000);
        } else {
            // While the countdown shows, the button is left as it is.
            if (!activity.countText.isShown()) {
                activity.nextButton.setEnabled(false);
                activity.nextButton.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Any typed text hides the countdown label, which lets a later empty check disable activate.
        if (!"".equals(s.toString())) {
            activity.countText.setVisibility(View.INVISIBLE);
        }
    }
}
