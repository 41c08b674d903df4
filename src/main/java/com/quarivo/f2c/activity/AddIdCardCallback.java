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
		if (position == 3) {
			final String idCard = activity.idCardInput.getText().toString();
			if (!IdCardValidator.isValidIdCard(idCard)) {
				ToastUtils.show(activity, R.string.warning_invalid_idcard);
				return;
			}
			
			if (TextUtils.isEmpty(activity.frontImageName)
							|| TextUtils.isEmpty(activity.backImageName)) {
				if (activity.autoRecognize && activity.skipUpload) {

				} else {
					ToastUtils.show(activity, R.string.warning_need_idcard_photo);
					return;
				}
			}	
			
			
			activity.testUploadIdCard(idCard);
		}
	}
	
	@Override
	public void onClose() {
		if (activity.idCardInput.getText().toString().trim()
				.equals(activity.originalIdCard)
				&& activity.nameInput.getText().toString().trim()
						.equals(activity.originalName) && !activity.photoChanged)
			activity.finish();
		else
			activity.showExitDialog(activity);
	}

	@Override
	public void onSelect(int position) {
	}
}
