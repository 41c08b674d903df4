package com.quarivo.f2c.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

/**
 * Unlike community's group callback
 * 
 */
class CommunityUnlikeCallback implements RequestListener {

	final CommunityFragment fragment;

	CommunityUnlikeCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams param) {
		if (fragment.isDestroyed()) {
			return;
		}
		Extra ext = (Extra) param.result;
		int code = -1;
		try {
			JSONObject html = ext.json;
			// The code is read from a nested status object when present, else from the top level.
			if (html.has("status")) {
				html = html.optJSONObject("status");
			}
			if (html != null) {
				try {
					// A missing or non-numeric code leaves code at -1, which counts as failure.
					code = Integer.parseInt(html.optString("code"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Code 0 posts message 3 on success; any other code posts message 2 with the server
			// description, if any.
			if (code == 0) {
				Message message = new Message();
				message.what = 3;
				fragment.handler.sendMessage(message);
			} else {
				String desc = ext.json.optString("desc");
				Message message = new Message();
				message.what = 2;
				if (!TextUtils.isEmpty(desc)) {
					message.obj = desc;
				}
				fragment.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
