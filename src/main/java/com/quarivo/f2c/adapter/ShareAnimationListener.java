/*
 * Acts when the share icon's animation ends. It marks the tagged post as shared and raises its
 * share count, queues the share request through BrandRingHelper with the signed-in user's id and
 * the post's target id, and makes the clicked view clickable again. The start and repeat callbacks
 * do nothing.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Marks the post as shared and sends the share request when the animation ends
 */
class ShareAnimationListener implements Animation.AnimationListener {
	final InputBarClickListener listener;
	final View iconView;
	final View clickedView;

	ShareAnimationListener(InputBarClickListener listener, View iconView,
			View clickedView) {
		this.listener = listener;
		this.iconView = iconView;
		this.clickedView = clickedView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		((ImageView) iconView).setImageResource(R.drawable.share_run);
		Post p = (Post) clickedView.getTag();
		if (p != null) {
			// shareState 1 is the value InputBarClickListener checks, so this post cannot start
			// another share.
			p.shareState = 1;
			p.shareCount++;
			BrandRingHelper.queueRequest(listener.adapter.context,
					String.valueOf(PreferenceStore.getCmsUserId()), p.shareTargetId, p);
		}
		// The view is re-enabled even when its tag holds no post, undoing the setClickable(false)
		// made when the share started.
		clickedView.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
