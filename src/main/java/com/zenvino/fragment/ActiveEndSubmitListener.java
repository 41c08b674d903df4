/*
 * Handles the comment post response: the loading dialog is dismissed first in every case, then
 * only a non-null POST_COMMENT result is acted on.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 评论提交回调。
 */
class ActiveEndSubmitListener implements RequestListener {

	final ActiveEndFragment fragment;

	ActiveEndSubmitListener(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		if (params.result != null
				&& params.tag == RequestType.POST_COMMENT) {
			// A code below zero is a failure; any other code counts as success, clearing the
			// selected contacts and then calling addComment before clearInput resets the input.
			if (((Extra) params.result).data.optInt("code") < 0) {
				ToastUtils.show(fragment.context,
						R.string.top_comment_failed);
			} else {
				ToastUtils.show(fragment.context,
						R.string.top_comment_success);
				ContactsCache.getInstance().setSelectedContacts(null);
				fragment.addComment();
				fragment.clearInput();
			}
		}
	}

}
