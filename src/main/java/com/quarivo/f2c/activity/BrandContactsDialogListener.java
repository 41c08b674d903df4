/*
 * Title-bar handler for the brand contacts screen: back closes the screen, title clicks are
 * ignored, and one action button opens AddAttentionActivity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.TitleBarListener;

// Handles the title bar actions of the brand contacts screen
class BrandContactsDialogListener implements TitleBarListener {
    final BrandContacts activity;

    BrandContactsDialogListener(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onTitleClick(int index) {}

    @Override
    public void onActionClick(int index) {
        // Only action index 1 is handled. Request code 2 marks this launch when its result comes
        // back to the brand contacts screen.
        if (index == 1) {
            Intent intent = new Intent(activity, AddAttentionActivity.class);
            activity.startActivityForResult(intent, 2);
        }
    }
}
