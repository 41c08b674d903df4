/*
 * Turns the outcome of adding an activity into UI feedback. Message 1 flags SPBuyerFragment for
 * refresh, shows a success toast and finishes the screen. Message 2 shows msg.obj as the error
 * text, or a network-failure string when obj is null, and other message codes are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.zenvino.fragment.SPBuyerFragment;
import com.quarivo.f2c.widget.ToastUtils;

class SPAddActivityHandler extends Handler {
    
    final SPAddActivity activity;
    
    SPAddActivityHandler(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                SPBuyerFragment.needsRefresh = true;
                ToastUtils.show(activity, R.string.sp_addactivity_success);
                activity.finish();
                break;
            case 2:
                if (msg.obj != null) {
                    ToastUtils.show(activity, (String) msg.obj);
                } else {
                    ToastUtils.show(activity, R.string.userinfo_network_fail);
                }
                break;
        }
    }

}
