/*
 * Handles messages posted to HomepageUserStatusDetail and works on that activity's shared fields.
 * What 1 either resets the comment hint or scrolls the list so the selected row ends above the
 * logged-in input layout. What 20 hides the follow button when the id in obj matches the post
 * author's id, and what 21 shows a toast. scrollOffset, scrollDelta, visibleBottom and
 * pendingReply persist across messages, so the outcome depends on the order messages arrive in.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class DetailMessageHandler extends Handler {
	final HomepageUserStatusDetail activity;

	DetailMessageHandler(HomepageUserStatusDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			ScrollPosition target = (ScrollPosition) msg.obj;
			if (activity.selectedRowView == null) {
				return;
			}
			// scrollOffset is measured once, as the title bar's on-screen bottom, and reused by
			// later messages while it stays non-zero.
			if (activity.scrollOffset == 0) {
				Rect r = new Rect();
				activity.titleBar.getGlobalVisibleRect(r);
				activity.scrollOffset = r.bottom;
			}
			if (target.type == 1) {
				if (activity.replyIndex != -1) {
					activity.commentEditText.setHint(activity.replyPrefix);
				} else {
					activity.commentEditText
							.setHint(activity.resources
									.getString(R.string.homepage_publish_comment_dialog_textview));
				}
				// With a delta pending from an earlier scroll, it is cleared to -1; otherwise the
				// early return also skips super.handleMessage.
				if (activity.scrollDelta != -1) {
					activity.scrollDelta = -1;
				} else {
					return;
				}
			} else {
				if (activity.scrollLocked) {
					activity.scrollLocked = false;
				}
				// visibleBottom is the screen y where the logged-in layout begins; rows below it
				// are covered.
				Rect r = new Rect();
				activity.loggedInLayout.getGlobalVisibleRect(r);
				activity.visibleBottom = r.top;
				if (activity.pendingReply == null) {
					activity.pendingReply = target;
					// For example, a row bottom of 1200 and a layout top of 900 give a delta of
					// 300, which scrolls the list up 300 px over 500 ms; a row fully above 900
					// causes no scroll.
					if (activity.selectedRowBottom >= activity.visibleBottom
							|| activity.scrollOffset + activity.selectedRowTop >= activity.visibleBottom) {
						activity.scrollDelta = activity.selectedRowBottom
								- activity.visibleBottom;
					} else {
						return;
					}
				} else {
					// Later messages scroll by the position difference from the first stored
					// target, not from the previous one.
					activity.scrollDelta = activity.pendingReply.position
							- target.position;
				}
				activity.listView.smoothScrollBy(activity.scrollDelta, 500);
			}
			break;
		}
		case 10:
			if (activity.emotionView.isShown()) {

			}
			break;
		case 20:
			if (activity.post.user != null) {
				String aId = (String) msg.obj;
				if (!TextUtils.isEmpty(aId) && aId.equals(activity.post.user.id)) {
					activity.followButton.setVisibility(View.GONE);
				}
			} else {
				return;
			}
			break;
		case 21:
			ToastUtils.show(activity, R.string.you_alreadyfollow_msg);
			break;
		}
		super.handleMessage(msg);
	}
}
