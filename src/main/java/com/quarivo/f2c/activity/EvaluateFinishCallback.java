/*
 * Selection listener whose only action is to finish NoEvaluateOrderDetailsActivity when onClose
 * fires. Select and change events are accepted and ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Evaluate窗口状态回调
 */
class EvaluateFinishCallback implements OnSelectListener {
	final NoEvaluateOrderDetailsActivity activity;

	EvaluateFinishCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelect(int position)
	{

	}

	@Override
	public void onClose()
	{
		activity.finish();
	}

	@Override
	public void onChange(int position) {

	}
}
