/*
 * Handles the reply to a poll submission. Code 0 is success: it shows a toast, sets RESULT_OK,
 * logs an analytics event and finishes the screen. Code -9 and other codes only show a message,
 * and a missing reply shows the failure toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.widget.ToastUtils;

class PollSubmitCallback implements RequestListener {

    final ActivityTemplePollRadio activity;

    PollSubmitCallback(ActivityTemplePollRadio activitytemplepollradio) {
        activity = activitytemplepollradio;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        if(requestparams != null && requestparams.result != null){
            Choice reslt = (Choice)requestparams.result;
            // setResult runs before finish() so the caller receives RESULT_OK; the analytics event
            // is logged only on this path.
            if(0 == reslt.code){
                ToastUtils.show(activity.getApplicationContext(), R.string.myavtivity_title_temple_poll_success);
                activity.setResult(Activity.RESULT_OK);
                AnalyticsHelper.onEvent(activity, "activity_vote2", "submitSuccess");
                activity.finish();
            } else if(-9 == reslt.code){
                ToastUtils.show(activity.getApplicationContext(), R.string.myavtivity_title_temple_poll_redo);
            } else {
                ToastUtils.show(activity.getApplicationContext(), reslt.desc);
            }
        } else {
            // Reached when the request or its result is null.
            ToastUtils.show(activity.getApplicationContext(), R.string.myavtivity_title_temple_poll_fail);
        }
    }
}
