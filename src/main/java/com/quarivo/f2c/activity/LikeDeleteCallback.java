/*
 * Handles the reply to deleting a liked item. On success it removes the row at selectedPosition,
 * refreshes the list, and posts message 5 to the activity handler. On a non-zero code or a parse
 * error it posts message 6.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class LikeDeleteCallback implements RequestListener {
	final LikeMerchandise activity;

	LikeDeleteCallback(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams request) {
		// A loading dialog that exists but is no longer showing makes the result be ignored; with
		// no dialog at all, processing continues.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		} else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			return;
		}
		Extra extra = (Extra) request.result;
		if (request.result != null) {
			// The "status" field holds a JSON string of its own, which is parsed again; only code
			// 0 counts as success.
			String strings = extra.json.optString("status");
			try {
				JSONObject mJSONObject = new JSONObject(strings);
				int statusCode = mJSONObject.optInt("code");
				if (statusCode == 0) {
					// selectedPosition was set by LikeItemLongClickListener when the menu opened.
					activity.items.remove(activity.selectedPosition);
					if (activity.items != null && activity.items.size() > 0) {
						activity.emptyView.setVisibility(View.GONE);
					} else {
						// Once the last row is removed, loadData(3) is called instead of showing
						// the empty state directly.
						activity.loadData(3);
					}
					activity.adapter.notifyDataSetChanged();
					activity.handler.sendEmptyMessage(5);
				} else {
					activity.handler.sendEmptyMessage(6);
				}
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(6);
			}
		}
	}
}
