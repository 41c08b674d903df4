/*
 * Receives the server response to submitting an activity, closes the progress dialog, and posts
 * the outcome to activity.handler. Code 0 becomes message 1 and every other case becomes message
 * 2. SPAddActivityHandler then shows the toasts and finishes the screen.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Status;

class SPAddActivitySubmitCallback implements RequestListener {
    
    final SPAddActivity activity;
    
    SPAddActivitySubmitCallback(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Message msg = new Message();
        if (params != null) {
            Status result = (Status) params.result;
            if (result != null) {
                int code = result.code;
                if (code == 0) {
                    msg.what = 1;
                } else if (code == -1006) {
                    msg.what = 2;
                    msg.obj = activity.resources.getString(R.string.sp_tip_addactivity_fail);
                } else {
                    msg.what = 2;
                }
            } else {
                // A missing result, like a missing params object, is treated as a failure.
                msg.what = 2;
            }
        } else {
            msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }
}
