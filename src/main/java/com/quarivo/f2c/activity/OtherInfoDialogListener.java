/*
 * On onChange, value 1 opens the chat, while 0 and every other value do nothing. onClose finishes
 * the page and onSelect is empty.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class OtherInfoDialogListener implements OnSelectListener {

    final OtherInfopage activity;

    OtherInfoDialogListener(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onChange(int i) {
        switch (i) {
        case 0:
        default:
            break;

        case 1:
            activity.openChat();
            break;
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
