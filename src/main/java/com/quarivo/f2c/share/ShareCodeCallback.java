/*
 * Handles a share request's reply. It reads a code from the reply's status object, or from the top
 * level when there is no status key. A code above zero toasts success and anything else toasts
 * failure; the activity is finished in every case.
 */
package com.quarivo.f2c.share;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ShareCodeCallback implements RequestListener {
	
	final ShareActivityNew1 activity;
	
	ShareCodeCallback(ShareActivityNew1 activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		int errorCode = -1;
		if (null != params && null != params.result) {
			Extra extra = (Extra) params.result;
			JSONObject o = extra.json;
			JSONObject s = o;
			if (o.has("status")) {
				s = o.optJSONObject("status");
			}
			try {
				// If status is present but is not an object, s is null and the result is -1. A
				// missing or non-numeric code makes parseInt throw, so for example "abc" leaves -1
				// and shows the failure toast.
				errorCode = (null != s) ? Integer.parseInt(s.optString("code")) : -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (errorCode <= 0) {
			ToastUtils.show(activity, R.string.share_progress_failed);
		} else {
			ToastUtils.show(activity, R.string.share_progress_success);
		}
		activity.finish();
	}

}
