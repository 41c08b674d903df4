/*
 * Handles the AddMoments title bar. Closing finishes at once only when nothing has been entered,
 * and otherwise shows the exit dialog. Change id 1 publishes when a session id exists, and
 * otherwise shows a not-logged-in toast.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

final class AddMomentsActionListener implements OnSelectListener {

	final AddMoments activity;

	AddMomentsActionListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(int action) {

	}

	@Override
	public void onClose() {

		// The draft counts as empty only when there are no images, ids, upSeriesId or audio, each
		// visible edit box is blank after trimming, and extraEdit is absent or blank; hidden boxes
		// are ignored whatever they hold.
		if (activity.isImageListEmpty() && TextUtils.isEmpty(activity.ids) &&
				((TextUtils.isEmpty(activity.communityEdit.getText().toString().trim()) ||
						activity.communityEdit.getVisibility() != View.VISIBLE) &&
						(TextUtils.isEmpty(activity.contentEdit.getText().toString().trim()) ||
								activity.contentEdit.getVisibility() != View.VISIBLE) &&
						activity.audioItem == null) &&
				TextUtils.isEmpty(activity.upSeriesId) &&
				(activity.extraEdit == null ||
						TextUtils.isEmpty(activity.extraEdit.getText().toString().trim()))) {

			activity.finish();

		} else {

			activity.showExitDialog(activity);

		}

	}

	@Override
	public void onChange(int id) {

		if (id == 1) {

			if (!TextUtils.isEmpty(activity.sessionId)) {

				activity.publish();

			} else {

				ToastUtils.show(activity, activity.resources.getString(R.string.this_user_has_no_login));

			}

		}

	}

}
