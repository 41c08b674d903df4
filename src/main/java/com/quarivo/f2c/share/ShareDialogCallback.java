package com.quarivo.f2c.share;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Turns the share request result into a toast and always closes the activity afterwards.
 */
class ShareDialogCallback implements RequestListener {

	final ShareActivityNew1 activity;
	
	ShareDialogCallback(ShareActivityNew1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		int errorCode = -1;
		if (params != null && params.result != null) {
			Extra extra = (Extra) params.result;
			// The code should be numeric; anything else leaves -1 so failure is shown before the
			// activity is finished.
			errorCode = extra.json.optInt("code", -1);
		}
		// Only a positive code counts as success; a null params or result leaves -1 and shows
		// failure.
		if (errorCode > 0) {
			ToastUtils.show(activity, R.string.share_progress_success);
		} else {
			ToastUtils.show(activity, R.string.share_progress_failed);
		}
		activity.finish();
	}

}
