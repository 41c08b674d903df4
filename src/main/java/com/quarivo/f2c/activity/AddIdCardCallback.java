/*
 * Drives the ID-card form's title-bar actions for AddIdCardActivity: a press at position 3
 * validates and submits, and closing either leaves at once or asks to confirm. It reads the
 * activity's fields directly, so the image keys and ready flags set elsewhere decide whether
 * submission may go ahead.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.IdCardValidator;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class AddIdCardCallback implements OnSelectListener {
	final AddIdCardActivity activity;

	AddIdCardCallback(AddIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
		// Only position 3 does anything; onSelect ignores every position.
		if (position == 3) {
			final String idCard = activity.mIdcardText.getText().toString();
			if (!IdCardValidator.isValidIdCard(idCard)) {
				ToastUtils.show(activity, R.string.warning_invalid_idcard);
				return;
			}
			
			// Submission needs both uploaded image keys, or, when a key is still missing, both
			// frontReady and backReady set; otherwise a warning is shown and nothing is submitted.
			if (TextUtils.isEmpty(activity.frontImgKey)
							|| TextUtils.isEmpty(activity.conImgKey)) {
				if (activity.frontReady && activity.backReady) {

				} else {
					ToastUtils.show(activity, R.string.warning_need_idcard_photo);
					return;
				}
			}	
			
			
			activity.submit(idCard);
		}
	}
	
	@Override
	public void onClose() {
		// Leaves without asking only when the trimmed ID number and name still equal their initial
		// values and isModified is false; any change brings up the exit confirmation.
		if (activity.mIdcardText.getText().toString().trim()
				.equals(activity.initialIdCard)
				&& activity.nameTxt.getText().toString().trim()
						.equals(activity.initialName) && !activity.isModified)
			activity.finish();
		else
			activity.showExitConfirm(activity);
	}

	@Override
	public void onSelect(int position) {
	}
}
