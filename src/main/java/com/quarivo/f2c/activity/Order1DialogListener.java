/*
 * Dialog callbacks for MyOrderActivity1. A selected index switches the activity to that tab,
 * changes are ignored, and closing finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class Order1DialogListener implements OnSelectListener{
	
	final MyOrderActivity1 activity;
	Order1DialogListener(MyOrderActivity1 activity){
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		this.activity.selectTab(index);
	}
	
	@Override
	public void onChange(int currentIndex) {
		
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
