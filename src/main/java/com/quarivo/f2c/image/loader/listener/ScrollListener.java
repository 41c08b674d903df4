/*
 * setFooterView must be called before the footer reacts. Until then onScroll only forwards to the
 * superclass, which pauses image loading, and tracks the first visible position.
 */
package com.quarivo.f2c.image.loader.listener;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while the list scrolls, and hides a footer bar while the list scrolls down,
 * showing it again when the list scrolls back up.
 */
public class ScrollListener extends PauseOnScrollListener {

	private final Activity activity;
	private View footerView;
	private boolean autoHide;
	/**
	 * First visible position from the previous onScroll call; it starts at 0 and is updated on
	 * every call, even without a footer.
	 */
	private int lastFirstItem;

	public ScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
			AbsListView.OnScrollListener customListener, Activity activity) {
		super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
		this.activity = activity;
	}

	public void setFooterView(View footerView, boolean autoHide) {
		this.footerView = footerView;
		this.autoHide = autoHide;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (footerView != null && autoHide && firstVisibleItem != lastFirstItem) {
			// A smaller first position means the list moved back toward the top. Example: 6 then 4
			// shows the footer, and 5 then 6 hides it.
			boolean show = firstVisibleItem < lastFirstItem;
			// Animates only when the visibility must actually change, so repeated calls in the
			// same direction do not restart the fade.
			if (show != footerView.isShown()) {
				footerView.startAnimation(AnimationUtils.loadAnimation(activity,
						show ? android.R.anim.fade_in : android.R.anim.fade_out));
				footerView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
		lastFirstItem = firstVisibleItem;
	}
}
