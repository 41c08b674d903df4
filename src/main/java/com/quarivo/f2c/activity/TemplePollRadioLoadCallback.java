/*
 * Handles the poll reply. A missing result shows a submission-failure toast. A choice with code 1
 * goes on to submitVote with the activity's user id and current description, and any other code
 * shows the choice's own desc text.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.widget.ToastUtils;

class TemplePollRadioLoadCallback
		implements RequestListener {

	final ActivityTemplePollRadio activity;

	TemplePollRadioLoadCallback(final ActivityTemplePollRadio activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params == null || params.result == null) {
			ToastUtils.show(activity.getApplicationContext(), R.string.poll_submission_failed);
		} else {
			Choice choice = (Choice) params.result;
			// 判断投票是否成功
			if (1 == (choice.code)) {
				activity.submitVote(activity.userId, activity.currentDescription);
			} else {
				ToastUtils.show(activity.getApplicationContext(), choice.desc);
			}
		}
	}
}
