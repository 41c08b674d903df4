/*
 * Listens to the gift card binding screen's title bar, where title and action clicks are ignored
 * and only back does anything. Back always finishes the screen.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;

import com.quarivo.f2c.view.TitleBarListener;

// Handles the title bar back action of the gift card binding screen
class BindingGiftCardTitleBarListener implements TitleBarListener {
    final BindingGiftCardActivity activity;
    
    BindingGiftCardTitleBarListener(BindingGiftCardActivity act) {
        activity = act;
    }

    @Override
    public void onTitleClick(int index) {}

    @Override
    public void onActionClick(int index) {}

    @Override
    public void onBack() {
        // Both branches finish the screen. Only with hasFlag is RESULT_CANCELED set explicitly.
        if (activity.hasFlag) {
            // RESULT_CANCELED is also an activity's result when none has been set, so this call
            // matters only if a different result was set earlier.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
