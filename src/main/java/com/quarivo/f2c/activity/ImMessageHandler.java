/*
 * Handler bound to the looper of the thread that creates it. For messages with what 1, it reads
 * IMSDKJni.RspParams and refreshes the unread count on received, offline or ST_NOTIFY_HUDONG_NEWS
 * responses. Other what values, null payloads and other response types are ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.imsdkjni.IMSDKJni;

class ImMessageHandler extends Handler {
	final HomeActivity activity;
	
	ImMessageHandler(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				IMSDKJni.RspParams uiMsg = (IMSDKJni.RspParams) msg.obj;
				IMSDKJni.RspType rspType = IMSDKJni.RspType.valueOf(uiMsg.eRspType);
				switch (rspType) {
				case ST_RECV_OFFLINE_MESSAGE:
				case ST_RECV_MESSAGE:
				case ST_NOTIFY_HUDONG_NEWS:
					activity.updateUnreadCount();
					break;
				}
			}
			break;
		}
	}
}
