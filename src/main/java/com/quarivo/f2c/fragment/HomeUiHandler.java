/*
 * Turns the message codes that HomePageFragment3 and its callbacks post into adapter actions or
 * toasts, on the thread of the looper the handler was created on. Codes 1, 8, 9 and 11 run adapter
 * action 1; 2 and 3 run action 2; 4 and 5 run action 3; 6 runs action 4; and 7 runs action 5.
 * Codes 9 and 11 also show the same toast. Code 300 formats a count into a toast, and unknown
 * codes do nothing.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.widget.ToastUtils;

class HomeUiHandler extends Handler
{
    final HomePageFragment3 fragment;

    HomeUiHandler(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            this.fragment.runAdapterAction(1);
            break;
        case 4:
            this.fragment.runAdapterAction(3);
            break;
        case 6:
            this.fragment.runAdapterAction(4);
            break;
        case 7:
            this.fragment.runAdapterAction(5);
            break;
        case 2:
            this.fragment.runAdapterAction(2);
            break;
        // 100 and 201 only show toasts; HomeActionCallback posts them for an unrecognised reply
        // and for a null result.
        case 100:
            ToastUtils.show(this.fragment.activity, 2131493179);
            break;
        case 201:
            ToastUtils.show(this.fragment.activity, 2131493488);
            break;
        case 11:
            this.fragment.runAdapterAction(1);
            ToastUtils.show(this.fragment.activity, 2131493373);
            break;
        case 9:
            this.fragment.runAdapterAction(1);
            ToastUtils.show(this.fragment.activity, 2131493373);
            break;
        case 3:
            this.fragment.runAdapterAction(2);
            break;
        case 8:
            this.fragment.runAdapterAction(1);
            break;
        case 300:
            // obj must be an Integer; HomeLoadCallback sends the new-item count in this form.
            int count = ((Integer)message.obj).intValue();
            ToastUtils.show(this.fragment.activity, String.format(this.fragment.getString(2131494356), new Object[] { Integer.valueOf(count) }));
            break;
        case 5:
            this.fragment.runAdapterAction(3);
            break;
        }
    }
}
