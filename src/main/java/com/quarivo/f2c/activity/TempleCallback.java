/*
 * Shows a result toast for a temple request when the reply JSON has a "status" key. The success
 * text is shown unless status is an object whose code is negative.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class TempleCallback implements RequestListener {
	final ActivityTemple temple;
	final Context context;

	TempleCallback(ActivityTemple temple, Context context) {
		this.temple = temple;
		this.context = context;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			Extra extra = (Extra) params.result;
			if (extra.json.has("status")) {
				// Example: code -1 gives the fail text, while a missing code reads as 0 and counts
				// as success.
				int status = extra.json.optJSONObject("status") == null || extra.json.optJSONObject("status").optInt(
							"code") >= 0 ? R.string.text_desc_temple_success
							: R.string.text_desc_temple_fail;
				ToastUtils.show(context, status);
			}
		}
	}
}
