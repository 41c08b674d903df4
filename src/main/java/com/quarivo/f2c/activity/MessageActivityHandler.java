/*
 * Applies message-screen updates by msg.what. 0 prepends older messages, 1 updates the
 * pull-refresh state, and 2 loads history and scrolls to the bottom. 10 ends the initial load with
 * a refresh. 11 ends it by building the list, sending the chosen list and clearing unread, in that
 * order.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MessageActivityHandler extends Handler {
	final MessageActivity activity; 
	MessageActivityHandler(MessageActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ArrayList result = (ArrayList) msg.obj;
			if (result != null) {
				// Older messages are inserted at index 0. Selecting position result.size() then
				// lands on the row that was first before the insert; for example, 20 prepended
				// messages select position 20.
				activity.messages.addAll(0, result);
				activity.refreshList();
				activity.listView.setSelection(result.size());
			}
			break;
		case 1:
			activity.listView.setPullRefreshEnable(activity.hasMore);
			activity.listView.stopRefresh();
			break;
		case 2:
			activity.loadHistory();
			activity.scrollToBottom();
			break;
			
		case 10://初始化加载消息完成
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.refreshList();
			break;
			
		case 11:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.initMessageList();
			activity.sendChosenList();
			activity.clearUnread();
			break;	
		}
	}
}
