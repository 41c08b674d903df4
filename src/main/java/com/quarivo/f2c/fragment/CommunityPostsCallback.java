package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Settings;

import java.util.ArrayList;

/**
 * Get attached group list callback
 * 
 */
class CommunityPostsCallback implements RequestListener {

	final CommunityFragment fragment;

	CommunityPostsCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams param) {
		// Results arriving after the fragment is destroyed are dropped.
		if (fragment.isDestroyed()) {
			return;
		}
		fragment.hasAttached = true;
		fragment.dismissLoading();
		Object data = param.result;
		// A null result posts message 4 to the fragment's handler and leaves the list as it was.
		if (param.result == null) {
			Message message = new Message();
			message.what = 4;
			fragment.handler.sendMessage(message);
			return;
		} else {
			// The new list replaces the old one; the adapter is created once and reused.
			fragment.attGroupData = (ArrayList<Settings>) data;
			if (fragment.attAdapter == null) {
				fragment.attAdapter = new CommunityPostListAdapter(fragment,
						fragment.getActivity());
			}
			fragment.updateAttList();
			fragment.attAdapter.notifyDataSetChanged();
		}
	}
}
