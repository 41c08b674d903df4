/*
 * Shows a network-check toast on message 4, the code CommunityCallback sends when a request
 * returns a null result. Any other message code is ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class CommunityHandler extends Handler {

	final RelationshipCommunityFragment owner;

	CommunityHandler(RelationshipCommunityFragment relationshipcommunityfragment) {
		owner = relationshipcommunityfragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			ToastUtils.showToastById(owner.getActivity(), R.string.login_ueser_check_net);
			return;
		}
	}
}
