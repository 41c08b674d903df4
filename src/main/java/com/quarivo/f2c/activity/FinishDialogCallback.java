/*
 * Dialog listener that finishes the ConfirmAddFriends screen when the dialog closes and ignores
 * selection and change events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class FinishDialogCallback implements OnSelectListener {
	final ConfirmAddFriends activity;

    FinishDialogCallback(ConfirmAddFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int index) {
        
    }

    @Override
    public void onChange(int index) {
        
    }
}
