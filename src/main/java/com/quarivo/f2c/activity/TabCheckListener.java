/*
 * Radio group listener that stores the checked id in activity.status before calling switchTab with
 * it.
 */
package com.quarivo.f2c.activity;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity activity;
	
	TabCheckListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.status = checkedId;
		activity.switchTab(checkedId);
	}
}
