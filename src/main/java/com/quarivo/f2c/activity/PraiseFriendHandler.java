/*
 * Handler bound to the praise friend activity; its switch has no cases, so every message is
 * dropped.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

class PraiseFriendHandler extends Handler {
	final PraiseFriendActivity activity;

	PraiseFriendHandler(PraiseFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
