/*
 * Turns result codes posted to the page into toasts. For the two follow results it also switches
 * the follow button's background between the followed and follow drawables.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 页面处理者
 *
 */
class OtherInfoHandler extends Handler {

	final OtherInfopage page;

	OtherInfoHandler(OtherInfopage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 3, 4 and 5 fall through and do nothing.
		switch (msg.what) {
		case FAILURE:
			// 请求失败
			ToastUtils.show(page.context, R.string.request_failure);
			break;

		case FOLLOWED:
			// 关注成功
			ToastUtils.show(page.context, R.string.followed);
			page.followButton.setBackgroundResource(R.drawable.btn_followed);
			break;

		case DOFOLLOW:
			// 取消关注成功
			ToastUtils.show(page.context, R.string.did_follow);
			page.followButton.setBackgroundResource(R.drawable.btn_follow);
			break;
		}
	}

	final static int FAILURE = 5;
	final static int FOLLOWED = 3;
	final static int DOFOLLOW = 4;

}
