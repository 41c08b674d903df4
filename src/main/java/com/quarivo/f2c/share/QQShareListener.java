/*
 * Shows the outcome of a QQ share as one toast each for cancel, error and completion. Only
 * completion also calls ShopRequests.loadDefault with the activity.
 */
package com.quarivo.f2c.share;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.widget.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {

	final ShareActivityNew1 activity;
	
	QQShareListener(ShareActivityNew1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		ToastUtils.show(activity, R.string.share_cancel_qq);
	}
	
	@Override
	public void onError(UiError error) {
		ToastUtils.show(activity, R.string.share_progress_failed_qq);
	}
	
	@Override
	public void onComplete(Object obj) {
		ToastUtils.show(activity, R.string.share_progress_success_qq);
		ShopRequests.loadDefault(activity);
	}
}
