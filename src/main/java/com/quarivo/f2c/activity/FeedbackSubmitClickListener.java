/*
 * Submit button handler. It asks the user to describe the problem when the activity reports empty
 * input, and otherwise starts the feedback submission.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isInputEmpty()) {
            ToastUtils.show(activity, R.string.please_input_your_problem);
        } else {
            activity.submitFeedback();
        }
    }
}
