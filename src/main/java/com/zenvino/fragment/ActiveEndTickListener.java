/*
 * Counts onStart calls in fragment.lastTickTime and calls fetchByCode with the activity id when
 * the count is a multiple of 30, e.g. at 0, 30 and 60, checking before incrementing. onFinish sets
 * the activity status to 3, rebinds and refreshes the list.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.view.TimerFinishListener;

/**
 * 进行中定时器监听。
 */
class ActiveEndTickListener implements TimerFinishListener {

	final ActiveEndFragment fragment;

	ActiveEndTickListener(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// 每30次计时请求一次
		if (fragment.lastTickTime % 30 == 0) {
			SpreeRequests.fetchByCode(fragment.getActivity(),
					fragment.activity.id, fragment.responseCallback);
		}
		fragment.lastTickTime++;
	}

	@Override
	public void onFinish() {
		fragment.activity.status = 3;
		fragment.bindData();
		fragment.goodsAdapter.notifyDataSetChanged();
	}

}
