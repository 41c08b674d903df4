package com.quarivo.f2c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * List with pull-to-refresh and load-more. The PullHeaderView on top grows as the list is pulled
 * down at its first row; released past its threshold it refreshes. The HintView footer loads the
 * next page when clicked, pulled up, or reached at the bottom.
 */
public class RefreshListView extends ListView implements OnScrollListener, HintListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// Pulls up the footer this far (px) before release loads more.
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// The header follows the finger at 1/1.8 of its travel.
	private static final float OFFSET_RADIO = 1.8f;

	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private RefreshListener listener;

	private PullHeaderView headerView;
	private HintView footerView;
	private TitleHeardView titleHeardView;
	private boolean footerAdded = false;

	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;
	private boolean pullLoadEnable = false;
	private boolean loading = false;
	private String refreshTime;
	// Set once the last page is in: the footer stays, but no further page is asked for.
	private boolean loadIsEnd = false;
	// Whether a click on the footer hint loads the next page.
	private boolean touchLoadMore = true;
	// Whether coming to rest on the footer loads the next page.
	private boolean autoLoadEnable = true;

	public RefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		headerView = new PullHeaderView(context);
		addHeaderView(headerView);

		footerView = new HintView(context);
		footerView.hideContent();
	}

	/**
	 * Puts another header in place of the default one.
	 */
	public void setHeaderView(PullHeaderView header) {
		removeHeaderView(headerView);
		headerView = header;
		addHeaderView(headerView);
	}

	public void setTitleHeardView(TitleHeardView titleView) {
		this.titleHeardView = titleView;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, on the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			headerView.setVisiableHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footerView.hideContent();
			footerView.setHintViewTouchListener(null);
		} else {
			loading = false;
			footerView.showContent();
			footerView.setState(1);
			footerView.setHintViewTouchListener(this);
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setLoadMoreEnable(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setLoadingEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setCanLoadMore(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setHasMore(boolean hasMore) {
		setPullLoadEnable(hasMore);
	}

	public void setLoading(boolean hasMore) {
		setPullLoadEnable(hasMore);
	}

	public void setFooterEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setFooterEnable(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setLoadMoreState(boolean enable, int footerVisibility) {
		setPullLoadEnable(enable);
		setFooterViewVisible(footerVisibility);
	}

	public void setLoadIsEnd(boolean end) {
		loadIsEnd = end;
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public void setTouchLoadMore(boolean touch) {
		touchLoadMore = touch;
	}

	public boolean isPullLoadEnable() {
		return pullLoadEnable;
	}

	public boolean isLoadMoreEnabled() {
		return pullLoadEnable;
	}

	public void setFooterViewVisible(int visibility) {
		footerView.setVisibility(visibility);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setXListViewListener(RefreshListener l) {
		listener = l;
	}

	/**
	 * Shows the header in its refreshing state and calls onRefresh, as a released pull does.
	 */
	public void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerView.setState(2);
		headerView.setVisiableHeight(headerView.threshold);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setState(0);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(1);
		}
	}

	public void startRefreshing() {
		startRefresh();
	}

	public void autoRefresh() {
		startRefresh();
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void finishRefresh() {
		stopRefresh();
	}

	public void completeRefresh() {
		stopRefresh();
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	public void finishLoadMore() {
		stopLoadMore();
	}

	public void completeLoad() {
		stopLoadMore();
	}

	/**
	 * Ends whichever of refresh and load-more is running.
	 */
	public void onLoadComplete() {
		stopRefresh();
		stopLoadMore();
	}

	public void onLoadFinished() {
		onLoadComplete();
	}

	public void stopLoading() {
		onLoadComplete();
	}

	public void finishLoading() {
		onLoadComplete();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public void onHintClick() {
		if (touchLoadMore) {
			startLoadMore();
		}
	}

	private void startLoadMore() {
		if (loading || !pullLoadEnable || loadIsEnd) {
			return;
		}
		loading = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnable && !refreshing) {
			if (headerView.getVisiableHeight() > headerView.threshold) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0);
	}

	/**
	 * Scrolls the header back: to its threshold height while refreshing, else out of sight.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		if (refreshing && height <= headerView.threshold) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerView.threshold) {
			finalHeight = headerView.threshold;
		}
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnable && !loading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				footerView.setState(3);
			} else {
				footerView.setState(1);
			}
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (pullLoadEnable && footerAdded && getLastVisiblePosition() == getCount() - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnable && !refreshing
						&& headerView.getVisiableHeight() > headerView.threshold) {
					refreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == getCount() - 1) {
				if (pullLoadEnable && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// Coming to rest on the footer loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && pullLoadEnable && footerAdded
				&& footerView.getVisibility() == View.VISIBLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
