/*
 * Reads the punish flag for CommunityDetailPage from a request's Extra JSON, unwrapping a
 * "returndata" object when present. A punish value of "1" sets page.banned, and a missing or
 * different value clears it. When not banned and position is 1, it opens the add-moments screen.
 * It then posts message 101 with the position to page.handler.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class CommunityDetailPunishCallback implements RequestListener {
	final CommunityDetailPage page;
	final int position;

	CommunityDetailPunishCallback(CommunityDetailPage page,
			int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void onRequest(RequestParams params) {
		Extra retData = (Extra) params.result;
		try {
			JSONObject result = retData.json;
			JSONObject returnData = result;
			if (result.has("returndata")) {
				returnData = result.optJSONObject("returndata");
			}
			// A failure while reading the flag is logged but still lets the message below be sent.
			try {
				if (returnData != null) {
					page.banned = returnData
							.optString("punish", "0").equals("1");
					if (!page.banned && position == 1) {
						page.openAddMoments();
					}
				} else {
					page.banned = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 101;
			msg.arg1 = position;
			page.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
