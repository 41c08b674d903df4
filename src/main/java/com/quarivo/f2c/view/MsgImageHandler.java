/*
 * Shows the amplitude frame for a level: message what indexes animFrames, so it must be within
 * that array's bounds.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;

/**
 * 处理振幅图片展示
 */
class MsgImageHandler extends Handler {

	final RecordButtonMsg owner;

	MsgImageHandler(RecordButtonMsg recordButtonMsg) {
		owner = recordButtonMsg;
	}

	public void handleMessage(Message msg) {
		owner.iconView.setImageResource(RecordButtonMsg.animFrames[msg.what]);
	};
}
