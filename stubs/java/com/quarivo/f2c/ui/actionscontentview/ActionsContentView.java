// Stand-in for the ActionsContentView library (a content panel that slides aside to show an actions panel
// beneath it), carried by the app under its own package; no registry serves that library as a jar. Written
// from the app's calls: the first child is the actions panel, the second the content above it; showing the
// actions moves the content aside, leaving the spacing width of it in view, and each change goes to the
// listener. With swiping enabled a horizontal swipe over the view shows or hides the actions.
package com.quarivo.f2c.ui.actionscontentview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ActionsContentView extends FrameLayout {

	public interface OnActionsContentListener {

		void onActionsStateChanged(ActionsContentView v, boolean actionsShown);

		void onContentStateChanged(ActionsContentView v, boolean contentShown);
	}

	private OnActionsContentListener listener;
	private boolean actionsShown;
	private boolean swipingEnabled = true;
	private boolean shadowVisible = true;
	private int swipingType;
	private int spacingType;
	private int spacingWidth;

	private final GradientDrawable shadow;
	private final int shadowWidth;
	private final int touchSlop;
	private float downX;
	private float downY;

	public ActionsContentView(Context context) {
		this(context, null);
	}

	public ActionsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] { 0x55000000, 0x00000000 });
		shadowWidth = (int) (6 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setOnActionsContentListener(OnActionsContentListener listener) {
		this.listener = listener;
	}

	public void setSwipingType(int type) {
		// The type is kept but never read in this stub, so a swipe may start anywhere; in the
		// library the swiping type can limit swipes to the edge.
		swipingType = type;
	}

	public void setSpacingType(int type) {
		// Never read here, so spacingWidth always sets the visible part of the content, whereas
		// the library's spacing type can make it the actions panel's width.
		spacingType = type;
	}

	public void setSpacingWidth(int width) {
		spacingWidth = width;
		placeContent();
	}

	public void setSwipingEnabled(boolean enabled) {
		swipingEnabled = enabled;
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	public boolean isActionsShown() {
		return actionsShown;
	}

	public void showActions() {
		setActionsShown(true);
	}

	public void showContent() {
		setActionsShown(false);
	}

	/**
	 * The content moves at once here, where the library scrolls it aside with an animation.
	 */
	private void setActionsShown(boolean shown) {
		boolean changed = actionsShown != shown;
		actionsShown = shown;
		placeContent();
		if (changed && listener != null) {
			listener.onActionsStateChanged(this, shown);
			listener.onContentStateChanged(this, !shown);
		}
	}

	private View getContent() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private void placeContent() {
		View content = getContent();
		if (content != null) {
			content.setTranslationX(actionsShown ? Math.max(getWidth() - spacingWidth, 0) : 0);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeContent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipingEnabled) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop) {
				// A swipe to the right moves the content aside, one to the left brings it back.
				setActionsShown(dx > 0);
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View content = getContent();
		if (shadowVisible && content != null && content.getTranslationX() > 0) {
			int edge = (int) (content.getLeft() + content.getTranslationX());
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}
}
