/*
 * Acts as the confirm dialog callback for ContactsInfoActivity, carrying one chosen contact (name,
 * remark, flag, source). On the positive button it acts on the activity's choosedList. In mode 11
 * it opens MessageActivity with that contact and the list. In mode 10 it forwards the first chosen
 * ChatMessage through ImManager and finishes. The negative button only dismisses the dialog.
 */
package com.quarivo.f2c.activity;

import android.app.Dialog;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.DialogActionCallback;
import com.quarivo.f2c.widget.ToastUtils;

class ContactsInfoConfirmCallback implements DialogActionCallback {
    final int flag;
    final String name;
    final String remark;
    final String source;
    final ContactsInfoActivity activity;

    ContactsInfoConfirmCallback(ContactsInfoActivity owner, String name, String remark, int flag, String source) {
        this.activity = owner;
        this.name = name;
        this.remark = remark;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public void onNegativeClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(Dialog dialog) {
        dialog.dismiss();
        // Any mode other than 10 or 11 only closes the dialog, and mode 10 also requires a
        // non-empty list.
        if (activity.mode == 11) {
            Intent forward = MessageActivity.createIntentWithChosenList(activity, name, remark, flag, source, activity.choosedList, "msgcenter");
            activity.startActivity(forward);
        } else if (activity.mode == 10 && activity.choosedList != null && activity.choosedList.size() > 0) {
            // Only the first entry is sent. Its receiverId is set on the object held in
            // choosedList itself, so the list keeps the new value.
            ChatMessage message = (ChatMessage) activity.choosedList.get(0);
            // The picked friend (remark holds his id) receives the message.
            message.receiverId = remark;
            ImManager.getInstance().sendMessage(ImManager.toMessageParams(message), flag);
            ToastUtils.showText(activity, activity.getString(R.string.transmit_already));
            activity.finish();
        }
    }
}
