// Stand-in for the sliding menu library's SlidingMenu view (a menu behind the content that the content slides
// off to show), carried by the app under its own package; no registry serves that library as a jar.
// Written from the app's calls: the content lies above the menu and moves aside by the view's width less
// the behind offset; it opens and closes by call or by a horizontal drag and tells its listeners.
package com.quarivo.f2c.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private boolean slidingEnabled = true;
	private boolean menuShowing;

	private SlidingMenuOpenedListener openListener;
	private SlidingMenuClosedListener closeListener;
	private SlidingMenuSlideListener slideListener;

	private final int touchSlop;
	private final int marginWidth;
	private float downX;
	private float downY;
	private float downTranslation;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return above.getChildCount() > 0 ? above.getChildAt(0) : null;
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
	}

	/**
	 * Mode 2, which the library accepts as LEFT_RIGHT with menus on both sides, throws here; only
	 * LEFT and RIGHT exist in this stub.
	 */
	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
		}
		this.mode = mode;
		relayout();
	}

	public int getMode() {
		return mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	/**
	 * Any value is kept here, whereas the library throws IllegalStateException for a touch mode
	 * other than its three constants.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		relayout();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowDrawable(Drawable drawable) {
		shadowDrawable = drawable;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getResources().getDrawable(resId));
	}

	public void setFadeDegree(float degree) {
		if (degree > 1.0f || degree < 0.0f) {
			throw new IllegalStateException("The FadeDegree must be between 0.0f and 1.0f");
		}
		fadeDegree = degree;
	}

	public void setOnOpenListener(SlidingMenuOpenedListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(SlidingMenuClosedListener listener) {
		closeListener = listener;
	}

	public void setOnScrollPercentListener(SlidingMenuSlideListener listener) {
		slideListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * The content jumps to its place at once, where the library's showMenu() scrolls it there with
	 * an animation.
	 */
	public void showMenu() {
		boolean changed = !menuShowing;
		menuShowing = true;
		moveTo(openTranslation());
		if (changed && openListener != null) {
			openListener.onOpened();
		}
	}

	public void showContent() {
		boolean changed = menuShowing;
		menuShowing = false;
		moveTo(0);
		if (changed && closeListener != null) {
			closeListener.onClosed();
		}
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** Width the content moves aside when the menu is open: signed, to the right for a left menu. */
	private int openTranslation() {
		int range = Math.max(getWidth() - behindOffset, 0);
		return mode == LEFT ? range : -range;
	}

	private void placeBehind() {
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
		params.width = getWidth() > 0 ? Math.max(getWidth() - behindOffset, 0) : ViewGroup.LayoutParams.MATCH_PARENT;
		behind.setLayoutParams(params);
	}

	private void moveTo(float translation) {
		above.setTranslationX(translation);
		int range = Math.abs(openTranslation());
		// Before the first layout there is no width to move by; the open state alone gives the offset.
		float percent = range == 0 ? (menuShowing ? 1.0f : 0.0f) : Math.abs(translation) / range;
		behind.setVisibility(percent > 0 ? View.VISIBLE : View.INVISIBLE);
		behind.setAlpha(1.0f - fadeDegree * (1.0f - percent));
		if (slideListener != null) {
			slideListener.onSlide(percent);
		}
		invalidate();
	}

	/** Puts the menu and the content where the mode, offset and open state say, telling no listener. */
	private void relayout() {
		placeBehind();
		above.setTranslationX(menuShowing ? openTranslation() : 0);
		behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			public void run() {
				relayout();
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = above.getTranslationX();
			dragging = false;
			// While the menu is open a touch on the visible part of the content belongs to the menu.
			return menuShowing && onContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canStartDrag()) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = above.getTranslationX();
			return menuShowing || canStartDrag();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				int open = openTranslation();
				float t = downTranslation + ev.getX() - downX;
				t = open >= 0 ? Math.max(0, Math.min(open, t)) : Math.min(0, Math.max(open, t));
				moveTo(t);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (Math.abs(above.getTranslationX()) * 2 > Math.abs(openTranslation())) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && onContent(ev.getX())) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}

	private boolean onContent(float x) {
		float left = above.getLeft() + above.getTranslationX();
		return x >= left && x <= left + above.getWidth();
	}

	private boolean canStartDrag() {
		if (behind.getChildCount() == 0) {
			return false;
		}
		if (menuShowing) {
			return true;
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mode == LEFT ? downX <= marginWidth : downX >= getWidth() - marginWidth;
		default:
			return false;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && shadowWidth > 0 && above.getTranslationX() != 0) {
			int edge = (int) (above.getLeft() + above.getTranslationX());
			if (mode == LEFT) {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			} else {
				edge += above.getWidth();
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}
}
