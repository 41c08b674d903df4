/*
 * Timer task that, while countdownSeconds is positive, posts message 5 to touchHandler as one
 * countdown tick and sets the owner's willCancel flag.
 */
package com.quarivo.f2c.view;

import android.os.Message;

import java.util.TimerTask;

class MsgCountdownTask extends TimerTask {
	
	final RecordButtonMsg owner;

	MsgCountdownTask(RecordButtonMsg recordButtonMsg) {
		owner = recordButtonMsg;
	}
	
	@Override
	public void run() {
		if (owner.touchHandler != null && owner.countdownSeconds > 0) {
			Message msg = new Message();
			msg.what = 5;
			owner.touchHandler.sendMessage(msg);
			owner.willCancel = true;
		}
	}
}
