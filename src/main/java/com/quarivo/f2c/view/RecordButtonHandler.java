/*
 * Dispatches RecordButton work by message what: 1 start, 2 touch up at coordinates arg1 and arg2,
 * 3 cancel; other codes are ignored.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;

class RecordButtonHandler extends Handler {
	
	final RecordButton owner;

	RecordButtonHandler(RecordButton recordButton) {
		owner = recordButton;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			owner.handleTouchUp(msg.arg1, msg.arg2);
			break;
		case 1:
			owner.handleStart();
			break;
		case 3:
			owner.handleCancel();
			break;
		}
	}

}
