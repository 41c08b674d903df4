/*
 * Base for list pages. It holds static display options and a static image loader shared by all
 * subclasses, plus a cache of SelectionState pages and a flat item list built from it. onResume
 * resumes the loaders, records the page name, registers with the application for network changes
 * and replays the current network type; onPause pauses the fragments' loader and undoes the rest.
 * The page-cache methods are synchronized on the fragment, so the cache and the item list change
 * under one lock. refreshDelayed posts a message 900 ms ahead to a handler built from this
 * fragment.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.TitleHeardView;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements NetworkListener {
	/**
	 * Static, so it is shared by every fragment. Names are added only after a contains check, so
	 * each name appears once; 20 is only the initial capacity.
	 */
	private static ArrayList resumedPages = new ArrayList(20);
	public RefreshListView refreshListView;
	/**
	 * Used when displayImage is asked for a preview. It is built once by initImageLoaders, and
	 * setImageCache can replace it for every fragment.
	 */
	private static DisplayImageOptions imageCache;
	protected static DisplayImageOptions sharedImageCache;
	/** The fragments' own loader, apart from ImageLoaderHelper's, so a paused page stops no other screen's pictures. */
	private static ImageLoader pageLoader;
	/**
	 * SelectionState pages in arrival order. The timestamp is read from the first page and the
	 * page number, size and total from the last.
	 */
	private ArrayList cachedPages;
	/**
	 * Flat list of items from cachedPages. Null means the next collectItems rebuilds it starting
	 * from page 0.
	 */
	private ArrayList pendingItems;
	protected ImageLoader imageFetcher;
	protected String keyword = "";
	protected View rootView;

	/**
	 * Returns null for an out-of-range position or when there is no item list.
	 */
	protected synchronized Placeholder removePendingItem(int position) {
		Placeholder ret = null;
		if (pendingItems != null && position < pendingItems.size()
				&& position >= 0) {
			ret = (Placeholder) pendingItems.remove(position);
		}
		return ret;
	}

	public abstract void hideSearchHint();

	public abstract String getPageName();

	protected void onExtraInit() {
	}

	public void refresh() {
		refreshDelayed(null);
	}

	/**
	 * Builds each shared object only on its first call, then points imageFetcher at the shared
	 * loader. Until this runs, imageFetcher is null and the scroll-listener and lifecycle
	 * pause/resume steps skip their loader work. The activity must be attached, because its
	 * context configures the loader.
	 */
	public void initImageLoaders() {
		if (sharedImageCache == null) {
			sharedImageCache = ImageLoaderHelper.createDefaultDisplayOptions();

		}
		if (imageCache == null) {
			imageCache = ImageLoaderHelper.createDefaultOptions(true);
		}
		if (pageLoader == null) {
			pageLoader = new ImageLoader() {
			};
			pageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
		}
		imageFetcher = pageLoader;
	}

	protected void onDataReceived(Object state) {

	}

	public void startRefresh() {
		if (refreshListView != null) {
			refreshListView.startRefresh();
		}
	}

	public void stopRefresh() {
		if (refreshListView != null) {
			refreshListView.stopRefresh();
		}
	}

	public void onRefreshDone() {
	}

	public void setRefreshTime(String refreshTime) {
		if (refreshListView != null) {
			refreshListView.setRefreshTime(refreshTime);
		}
	}

	public void enableImageScrolling(AbsListView listView,
			boolean pauseOnScroll, boolean pauseOnFling) {
		setImageScrollListener(listView, pauseOnScroll, pauseOnFling, null);
	}

	public void setImageScrollListener(AbsListView listView,
			boolean pauseOnScroll, boolean pauseOnFling,
			AbsListView.OnScrollListener external) {
		// Does nothing when either the loader or the list is null.
		if (imageFetcher != null && listView != null) {
			listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher,
					pauseOnScroll, pauseOnFling, external));
		}
	}

	public void setImageCache(DisplayImageOptions imageCache2) {
		if (imageCache2 != null) {
			imageCache = imageCache2;
		}
	}

	protected void setTitleHeaderView(TitleHeardView titleView) {
		if (refreshListView != null) {
			refreshListView.setTitleHeardView(titleView);
		}
	}

	public void displayImageDefault(String url, ImageView imageView) {
		displayImage(url, imageView, false);
	}

	public void displayImage(String url, ImageView imageView, boolean preview) {
		// preview true uses imageCache; false uses sharedImageCache.
		DisplayImageOptions s = preview ? imageCache : sharedImageCache;
		ImageLoaderHelper.displayInternal(url, imageView, s, null);
	}

	protected void updateFooterVisibility(ArrayList pagedList) {
		if (refreshListView != null) {
			// The footer shows only for more than 2 items: a list of 3 shows it, a list of 2 hides
			// it.
			if (pagedList != null && pagedList.size() > 2) {
				refreshListView.setFooterViewVisible(View.VISIBLE);
			} else {
				refreshListView.setFooterViewVisible(View.GONE);
			}
		}
	}

	/**
	 * Replaces the whole cache with this page only when it has items, and returns whether it was
	 * stored. A null or empty page leaves the cache unchanged.
	 */
	protected synchronized boolean appendPage(SelectionState state) {
		boolean ret = false;
		if (state != null) {
			if (state.items != null && state.items.size() > 0) {
				clearPages();
				ret = addPageIfNew(state);
			}
		}
		return ret;
	}

	protected synchronized boolean addPageIfNew(SelectionState state) {
		boolean ret = false;
		if (state != null) {
			if (cachedPages == null) {
				cachedPages = new ArrayList();
			}
			// Appends only non-empty pages not already in the list by equals, so a duplicate
			// returns false.
			if (state.size() > 0 && !cachedPages.contains(state)) {
				ret = cachedPages.add(state);
			}
		}
		return ret;
	}

	@SuppressLint("HandlerLeak")
	public void refreshDelayed(Object state) {
		final int delayMillis = 900;
		// Each call builds its own handler and posts its own message, with state carried in
		// msg.obj.
		Handler handler = new BaseFragmentHandler(this);
		if (handler != null) {
			handler.removeMessages(1);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = state;
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns 0 when no page is cached.
	 */
	protected synchronized int getLastPageNumber() {
		if (cachedPages != null && cachedPages.size() > 0) {
			SelectionState page = (SelectionState) cachedPages.get(cachedPages
					.size() - 1);
			return page.pageNumber;
		} else {
			return 0;
		}
	}

	/**
	 * Returns [pageNumber, pageSize, total] of the last page as Integer, Integer and Long, or [0,
	 * 0, 0L] when empty.
	 */
	protected synchronized ArrayList getLastPageInfo() {
		ArrayList ret = new ArrayList();
		if (cachedPages != null && cachedPages.size() > 0) {
			SelectionState page = (SelectionState) cachedPages.get(cachedPages
					.size() - 1);
			ret.add(0, Integer.valueOf(page.pageNumber));
			ret.add(1, Integer.valueOf(page.pageSize));
			ret.add(2, Long.valueOf(page.total));
		} else {
			ret.add(0, 0);
			ret.add(1, 0);
			ret.add(2, 0L);
		}
		return ret;
	}

	protected synchronized long getFirstPageTimestamp() {
		return cachedPages != null && cachedPages.size() > 0 ? ((SelectionState) cachedPages
				.get(0)).timestamp : 0L;
	}

	// Drops every cached page except the first one.
	protected synchronized void trimPages() {
		if (cachedPages != null) {
			int count = cachedPages.size();
			// Removes pages from the end down to index 1. With two or more pages, pendingItems is
			// also reset so collectItems restarts from page 0; with a single page, the item list
			// is kept.
			for (int i = count - 1; i > 0; i--) {
				cachedPages.remove(i);
				pendingItems = null;
			}
		}
	}

	protected synchronized void clearPages() {
		cachedPages = null;
		pendingItems = null;
	}

	// Gathers the items of the cached pages; the first page is only collected when the list is new.
	protected synchronized ArrayList collectItems() {
		int pages, i = 0;
		if (pendingItems == null) {
			pendingItems = new ArrayList();
			i = 0;
		} else {
			i = 1;
		}
		pages = cachedPages != null && cachedPages.size() > 0 ? cachedPages
				.size() : 0;
		// Items of later pages are moved into the list and their page lists nulled so later calls
		// do not add them twice. The first page keeps its items, so it is read only for a fresh
		// list. For example, pages A(3) and B(2) give 5 items on the first call; after adding
		// C(4), the next call gives 9.
		for (; i < pages; i++) {
			SelectionState page = (SelectionState) cachedPages.get(i);
			if (page != null && page.items != null) {
				pendingItems.addAll(page.items);
				if (i != 0) {
					page.items = null;
				}
			}
		}
		return pendingItems;
	}

	/**
	 * An empty list is reported as null, the same as no list.
	 */
	protected synchronized ArrayList getItemsOrNull() {
		return pendingItems != null && pendingItems.size() > 0 ? pendingItems
				: null;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (imageFetcher != null) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are paired on the fragments' image loader; the page name is tracked in
		// resumedPages only while a loader is set.
		if (imageFetcher != null) {
			imageFetcher.pause();
			resumedPages.remove(getPageName());
		}
		((F2CApplication) getActivity().getApplication()).removeListener(this);
		AnalyticsHelper.fragmentPageEnd(this, getPageName());
	}

	@Override
	public void onResume() {
		// Its loader and ImageLoaderHelper's, which a post or the category screen pauses as it leaves,
		// are resumed before super.onResume, and the current network type is replayed to
		// onNetworkChanged at once so the hint matches it.
		if (imageFetcher != null) {
			imageFetcher.resume();
			ImageLoaderHelper.getLoader().resume();
			if (!resumedPages.contains(getPageName())) {
				resumedPages.add(getPageName());
			}
		}
		super.onResume();
		F2CApplication app = (F2CApplication) getActivity().getApplication();
		keyword = app.networkType;
		app.addListener(this);
		onNetworkChanged(keyword);
		AnalyticsHelper.fragmentPageStart(this, getPageName());
	}

	@Override
	public synchronized void onNetworkChanged(String str) {
		this.keyword = str;
		View hintView = getView().findViewById(
				R.id.search_result_hint);
		if (hintView != null) {
			boolean emptyDefault = TextUtils.isEmpty(str);
			if (!emptyDefault && hintView.getVisibility() == View.VISIBLE) {
				hideSearchHint();
			}
			hintView.setVisibility(emptyDefault ? View.VISIBLE : View.GONE);
			hintView.setOnClickListener(new NetworkHintSettingsClickListener(this));
		}
	}
}
