/*
 * Fetches the group list from ImManager into the fragment's groups field. It then sends message 1,
 * the code ChatGroupHandler reacts to, so the views are updated from that data.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.messaging.ImManager;

class ChatGroupLoadTask implements Runnable {

	final RelationshipChatGroupFragment owner;

	ChatGroupLoadTask(RelationshipChatGroupFragment relationshipchatgroupfragment) {
		owner = relationshipchatgroupfragment;
	}

	@Override
	public void run() {
		owner.groups = ImManager.getInstance().getGroupList();
		owner.handler.sendEmptyMessage(1);
	}
}
