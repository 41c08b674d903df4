package com.quarivo.f2c.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A {@link BaseAdapter} that wraps another one and animates its views.
 */
public abstract class AnimatedAdapterWrapper extends BaseAdapter {
	/** The adapter whose views will be animated. */
	private BaseAdapter delegate = null;
	private AbsListView listView;

	/**
	 * Keyed by view hashCode; tracks the running animation of each recycled view.
	 */
	private SparseArray animators;
	private long startTime;
	private int lastAnimatedPosition;
	private int animationStart;
	private boolean shouldAnimate = true;
	private boolean animationsDisabled;

	public AnimatedAdapterWrapper(BaseAdapter baseAdapter) {
		delegate = baseAdapter;
		animators = new SparseArray();
		// -1 means no animation has started yet; the clock starts with the first animated view.
		startTime = -1;
		lastAnimatedPosition = -1;
		// When wrapped adapters are nested, the inner one stops animating itself; the outer one
		// merges the inner animators into its own set instead.
		if (baseAdapter instanceof AnimatedAdapterWrapper) {
			((AnimatedAdapterWrapper) baseAdapter).setAnimationsDisabled(true);
		}
	}

	/**
	 * @return The base adapter whose views will be animated.
	 */
	public BaseAdapter getDelegate() {
		return delegate;
	}

	@Override
	public int getCount() {
		return getDelegate().getCount();
	}

	@Override
	public Object getItem(int position) {
		return getDelegate().getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return getDelegate().getItemId(position);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		boolean isAlreadyAnimated = false;
		if (!animationsDisabled) {
			// setListView must be called first, because delay computation reads the visible range.
			if (getListView() == null) {
				throw new IllegalStateException(
						"Call setListView() on this AnimationAdapter before setAdapter()!");
			}
			if (view != null) {
				// A recycled view is checked so that a same-position rebind does not restart its
				// animation, while a pending one for another position is cancelled.
				isAlreadyAnimated = isAlreadyAnimated(position, view);
			}
		}

		View returnView = getDelegate().getView(position, view, parent);
		if (!animationsDisabled && !isAlreadyAnimated) {
			animateOnScroll(position, returnView, parent);
		}

		return returnView;
	}

	/**
	 * Animates the view at the passed position.
	 * 
	 * @param position
	 *            The view position
	 * @param view
	 *            The view at the position
	 * @param parent
	 *            The parent ViewGroup
	 */
	private void animateOnScroll(int position, View view, ViewGroup parent) {
		// Only positions beyond the last animated one animate, so scrolling back up shows views
		// without animation.
		if (position > lastAnimatedPosition && shouldAnimate) {
			animateView(position, parent, view, false);
			lastAnimatedPosition = position;
		}
	}

	/**
	 * Animates the given view at the given position.
	 * 
	 * @param position
	 *            The position of the given view
	 * @param parent
	 *            The parent ViewGroup
	 * @param view
	 *            The given view
	 * @param reverse
	 *            Whether to shorten the start delay by one step
	 */
	private void animateView(int position, ViewGroup parent, View view,
			boolean reverse) {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		}

		// The view is made transparent at once, so it does not flash visible before the delayed
		// fade starts.
		hideView(view);

