/*
 * Finishes the attribute selection screen on any click of the view it is set on; the clicked view
 * is not checked.
 */
package com.quarivo.f2c.activity;

import android.view.View;

/**
 * Closes the attribute selection screen when clicked.
 */
class FinishOnBackClickListener implements View.OnClickListener {

    final AttributeSelectionActivity outer;

    FinishOnBackClickListener(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onClick(View v) {
        this.outer.finish();
    }
}
