/*
 * Receives the task content load. A non-null result becomes the activity's taskContent and is
 * drawn through fillData.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Measurement;

class TaskContentDataCallback implements RequestListener {

    final TaskContentActivity2 activity;

    TaskContentDataCallback(TaskContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (null != params.result) {
            activity.taskContent = (Measurement) params.result;
            activity.fillData();
        }
        // The progress dialog is dismissed whether or not data arrived, so a failed load still
        // clears it.
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
    }

}
