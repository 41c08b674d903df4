/*
 * Turns each bounds callback into a what-10 message for fragment.syncHandler, with arg1 2 when top
 * is below bottom and 1 otherwise, which decides whether the bottom panel is hidden.
 */
package com.zenvino.fragment;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

/**
 * 容器滚动监听，通知处理器收起底部面板。
 */
class ActiveEndScrollListener implements BoundsListener {

	final ActiveEndFragment fragment;

	ActiveEndScrollListener(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBounds(int left, int top, int right, int bottom) {
		Message msg = new Message();
		msg.what = 10;
		if (top < bottom) {
			msg.arg1 = 2;
		} else
			msg.arg1 = 1;
		fragment.syncHandler.sendMessage(msg);
	}

}
