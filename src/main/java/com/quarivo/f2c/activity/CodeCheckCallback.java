/*
 * Handles the response of a request tied to a URL. It stores that URL as the sign preference only
 * when the response's code field is the string "0".
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.json.JSONObject;

class CodeCheckCallback implements RequestListener {
	final UserInfoActivity activity;
	final String url;
	
	CodeCheckCallback(UserInfoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// A null params or result skips the update and leaves the stored sign unchanged.
		if (params!=null && params.result!=null) {
			JSONObject json = ((Extra)params.result).json;
			if("0".equals(json.optString("code"))){
				PreferenceStore.setSign(url);
			}
		}
	}
}
