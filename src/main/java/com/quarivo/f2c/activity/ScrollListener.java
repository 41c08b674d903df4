/*
 * Turns view bounds changes into messages for the activity's resizeListener handler. When both old
 * coordinates are nonzero, an item is selected and the emotion toggle is off, it first sends
 * message 1 carrying a ScrollState. Every call then sends message 10.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

class ScrollListener implements BoundsListener {
	final TransferStateRecover activity;
	
	ScrollListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBounds(int l, int t, int oldl, int oldt) {
		if (oldl!=0 && oldt!=0 && activity.selectedIndex!=-1) {
			if (!activity.isEmotionToggled) {
				// Example: t 300 after oldt 400 gives direction 2; t 400 after 300 gives 1.
				int direction = t<oldt?2:1;
				Message msg = new Message();
				msg.what = 1;
				ScrollState state = new ScrollState(activity);
				state.direction = direction;
				state.scrollPosition = t;
				state.scrollRange = oldt;					
				msg.obj = state;					
				activity.resizeListener.sendMessage(msg);
			}
		}
		Message msg = new Message();
		msg.what = 10;
		if (t<oldt) {
			msg.arg1 = 2;
		} else {
			msg.arg1 = 1;
		}
		activity.resizeListener.sendMessage(msg);
	}
}
