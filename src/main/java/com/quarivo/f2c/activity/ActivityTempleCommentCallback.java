/*
 * Receives the server's reply to posting a comment on a temple activity. A reply with a code of
 * zero or more increments the count, records the text through BrandRingHelper and asks the screen
 * to show it. Any other reply only shows the failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Handles the server reply to posting a comment, holding the text to add locally on success.
 */
class ActivityTempleCommentCallback implements RequestListener {
	final ActivityTemple temple;
	/**
	 * Kept from construction so that the posted text can be added locally once the reply arrives.
	 */
	final String content;

	ActivityTempleCommentCallback(ActivityTemple temple,
			String content) {
		this.temple = temple;
		this.content = content;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A null result counts as a failure.
		if (params.result == null) {
			ToastUtils.showRes(temple, R.string.brand_ring_activity_comment_fail_tip);
		} else {
			// The cast assumes that a non-null result is always a Choice; any other type throws
			// ClassCastException.
			Choice obj = (Choice) params.result;
			// Any code of zero or more is success: the count goes up and the comment is added
			// locally.
			if (obj.code > -1) {
				temple.activityData.commentCount++;
				BrandRingHelper.addComment(temple.activityData, content);
				ToastUtils.showRes(temple, R.string.brand_ring_activity_comment_success_tip);
				temple.addLocalComment();
			} else {
				ToastUtils.showRes(temple, R.string.brand_ring_activity_comment_fail_tip);
			}
		}
	}
}
