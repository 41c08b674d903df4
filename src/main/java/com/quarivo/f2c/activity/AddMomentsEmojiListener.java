/*
 * Inserts emoji spans at the cursor of the AddMoments editor; when a span fails, the focused edit
 * box is handed to DensityUtils.handleEditText.
 */
package com.quarivo.f2c.activity;

import android.text.SpannableString;
import android.widget.EditText;

import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.SpanCallback;

final class AddMomentsEmojiListener implements SpanCallback {

	final AddMoments activity;

	AddMomentsEmojiListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onSpanReady(SpannableString span) {

		// fromFlag is static; 0 targets contentEdit, and any other value targets extraEdit, which
		// may be null.
		EditText edit = AddMoments.fromFlag == 0 ? activity.contentEdit : activity.extraEdit;
		if (span != null && edit != null) {

			int index = edit.getSelectionStart();
			edit.getText().insert(index, span);

		}

	}

	@Override
	public void onSpanError() {

		EditText edit = null;
		if (activity.communityEdit.hasFocus()) {

			edit = activity.communityEdit;

		} else if (activity.extraEdit.hasFocus()) {

			edit = activity.extraEdit;

		} else if (activity.contentEdit.hasFocus()) {

			edit = activity.contentEdit;

		}

		// This receives null when none of the three boxes has focus.
		DensityUtils.handleEditText(edit);

	}

}
