/*
 * Title bar handler for AddLogisticsInfoActivity; its only effect is finishing the activity on
 * close, and selections and changes are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

final class LogisticsInfoActionListener implements OnSelectListener {

	final AddLogisticsInfoActivity activity;

	LogisticsInfoActionListener(AddLogisticsInfoActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(int action) {

	}

	@Override
	public void onClose() {

		activity.finish();

	}

	@Override
	public void onChange(int id) {

	}

}
