/*
 * Runs list updates for MyInteractionActivity on the handler's thread, keyed by message code. Code
 * 1 clears the checked flag on every message, 2 sets it, and 3 rebuilds the list from
 * buildMessageList. InteractionLoadCallback posts code 3 after storing a fresh load result.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InteractionHandler extends Handler{
	
	final MyInteractionActivity activity;
	InteractionHandler(MyInteractionActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int size = activity.messages.size();
			for (int i = 0; i < size; i++) {
				activity.messages.get(i).interaction.checked = false;
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			size = activity.messages.size();
			for (int i = 0; i < size; i++) {
				activity.messages.get(i).interaction.checked = true;
			}
			activity.adapter.notifyDataSetChanged();
		case 3:
			activity.messages = activity.buildMessageList();
			// Only an empty or null list switches to the empty view; a non-empty one leaves
			// visibility as it is.
			if (activity.messages == null || activity.messages.size() <= 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			activity.adapter.setItems(activity.messages);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}

	
}
