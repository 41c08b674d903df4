/*
 * Handles the collect-toggle response for the current post. A status code of zero or more flips
 * currentPost.collected and switches the title action to the opposite label. It also sets
 * lastPendingIndex to 2 when uncollecting or 3 when collecting, shows a toast, and reports status
 * 0 or 1 to HomePageHelper. A negative code shows the response's desc text.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ToggleStatusCallback implements RequestListener {
	final TransferStateRecover activity;
	
	ToggleStatusCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if (params.result!=null) {
			JSONObject json = ((Extra)params.result).json;
			if (json.has("status")) {
				JSONObject statusJson = json.optJSONObject("status");
				if (statusJson.optInt("code")>=0) {
					// The branch reads collected before flipping it, so it follows the pre-request
					// state, matching the del or add prefix that ActionListener sent.
					if (activity.currentPost.collected) {
						activity.currentPost.collected = false;
						activity.titleRightAction.iconResId = R.string.collection;
						TransferStateRecover.lastPendingIndex=2;
						ToastUtils.show(activity.context, R.string.canclefavsucess);
						HomePageHelper.updateStatus(Integer.valueOf(activity.currentPost.tid), 0);
					} else {
						TransferStateRecover.lastPendingIndex=3;
						activity.currentPost.collected = true;
						activity.titleRightAction.iconResId = R.string.canclecollection;
						ToastUtils.show(activity.context, R.string.favsucess);
						HomePageHelper.updateStatus(Integer.valueOf(activity.currentPost.tid), 1);
					}
				} else {
					String message = statusJson.optString("desc");
					ToastUtils.show(activity.context, message);
				}
			}
		}
	}
}
