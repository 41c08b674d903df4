/*
 * Menu listener for MycouponsActivity that ignores select and change events and finishes the
 * activity when the menu reports a close.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class MycouponsCloseListener implements OnSelectListener {
	final MycouponsActivity activity;
    MycouponsCloseListener(MycouponsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onSelect(int position) {
    }
    @Override
    public void onChange(int menuIndex) {
    }
    @Override
    public void onClose() {
	this.activity.finish();
    }
}
