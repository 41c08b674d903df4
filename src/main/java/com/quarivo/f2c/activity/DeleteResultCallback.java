/*
 * Handles the reply to cancelling a goods collection. It hides loading and the dialog, then reads
 * the nested status. On code 0 it removes the selected row, reloads page "0" if the list is now
 * empty, and toasts. selectedPosition returns to -1 on success, on a parse failure and on a null
 * result.
 */
package com.quarivo.f2c.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class DeleteResultCallback implements RequestListener {
	final DeleteConfirmCallback dialog;
	DeleteResultCallback(DeleteConfirmCallback dialog){
		this.dialog = dialog;
	}
	@Override
	public void onRequest(RequestParams params) {
		// Loading and the dialog are closed before the result is checked, so they close whatever
		// the outcome.
		dialog.activity.dismissLoading();
		//商品取消收藏提示窗
		if (dialog.activity.confirmDialog!=null && dialog.activity.confirmDialog.isShowing()) {
			dialog.activity.confirmDialog.dismiss();
		}
		
		Extra extra = (Extra) params.result;
		if (params.result != null && dialog.activity.context != null) {
			// Here status arrives as JSON text rather than an object, so it is parsed a second
			// time. Text that is not a JSON object ends in the catch with the failure toast.
			String extraJsonString = extra.json.optString("status");
			try {
				JSONObject extraJSON = new JSONObject(extraJsonString);
				int code = extraJSON.optInt("code");
				// Only exactly 0 counts as success. Any other code leaves the list and
				// selectedPosition unchanged and shows nothing.
				if (code == 0) {
					dialog.activity.items.remove(dialog.activity.selectedPosition);
					dialog.activity.adapter.notifyDataSetChanged();
					// Emptying the list through a delete triggers a fresh first-page load.
					if (dialog.activity.items.size() == 0) {
						dialog.activity.loadPage("0");
					}
					dialog.activity.selectedPosition = -1;
					ToastUtils.show(dialog.activity.context, R.string.num_is_cancel_collect);
				}
			} catch (JSONException e) {
				dialog.activity.selectedPosition = -1;
				ToastUtils.show(dialog.activity.context, R.string.collection_cancel_failed);
			}
		} else {
			dialog.activity.selectedPosition = -1;
		}
	}
}
