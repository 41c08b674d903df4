/*
 * While isRequesting is set, counts one more code send and posts message 3 with arg1 4 to disable
 * the send button. It stores the new count, and the year, month and day read from the activity's
 * calendar, under sendMsgNum, YEAR_SP, MONTH_SP and DAY_SP.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

class SendCountSaver implements Runnable {
	final RegisterMobileVerificationActivity activity;

	SendCountSaver(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void run() {
		if (activity.isRequesting) {
			activity.sendMsgNum++;
			Message msg = activity.uiHandler.obtainMessage(3);
			msg.arg1 = 4;
			activity.uiHandler.sendMessage(msg);

			// 记录本次发送的年月日
			activity.spYear = activity.calendar.get(1);
			// One is added to the value read at index 2 before it is stored as the month.
			activity.spMonth = activity.calendar.get(2) + 1;
			activity.spDay = activity.calendar.get(5);
			activity.userPrefsEditor.putInt("sendMsgNum", activity.sendMsgNum);
			activity.userPrefsEditor.putInt("YEAR_SP", activity.spYear);
			activity.userPrefsEditor.putInt("MONTH_SP", activity.spMonth);
			activity.userPrefsEditor.putInt("DAY_SP", activity.spDay);
			activity.userPrefsEditor.commit();
		}
	}
}
