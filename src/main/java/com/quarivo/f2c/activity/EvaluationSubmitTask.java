/*
 * Sanitizes the activity's selected image paths and joins them as quoted items. The resulting
 * string is handed to submitComment when the task completes.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.json.CompatAsyncTask;

import java.util.List;

class EvaluationSubmitTask extends CompatAsyncTask {

    final OrderEvaluationActivity activity;

    EvaluationSubmitTask(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    protected String buildSubmitContent(Void... avoid) {
        List sanitizedPaths = activity.sanitizeItems(activity.selectedPaths);
        return activity.joinQuoted(sanitizedPaths);
    }

    protected void showSubmitResult(String s) {
        activity.submitComment(s);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // The String built by buildSubmitContent comes back as obj in onPostExecute and is cast
        // back to String there, so both must keep that type.
        return buildSubmitContent((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showSubmitResult((String) obj);
    }
}
