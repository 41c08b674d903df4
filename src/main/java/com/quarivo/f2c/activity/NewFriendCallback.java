/*
 * Handles a request result for NewFriendActivity. It first dismisses the activity's loading dialog
 * if that dialog is showing. Then, only for a non-null result, it treats the result as a Section,
 * records its content with Analytics and reloads the friend list from cache.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.ui.utils.Analytics;

class NewFriendCallback implements RequestListener {
	final NewFriendActivity activity;
    NewFriendCallback(NewFriendActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onRequest(RequestParams params) {
	if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
	    this.activity.loadingDialog.dismiss();
	if (params != null && params.result != null) {
	    Section s = (Section) params.result;
	    Analytics.record(s.content);
	    // 重新加载数据
	    this.activity.loadFriendsFromCache();
	}
    }
}
