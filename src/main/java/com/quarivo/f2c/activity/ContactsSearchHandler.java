/*
 * Handles messages for ContactsSearchActivity on the looper of the thread that created it. Code 0
 * only hides progress, code 1 shows a contacts-load failure toast, and code 2 shows a search
 * failure toast. Toasts appear only while loadingDialog is non-null. Each of the three codes ends
 * with hideProgress, and other codes do nothing.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class ContactsSearchHandler extends Handler {
    final ContactsSearchActivity owner;

    ContactsSearchHandler(ContactsSearchActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (owner.loadingDialog != null) {
            }
            owner.hideProgress();
            break;
        case 1:
            if (owner.loadingDialog != null) {
                ToastUtils.show(owner, R.string.load_contacts_failed);
            }
            owner.hideProgress();
            break;
        case 2:
            if (owner.loadingDialog != null) {
                ToastUtils.show(owner, R.string.search_failure);
            }
            owner.hideProgress();
            break;
        }
    }
}
