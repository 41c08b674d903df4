package com.quarivo.f2c.activity;

import android.app.Activity;

import com.quarivo.f2c.view.TitleBarListener;

// Handles the title bar back action of the gift card binding screen
class GiftCardDialogListener2 implements TitleBarListener {
    final BindingGiftCardActivity activity;
    
    GiftCardDialogListener2(BindingGiftCardActivity act) {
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
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
