/*
 * ListView that owns a HintView footer and a loading flag. onBottom fires the bottom listener only
 * when the bottom style is on, more data is expected, no load is running and a listener is set. It
 * then holds loading until onLoadComplete clears it. The view is its own scroll listener and
 * passes events on to the one the caller sets.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quarivo.f2c.widget.HintListener;
import com.quarivo.f2c.widget.HintView;

/**
 * List with a "more" footer at the bottom. With the bottom style on, the footer shows; a tap on
 * it, or with auto-load on, reaching it while scrolling, calls the bottom listener once until
 * onLoadComplete.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener, HintListener {

	private HintView footerView;
	private boolean footerAdded = false;
	private boolean onBottomStyle = false;
	private boolean autoLoadOnBottom = false;
	private boolean hasMore = true;
	private boolean loading = false;
	private View.OnClickListener onBottomListener;
	private AbsListView.OnScrollListener scrollListener;

	public DropDownListView(Context context) {
		super(context);
		initView(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		footerView = new HintView(context);
		footerView.setHintViewTouchListener(this);
		footerView.hideContent();
		// super is used because this class's setOnScrollListener only stores an outside listener,
		// which would leave the list without its own auto-load check.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once and before super.setAdapter, so repeated setAdapter calls don't
		// stack footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setOnBottomListener(View.OnClickListener listener) {
		onBottomListener = listener;
	}

	public void setOnBottomStyle(boolean bottomStyle) {
		onBottomStyle = bottomStyle;
		if (bottomStyle) {
			footerView.showContent();
			// This is the same footer state that onLoadComplete restores; onBottom switches it to
			// state 2 while loading.
			footerView.setState(1);
		} else {
			footerView.hideContent();
		}
	}

	public void setAutoLoadOnBottom(boolean autoLoad) {
		autoLoadOnBottom = autoLoad;
	}

	/**
	 * Setting this to false stops further bottom calls, but the footer stays shown.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Call this after every load, whether it succeeded or failed, or no further load will fire.
	 */
	public void onLoadComplete() {
		loading = false;
		if (onBottomStyle) {
			footerView.setState(1);
		}
	}

	public void onLoadFinished() {
		onLoadComplete();
	}

	private void onBottom() {
		if (!onBottomStyle || !hasMore || loading || onBottomListener == null) {
			return;
		}
		// The flag is set before the callback, so a tap or scroll arriving during onClick can't
		// start a second load.
		loading = true;
		footerView.setState(2);
		onBottomListener.onClick(footerView);
	}

	@Override
	public void onHintClick() {
		onBottom();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// super isn't called, so the list keeps this view as its scroll listener and forwards
		// events to l.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (autoLoadOnBottom && scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			onBottom();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
