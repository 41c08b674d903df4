/*
 * When the animation ends, calls followUser for the signed-in user and the shown post, then makes
 * the praise target clickable again.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

import com.quarivo.f2c.ui.utils.PreferenceStore;

class DetailAnimationListener implements Animation.AnimationListener
{
	final HomepageUserStatusDetail detail;
	
	DetailAnimationListener(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// followUser gets the context, the stored user id as text, the post id and the post
		// itself.
		detail.followUser(detail.context, (PreferenceStore.getCmsUserId() + ""), detail.post.id, detail.post);
		detail.praiseTargetView.setClickable(true);
	}
}
