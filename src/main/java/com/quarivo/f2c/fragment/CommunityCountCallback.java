package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.CountResult;

/**
 * Get self's commented list count callback
 * 
 */
class CommunityCountCallback implements RequestListener {

	final CommunityFragment fragment;

	CommunityCountCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A missing response or result leaves the count and labels unchanged.
		if (params != null && params.result != null) {
			Object obj = params.result;
			// Building the text from the count turns it into its decimal string, so parseInt below
			// reads the same number back.
			String temp = "";
			temp += ((CountResult) obj).count;
			if (!TextUtils.isEmpty(temp)) {
				fragment.replySize = Integer.parseInt(temp);
				String info = String.format(
						fragment.resources
								.getString(R.string.community_comment),
						fragment.replySize);
				fragment.emptyText.setText(info);
				// Both branches hide the empty view, whatever the reply count.
				if (fragment.replySize <= 0) {
					fragment.emptyView.setVisibility(View.GONE);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
				}
			}
		}
	}
}
