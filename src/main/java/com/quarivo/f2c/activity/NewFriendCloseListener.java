/*
 * Menu listener for NewFriendActivity whose select and change callbacks do nothing; a close event
 * finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class NewFriendCloseListener implements OnSelectListener {
	final NewFriendActivity activity;
    NewFriendCloseListener(NewFriendActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onSelect(int position) {

    }
    @Override
    public void onChange(int position) {

    }
    @Override
    public void onClose() {
	this.activity.finish();
    }
}
