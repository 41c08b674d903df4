/*
 * Applies the group list that ChatGroupLoadTask stores in the fragment. On message 1 it closes the
 * loading dialog, then shows either the empty view or the list backed by a new adapter over the
 * groups.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.adapter.ChatItemListAdapter;

class ChatGroupHandler extends Handler {

	final RelationshipChatGroupFragment owner;

	ChatGroupHandler(RelationshipChatGroupFragment relationshipchatgroupfragment) {
		owner = relationshipchatgroupfragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (owner.loadingDialog.isShowing())
				owner.loadingDialog.dismiss();
			// A null list and an empty list are treated alike: listView is hidden so only
			// emptyView shows.
			if (owner.groups == null || owner.groups.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
				return;
			}
			owner.listView.setVisibility(View.VISIBLE);
			// A fresh adapter is built on every message 1, so state from an earlier adapter is
			// dropped.
			owner.adapter = new ChatItemListAdapter(owner.getActivity(),
					owner.groups, null, owner.imageFetcher);
			owner.listView.setAdapter(owner.adapter);
			return;
		default:
			break;
		}
	}
}