		Animator[] childAnimators;
		if (getDelegate() instanceof AnimatedAdapterWrapper) {
			childAnimators = ((AnimatedAdapterWrapper) getDelegate())
					.getAnimators(parent, view);
		} else {
			childAnimators = new Animator[0];
		}
		Animator[] animators = getAnimators(parent, view);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha",
				0.0F, 1.0F);

		AnimatorSet set = new AnimatorSet();
		// The alpha fade always goes last, after this wrapper's and any inner wrapper's animators.
		set.playTogether(concatAnimators(childAnimators, animators, alphaAnimator));
		set.setStartDelay(computeDelay(reverse));
		set.setDuration(getAnimationDelay());
		set.start();

		// Keyed by view hashCode so a later rebind of the same view can find and cancel this set.
		this.animators.put(view.hashCode(), new PendingAnimation(this, position,
				set));
	}

	private void hideView(View view) {
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha",
				0.0F);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(alphaAnimator);
		set.setDuration(0L);
		set.start();
	}

	/**
	 * Sets the ListView this AnimationAdapter is attached to.
	 * 
	 * @param listView
	 *            The underlying ListView
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	/**
	 * Returns the ListView this AnimationAdapter is attached to.
	 * 
	 * @return The underlying ListView
	 */
	public AbsListView getListView() {
		return listView;
	}

	/**
	 * Starts the animations on the view with the given position.
	 * 
	 * @param position
	 *            The given position
	 */
	public void startAnimationsFrom(int position) {
		shouldAnimate = true;
		// Set one below position so that the given position counts as the first item in the delay
		// sequence.
		animationStart = position - 1;
		lastAnimatedPosition = position - 1;
	}

	/**
	 * Sets whether or not view animations are disabled.
	 * 
	 * @param animationsDisabled
	 *            {@code true} to disable animations, {@code false} to enable
	 *            them
	 */
	public void setAnimationsDisabled(boolean animationsDisabled) {
		this.animationsDisabled = animationsDisabled;
	}

	/**
	 * Returns whether the given view is already animated. A pending animation
	 * for a different position is cancelled.
	 * 
	 * @param position
	 *            The position of the given view
	 * @param view
	 *            The given view
	 * @return {@code True} if the view is already animated, {@code false}
	 *         otherwise
	 */
	private boolean isAlreadyAnimated(int position, View view) {
		boolean isAlreadyAnimated = false;
		int viewKey = view.hashCode();
		PendingAnimation pendingAnimation = (PendingAnimation) animators
				.get(viewKey);
		if (pendingAnimation != null) {
			if (pendingAnimation.position != position) {
				// The view has been recycled for another position, so its stale animation is
				// cancelled.
				pendingAnimation.animator.cancel();
				view.setAlpha(1.0F);
				animators.remove(viewKey);
			} else {
				isAlreadyAnimated = true;
			}
		}
		return isAlreadyAnimated;
	}

	/**
	 * Returns an array containing all of the animators to apply to the views.
	 * 
	 * @param animators1
	 *            The first set of animators to apply
	 * @param animators2
	 *            The second set of animators to apply
	 * @param animator3
	 *            Another animator to apply
	 * @return An array of all the animators to apply
	 */
	private Animator[] concatAnimators(Animator[] animators1,
			Animator[] animators2, Animator animator3) {
		// One extra slot holds animator3; this wrapper's animators come before the child's.
		Animator[] animators = new Animator[animators1.length
				+ animators2.length + 1];
		int i = 0;
		for (int j = 0; j < animators2.length; j++) {
			animators[i] = animators2[j];
			i++;
		}
		for (int j = 0; j < animators1.length; j++) {
			animators[i] = animators1[j];
			i++;
		}
		animators[animators.length - 1] = animator3;
		return animators;
	}

	/**
	 * Returns the duration to delay the animation of a view with the given
	 * position.
	 * 
	 * @param reverse
	 *            Whether to shorten the delay by one step
	 * @return The delay
	 */
	@SuppressLint("NewApi")
	private long computeDelay(boolean reverse) {
		long delay;

		int visibleCells = getListView().getLastVisiblePosition()
				- getListView().getFirstVisiblePosition() + 1;

		// Once past the first screenful, the delay depends only on the column, so items in a row
		// stagger. In a 3-column grid, lastAnimatedPosition 7 gives offset 2, so delay = 3 ×
		// duration.
		if (visibleCells < lastAnimatedPosition) {
			delay = getAnimationDuration();

			if (getListView() instanceof GridView
					&& Build.VERSION.SDK_INT >= 11) {
				int numColumns = ((GridView) getListView()).getNumColumns();
				int offset = (lastAnimatedPosition + 1) % numColumns;
				delay += offset * getAnimationDuration();
			}
		} else {
			long startDelay = getInitialDelay();
			long elapsedTime = System.currentTimeMillis() - startTime;
			int numItemsFromStart = lastAnimatedPosition - animationStart + 1;
			// The delay is counted from the first animation, minus the time already elapsed, so
			// items keep a steady cadence. With start 0, last 2, duration 100 and 50 ms elapsed,
			// delay = 150 + 300 − 50 = 400.
			delay = startDelay + numItemsFromStart
					* getAnimationDuration() - elapsedTime;

			if (reverse && lastAnimatedPosition > 0) {
				delay -= getAnimationDuration();
			}
		}

		// Clamped so that a late item starts at once instead of getting a negative delay.
		return Math.max(0, delay);
	}

	/**
	 * Returns the animators to apply to the given view.
	 * 
	 * @param parent
	 *            The parent ViewGroup
	 * @param view
	 *            The view to animate
	 * @return The set of animators
	 */
	public abstract Animator[] getAnimators(ViewGroup parent, View view);

	/**
	 * Returns the base delay before the animations start. This does not
	 * account for the cumulative delay that is computed with each appearing
	 * item. Defaults to 150 milliseconds.
	 * 
	 * @return The animation delay in milliseconds
	 */
	protected long getInitialDelay() {
		return 150;
	}

	/**
	 * The step added to the start delay for each further item.
	 * 
	 * @return The step in milliseconds
	 */
	protected abstract long getAnimationDuration();

	/**
	 * The duration of the animation.
	 * 
	 * @return The animation duration in milliseconds
	 */
	protected abstract long getAnimationDelay();
}// AnimatedAdapterWrapper.java
