package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Settings;

import java.util.ArrayList;

/**
 * Get unattached group list callback
 * 
 */
class CommunityThreadsCallback implements RequestListener {

	final CommunityFragment fragment;

	CommunityThreadsCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams param) {
		// Results arriving after the fragment is destroyed are dropped.
		if (fragment.isDestroyed()) {
			return;
		}
		fragment.hasResumed = true;
		fragment.dismissLoading();
		Object data = param.result;
		// A null result keeps the previous list on screen.
		if (param.result == null) {
			return;
		} else {
			// The new list replaces the old one; the adapter is created once and reused.
			fragment.notAttGroupData = (ArrayList<Settings>) data;
			if (fragment.notAttAdapter == null) {
				fragment.notAttAdapter = new CommunityThreadListAdapter(
						fragment, fragment.getActivity());
			}
			fragment.updateNotAttList();
			fragment.notAttAdapter.notifyDataSetChanged();
		}
	}
}
