/*
 * Handles the result of loading interaction messages. It dismisses the loading dialog, stores the
 * result as messageData and asks InteractionHandler, with code 3, to rebuild the list.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SelectionState;

class InteractionLoadCallback implements RequestListener{
	
	final MyInteractionActivity activity;
	InteractionLoadCallback(MyInteractionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		} else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			return;
		}
		if (params == null || params.result == null) {
			// A failed load keeps any messages already listed.
			if (activity.messages == null || activity.messages.size() <= 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			return;
		}
		activity.messageData = (SelectionState) params.result;
		activity.handler.sendEmptyMessage(3);
	}

}
