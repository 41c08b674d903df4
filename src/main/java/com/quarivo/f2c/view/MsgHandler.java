/*
 * Dispatches RecordButtonMsg work by message what: 1 start, 2 touch up at arg1 and arg2, 3 cancel,
 * 4 touch feedback, 5 countdown tick.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息处理器
 */
class MsgHandler extends Handler {
	
	final RecordButtonMsg owner;

	MsgHandler(RecordButtonMsg recordButtonMsg) {
		owner = recordButtonMsg;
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
			owner.cancelRecording();
			break;
		case 5: {
			// When the count is 10, the icon or the hint text is shown depending on whether the
			// touch point lies inside drawingRect; each tick then displays the count and
			// decrements it.
			if (owner.countdownSeconds == 10) {
				if (owner.drawingRect.contains(owner.touchX, owner.touchY)) {
					owner.iconView.setVisibility(View.INVISIBLE);
					owner.hintText.setVisibility(View.VISIBLE);
				} else {
					owner.iconView.setVisibility(View.VISIBLE);
					owner.hintText.setVisibility(View.INVISIBLE);
				}
			}
			owner.hintText.setText(String.valueOf(owner.countdownSeconds));
			owner.countdownSeconds--;
			break;
		}
		case 4:
			owner.updateTouchFeedback(msg.arg1, msg.arg2);
			break;
		}
	}

}
