/*
 * Applies a praise result to the detail screen. Code 0 marks the passed-in post as praised, raises
 * the praise counts on it and on the current post, puts the signed-in user at the front of the
 * praise list and avatar grid, and updates the count shown in the list. A missing params or result
 * shows a network toast instead.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

class DetailLikeCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	final Context context;
	final Post profile;

	DetailLikeCallback(HomepageUserStatusDetail detail, Context context, Post profile)
	{
		this.detail = detail;
		this.context = context;
		this.profile = profile;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		// Without a context nothing happens at all; with one, a missing params or result is shown
		// as a network failure.
		if (null != params && null != params.result && null != context)
		{
			/*
			 * 请求成功，处理返回的结果
			 */
			int likeFlag = ((Choice) params.result).code;
			// Any code other than 0 is ignored without feedback.
			if (likeFlag == 0)
			{
				// 用于更新列表的点赞状态
				profile.praiseState = 1;
				profile.praiseCount++;

				detail.currentPost.praiseCount++;
				detail.addSelfToAvatars(detail.currentPost);
				detail.setPraiseIcon(detail.praisedDrawable);

				// 更新点赞名单
				UserInfo liked = new UserInfo();
				liked.id = (PreferenceStore.getCmsUserId() + "");
				liked.faceUrl = PreferenceStore.getHeadImageUrl();
				// The praise list is created on demand so the first praiser can be inserted at
				// index 0.
				if (null == detail.post.praiseUsers)
				{
					detail.post.praiseUsers = new ItemList();
				}
				detail.post.praiseUsers.add(0, liked);
				detail.addAvatarToGrid(liked);

				detail.refreshPraiseCount();
				// 更新列表中点赞数量
				HomePageHelper.updateLikeCount(Integer.valueOf(profile.id), 1);
			} 
		} else if (null != context)
		{
			ToastUtils.show(context, R.string.network_disconnected);
		}
	}
}
