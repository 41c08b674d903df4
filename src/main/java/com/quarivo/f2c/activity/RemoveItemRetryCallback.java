/*
 * Handles the reply to deleting a collected post of kind 2 and works the same way as the kind-1
 * listener. It hides loading, and when status is present it either removes the selected row or
 * shows the server's desc text. On removal it reloads page "0" if the list empties, toasts, and
 * reports the post to HomePageHelper with status 0.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

class RemoveItemRetryCallback implements RequestListener {
	final DeleteConfirmCallback dialog;
	RemoveItemRetryCallback(DeleteConfirmCallback dialog){
		this.dialog = dialog;
	}
	@Override
	public void onRequest(RequestParams params) {
		dialog.activity.dismissLoading();
		// A null result or missing context only clears selectedPosition.
		if (params.result == null || dialog.activity.context == null) {
			dialog.activity.selectedPosition = -1;
			return;
		}
		Extra extra = (Extra) params.result;
		JSONObject json = extra.json;
		// Without status nothing changes, and selectedPosition keeps its value.
		if (json.has("status")) {
			JSONObject childJSONObject = json.optJSONObject("status");	
			int code = childJSONObject.optInt("code");
			// A code of 0 or more is success; a negative code shows the desc text instead.
			if (code >= 0) {
				// Read before the row is removed so the id belongs to the deleted post. A tid that
				// is not a decimal integer makes Integer.valueOf throw.
				String postId = ((Post) dialog.activity.items.get(dialog.activity.selectedPosition)).tid;
				dialog.activity.items.remove(dialog.activity.selectedPosition);
				dialog.activity.adapter.notifyDataSetChanged();
				if (dialog.activity.items.size() == 0) {
					dialog.activity.loadPage("0");
				}
				ToastUtils.show(dialog.activity.context, R.string.num_is_cancel_collect);
				HomePageHelper.updateStatus(Integer.valueOf(postId), 0);
			} else {
				//取消收藏失败
		    	String errorMsg = childJSONObject.optString("desc");
		    	ToastUtils.show(dialog.activity.context, errorMsg);
			}
			dialog.activity.selectedPosition = -1;
		}
	}
}
