/*
 * Handles the delete-post response. A status code of zero or more stops audio playback and shows
 * the delete-success toast. It then sets the static attentionChanged and lastPendingIndex flags
 * that other screens read, and finishes the activity. A negative code shows the failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class FinishOnSuccessCallback implements RequestListener {
	final TransferStateRecover activity;
	
	FinishOnSuccessCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if (params.result!=null) {
			JSONObject json = ((Extra)params.result).json;
			// A null result or a response without a status key produces no toast at all.
			if (json.has("status")) {
				JSONObject statusJson = json.optJSONObject("status");
				if (statusJson.optInt("code")>=0) {
					AudioPlayer.getInstance().stop();
					ToastUtils.show(activity.context, R.string.community_deletesucess);
					CommunityDetailPage.attentionChanged=true;
					TransferStateRecover.lastPendingIndex=1;
					activity.finish();
				} else {
					ToastUtils.show(activity.context, R.string.community_deletefail);
				}
			}
		}
	}
}
