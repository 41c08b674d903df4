/*
 * Handles the server reply to an ActivityTemple request and closes the screen on success. When the
 * reply JSON has a "status" key whose object is absent or has a non-negative code, it shows a
 * success toast, flags the community detail page as changed, sets ActivityTemple.counter to 1 and
 * finishes the activity.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ActivityTempleCallback implements RequestListener {

	final ActivityTemple temple;
	final Context context;

	ActivityTempleCallback(ActivityTemple temple, Context context) {
		this.temple = temple;
		this.context = context;
	}

	@Override
	public void onRequest(RequestParams requestParams) {
		if (requestParams.result != null) {
			Extra extra = (Extra) requestParams.result;
			JSONObject json = extra.json;
			// A null result or a reply without a status key does nothing: no toast is shown and
			// the activity stays open.
			if (json.has("status")) {
				// A status that is not an object also counts as success, because optJSONObject
				// returns null for it. A code of 0 passes and -1 fails.
				if (json.optJSONObject("status") == null || json.optJSONObject("status").optInt("code") >= 0) {
					ToastUtils.show(context, R.string.update_team_success);
					// 修改全局标志
					CommunityDetailPage.attentionChanged = true;
					ActivityTemple.counter = 1;
					temple.finish();
				} else {
					ToastUtils.show(context, R.string.update_team_fail);
				}
			}
		}
	}

}
