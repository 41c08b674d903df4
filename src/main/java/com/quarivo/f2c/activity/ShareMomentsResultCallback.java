/*
 * Reads a share id from the JSON result of a share request. A positive id is reported to
 * ShareMessageManager and triggers ShopRequests.loadDefault; anything else shows a failed-to-share
 * toast.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ShareMomentsResultCallback implements RequestListener {
	final ShareMomentsActivity activity;
	final Context context;

	ShareMomentsResultCallback(ShareMomentsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onRequest(RequestParams params) {
		// -1 is the failure default, kept when the result is missing or cannot be parsed.
		int sharedId = -1;
		if (params != null && params.result != null) {
			JSONObject json = ((Extra) params.result).json;
			// The code may sit under a "status" object or on the root; {"status":{"code":"42"}}
			// and {"code":"42"} both give 42.
			JSONObject info = json.has("status") ? json
					.optJSONObject("status") : json;
			try {
				sharedId = info != null ? Integer.parseInt(info
						.optString("code")) : -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Zero and negative ids both count as failure.
		if (sharedId <= 0) {
			ToastUtils.show(context, R.string.failed_to_share);
		} else {
			ShareMessageManager.getInstance().notifyStarted(
					null, sharedId);

			ShopRequests.loadDefault(activity);
		}
	}
}
