/*
 * Runs HomePageFragment4's message codes on the handler's thread. Codes 1 to 9 and 11 call
 * triggerAdapterAction with a mapped action, and codes 9 and 11 also show the attention-added
 * toast. Codes 100 and 201 show failure toasts, and 300 shows the new-message count. Any other
 * code is ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class HomeMessageHandler extends Handler {
    final HomePageFragment4 fragment;

    HomeMessageHandler(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Several codes share an action: 1, 8, 9 and 11 give action 1, 2 and 3 give action 2, and
        // 4 and 5 give action 3. Code 10, for example, falls to the default branch and does
        // nothing.
        switch (msg.what) {
            case 1:
                fragment.triggerAdapterAction(1);
                return;
            case 2:
                fragment.triggerAdapterAction(2);
                return;
            case 3:
                fragment.triggerAdapterAction(2);
                return;
            case 4:
                fragment.triggerAdapterAction(3);
                return;
            case 5:
                fragment.triggerAdapterAction(3);
                return;
            case 6:
                fragment.triggerAdapterAction(4);
                return;
            case 7:
                fragment.triggerAdapterAction(5);
                return;
            case 8:
                fragment.triggerAdapterAction(1);
                return;
            case 9:
                fragment.triggerAdapterAction(1);
                ToastUtils.show(fragment.activity, R.string.addattentionSuccess);
                return;
            case 11:
                fragment.triggerAdapterAction(1);
                ToastUtils.show(fragment.activity, R.string.addattentionSuccess);
                return;
            case 100:
                ToastUtils.show(fragment.activity, R.string.operation_failure);
                return;
            case 201:
                ToastUtils.show(fragment.activity, R.string.myavtivity_title_temple_poll_fail);
                return;
            case 300:
                // Code 300 needs msg.obj to be an Integer, as HomeDataLoadCallback sends it. That
                // count fills the format string.
                int count = ((Integer) msg.obj).intValue();
                ToastUtils.show(fragment.activity, String.format(fragment.getString(R.string.interactive_message_home_newnum), count));
                return;
            default:

        }
    }
}
