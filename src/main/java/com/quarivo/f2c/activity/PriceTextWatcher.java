/*
 * TextWatcher on ProductListActivity.maxPriceInput. After each edit it tries to parse the trimmed
 * text with Double.valueOf. Text that parses becomes the new fallback, and text that fails is
 * replaced by the last text that parsed.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the highest-price field a number, since the filter search parses it with Double.valueOf:
 * text that does not parse is rolled back to the last value that did.
 */
class PriceTextWatcher implements TextWatcher {
    final ProductListActivity activity;
    /**
     * Last trimmed text that parsed as a number, or "" after the field was cleared; this is the
     * rollback target.
     */
    private String lastText = "";

    PriceTextWatcher(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are ignored, so " 12 " is checked as "12".
        String text = s.toString().trim();
        if (text.length() == 0) {
            lastText = "";
            return;
        }
        try {
            // For example, "12." parses and is kept. Typing "12a" after "12" fails here and
            // restores "12".
            Double.valueOf(text);
            lastText = text;
        } catch (NumberFormatException e) {
            // setText fires this watcher again with the old, valid text
            activity.maxPriceInput.setText(lastText);
            // The cursor goes to the end of the restored text.
            activity.maxPriceInput.setSelection(activity.maxPriceInput.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
