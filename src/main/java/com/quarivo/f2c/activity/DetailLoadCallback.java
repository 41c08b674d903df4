/*
 * Stores a loaded post as the activity's targetPost and copies its detail's originalText into
 * displayText.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class DetailLoadCallback implements RequestListener {
	final TransferStateRecover activity;	
	
	DetailLoadCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// A null result leaves any earlier targetPost in place.
		if (params.result!=null) {
			activity.targetPost = (Post)params.result;							
			if (activity.targetPost.detail!=null) {
				activity.targetPost.detail.displayText = activity.targetPost.detail.originalText;
			}
		}
	}
}
