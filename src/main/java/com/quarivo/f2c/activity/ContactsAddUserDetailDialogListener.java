/*
 * Acts on the ContactsAddUserDetail dialog, where position 1 is the only change that does
 * anything. When isAdd is "1", it shows the loading dialog and sends a relation request through
 * ServiceApi, passing ContactsAddUserDetailUpdateCallback a reference to this listener; the
 * callback reaches the activity through that reference. When isAdd is "2", it sends the typed text
 * as an SMS. Any other isAdd does nothing, and closing the dialog finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class ContactsAddUserDetailDialogListener implements OnSelectListener {
    final ContactsAddUserDetail owner;

    ContactsAddUserDetailDialogListener(ContactsAddUserDetail activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onChange(int position) {
        if (position == 1) {
            String mark;
            if ("1".equals(owner.isAdd)) {
                mark = StringUtils.collapseNewlines(owner.inputEdit.getEditableText().toString());
                String userId = owner.uid;
                // With no uid, the name field is sent as the id in the request.
                if (userId == null){
                	userId = owner.name;
                }
                if (!owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.show();
                }
                ServiceApi.fetchRelation(owner, userId, mark, new ContactsAddUserDetailUpdateCallback(this));
            } else if ("2".equals(owner.isAdd)) {
                mark = owner.inputEdit.getEditableText().toString();
                // Text longer than 60 characters is refused with a toast. Otherwise the suffix
                // resource is appended and the message goes to owner.mobile.
                if (mark.length() > 60) {
                    ToastUtils.show(owner, R.string.sms_length_limit);
                } else {
                    String content = mark.concat(owner.getResources().getString(R.string.sms_suffix));
                    StringUtils.sendSms(owner, owner.mobile, content);
                }
            }
        }
    }

    @Override
    public void onClose() {
        owner.finish();
    }

    @Override
    public void onSelect(int index) {
    }
}
