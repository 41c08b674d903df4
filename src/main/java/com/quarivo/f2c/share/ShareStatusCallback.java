/*
 * Reads a share status reply in the same way as the code callback. It takes code from the nested
 * status object when present, otherwise from the root. It toasts success only for a code above
 * zero and always finishes the activity afterwards.
 */
package com.quarivo.f2c.share;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ShareStatusCallback implements RequestListener {

	final ShareActivityNew1 activity;
	
	ShareStatusCallback(ShareActivityNew1 activity) {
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
				// optString gives "" for a missing code, so parseInt throws and errorCode stays
				// -1. For example, "5" gives 5 and the success toast.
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
