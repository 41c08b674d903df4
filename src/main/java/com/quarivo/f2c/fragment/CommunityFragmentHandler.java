/*
 * Reports community attention results on the handler's thread. Message 1 shows a success toast and
 * reloads both group lists. Message 2 shows the message object's text, or a default failure text
 * when it is null. Message 3 shows a delete success toast and refreshes everything. Other codes
 * are ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class CommunityFragmentHandler extends Handler {
    final CommunityFragment fragment;

    CommunityFragmentHandler(CommunityFragment communityfragment) {
        this.fragment = communityfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            ToastUtils.show(fragment.getActivity(), R.string.addattentionSuccess);
            fragment.loadNotAttGroups();
            fragment.loadAttGroups();
            break;

        case 2:
        {
            Object obj = message.obj;
            if (obj != null)
                ToastUtils.showText(fragment.activity, obj.toString());
            else
                ToastUtils.show(fragment.getActivity(), R.string.addFailure);
            break;
        }

        case 3:
            ToastUtils.show(fragment.getActivity(), R.string.community_deletesucess);
            fragment.refreshAll();
            break;

        default:
            break;
        }
    }
}
