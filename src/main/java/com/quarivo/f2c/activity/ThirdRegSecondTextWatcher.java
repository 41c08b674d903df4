/*
 * Re-checks the activate button whenever the phone field changes. It also shows the hint label
 * while a number is being typed and hides it again once the number and code are both valid.
 */
package com.quarivo.f2c.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the phone field: activate needs a valid number here and a non-empty code field.
 */
class ThirdRegSecondTextWatcher implements TextWatcher {
    final ThirdRegActicity activity;

    ThirdRegSecondTextWatcher(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The code field is read directly, because this watcher only sees the phone text.
        String code = activity.codeInput.getText().toString();

        // A valid number with a non-empty code enables activate and hides the hint; for example a
        // valid number with an empty code keeps it disabled.
        if (activity.isMobileNumber(s.toString()) && !TextUtils
                .isEmpty(code)) {
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.nextButton.setEnabled(true);
            activity.nextButton.setTextColor(0xffd90000);
        } else {
            // Unlike the code field's watcher, this path disables activate even while the
            // countdown label is shown.
            activity.nextButton.setEnabled(false);
            activity.nextButton.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Clearing the field leaves the hint as it was, since only non-empty text shows it.
        if (!"".equals(s.toString())) {
            activity.hintText.setVisibility(View.VISIBLE);
        }
    }

}
