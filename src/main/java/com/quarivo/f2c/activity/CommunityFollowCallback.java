/*
 * Handles a status response for a post action on CommunityDetailPage. A non-negative code means
 * success: position 1 flips the post's collectState between 0 and 1 and updates its icon, and
 * position 0 marks user info as returned and refreshes. Code -9 also refreshes and shows the
 * auth_dismissed message; any other code shows the server's desc text.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class CommunityFollowCallback implements RequestListener {
	final CommunityDetailPage page;
	final int position;
	final Post post;

	CommunityFollowCallback(CommunityDetailPage page, int position,
			Post post) {
		this.page = page;
		this.position = position;
		this.post = post;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			Extra result = (Extra) params.result;
			JSONObject json = result.json;
			// A null result or a response without a status object is ignored.
			if (json.has("status")) {
				JSONObject status = json.optJSONObject("status");
				int code = status.optInt("code");
				if (code >= 0) {
					if (position == 1) {
						// The icon updated is the one at page.selectedIndex when the response
						// arrives; collectState values other than 0 or 1 are left unchanged.
						if (post.collectState == 1) {
							post.collectState = 0;
							page.updateCollectIcon(page.selectedIndex, false);
						} else if (post.collectState == 0) {
							post.collectState = 1;
							page.updateCollectIcon(page.selectedIndex, true);
						}
					} else if (position == 0) {
						page.userInfoReturned = true;
						page.onRefresh();
					}
				} else if (code == -9) {
					page.userInfoReturned = true;
					page.onRefresh();
					ToastUtils.showRes(page,
							R.string.auth_dismissed);
				} else {
					String message = status.optString("desc");
					ToastUtils.showText(page, message);
				}
			}
		}
	}
}
