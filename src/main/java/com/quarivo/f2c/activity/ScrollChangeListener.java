/*
 * Turns bound callbacks from a scroll view into messages on the activity's emotionListener
 * handler. A what-10 direction message is sent on every call, and a what-1 TempleInfo message is
 * sent when both clamped values are nonzero, selectedIndex is not -1 and isInputDismissed is
 * false.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

class ScrollChangeListener implements BoundsListener {
	final ActivityTemple activity;
	ScrollChangeListener(ActivityTemple a) {
		activity = a;
	}
	@Override
	public void onBounds(int scrollX, int scrollY, int clampedX, int clampedY) {
		if (clampedX != 0 && clampedY != 0 && activity.selectedIndex != -1 && !activity.isInputDismissed) {
			// The state is 2 when scrollY is below clampedY and 1 otherwise. The TempleInfo
			// carries scrollY as count and clampedY as index.
			int state = (scrollY<clampedY) ? 2 : 1;
			Message msg = new Message();
			msg.what = 1;
			TempleInfo info = new TempleInfo(activity);
			info.state = state;
			info.count = scrollY;
			info.index = clampedY;
			msg.obj = info;
			activity.emotionListener.sendMessage(msg);
		}
		Message msg = activity.emotionListener.obtainMessage(10);
		if(scrollY<clampedY){
			msg.arg1 = 2;
		}else{
			msg.arg1 = 1;
		}
		activity.emotionListener.sendMessage(msg);
	}
}
