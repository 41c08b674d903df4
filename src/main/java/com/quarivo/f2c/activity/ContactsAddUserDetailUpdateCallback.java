/*
 * Receives the result of the relation request started by ContactsAddUserDetailDialogListener and
 * reaches the activity through that listener's owner. After dismissing the loading dialog, it
 * handles three cases. If the returned Section has code "0", it shows a success toast and finishes
 * the activity. Any other code gives a failure toast, and a missing result gives a network-check
 * toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.widget.ToastUtils;

class ContactsAddUserDetailUpdateCallback implements RequestListener {
    final ContactsAddUserDetailDialogListener parent;

    ContactsAddUserDetailUpdateCallback(ContactsAddUserDetailDialogListener listener) {
        super();
        this.parent = listener;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (parent.owner.loadingDialog.isShowing()) {
            parent.owner.loadingDialog.dismiss();
        }
        if (params != null && params.result != null) {
            Section section = (Section) params.result;
            String code = section.code;
            // Because the literal comes first, a null code also falls to the failure toast.
            if ("0".equals(code)) {
                ToastUtils.show(parent.owner, R.string.msg_has_send);
                parent.owner.finish();
            } else {
                ToastUtils.show(parent.owner, R.string.add_friend_failure);
            }
        } else {
            ToastUtils.show(parent.owner, R.string.login_ueser_check_net);
        }
    }
}
