/*
 * Carries out the share after the user confirms the dialog built in ContactsItemClickListener,
 * using that listener's share fields and the fragment's pageIndex and buddyList.
 */
package com.quarivo.f2c.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.DialogActionCallback;
import com.quarivo.f2c.widget.ToastUtils;

class ShareDialogCallback implements DialogActionCallback
{
    final ContactsItemClickListener parent;

    ShareDialogCallback(ContactsItemClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick(Dialog dialog)
    {
        // The dialog closes before anything else, so a pageIndex other than 11 or 10 only
        // dismisses it.
        dialog.dismiss();
        // Page 11 opens a chat screen carrying the whole chosen list and the source tag msgcenter.
        if (parent.fragment.pageIndex == 11)
        {
            Intent intent = MessageActivity.createIntentWithChosenList(
                    parent.fragment.getActivity(), parent.inviteName,
                    parent.postUrl,
                    parent.shareType, parent.shareText, parent.fragment.buddyList, "msgcenter");
            parent.fragment.getActivity().startActivity(intent);
        }
        else if (parent.fragment.pageIndex == 10
                && parent.fragment.buddyList != null
                && parent.fragment.buddyList.size() > 0)
        {
            // Page 10 needs at least one entry, and only the first, cast to ChatMessage, is sent,
            // with postUrl in extra. A toast then confirms and the activity finishes.
            ChatMessage msg = (ChatMessage) parent.fragment.buddyList.get(0);
            msg.extra = parent.postUrl;
            ImManager.getInstance().sendMessage(ImManager.toMessageParams(msg),
                    parent.shareType);
            ToastUtils.showToast(parent.fragment.getActivity(),
                    parent.fragment.getActivity().getString(R.string.share_already));
            parent.fragment.getActivity().finish();
        }
    }

    @Override
    public void onNegativeClick(Dialog dialog)
    {
        // Cancel only closes the dialog.
        dialog.dismiss();
    }
}
