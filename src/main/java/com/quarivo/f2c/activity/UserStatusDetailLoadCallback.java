/*
 * Handles the reply of a post load for HomepageUserStatusDetail. The loading view is always hidden
 * first. A non-null result replaces the post, redraws the header, replays the action held in
 * pendingRequestCode, then loads comments from 0. A null result does nothing further.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

/**
 * Loads the post, then replays the action that was requested before the load finished.
 */
class UserStatusDetailLoadCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	UserStatusDetailLoadCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		detail.hideLoading();
		if (null != params.result)
		{
			// 同步已评数量到列表
			detail.syncCommentCount(detail.post.id);
			// The post is replaced only after syncCommentCount has read the old post's id.
			// fillHeader and the actions below see the new post.
			detail.post = (Post) params.result;

			detail.fillHeader();

			// Code 103 toggles and animates, 105 animates and likes only if not collected, 102
			// shares, and 107 reports posts by others.
			if (detail.pendingRequestCode == 103)
			{
				detail.toggleLike();
				detail.animatePraise();
			} 
			else if (detail.pendingRequestCode == 105)
			{
				detail.animatePraise();
				if (!detail.post.collected)
				{
					detail.toggleLike();
				}
			}
			else if (detail.pendingRequestCode == 102)
			{
				detail.sharePost();
			}
			else if (detail.pendingRequestCode == 107)
			{
				if (!detail.isSelfPost())
				{
					detail.reportPost();
				}
			}
			// Comments are reloaded from 0 whatever the pending code is, including when no code
			// matched.
			detail.loadComments(0);
		}
	}
}
