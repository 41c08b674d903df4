/*
 * Supplies list rows from a process-wide singleton whose views are kept in a shared static
 * CardCache, indexed by position. getView returns the cached view for a position if one exists and
 * marks it pending; otherwise it builds a MouldItemView, binds it, caches it and recycles it.
 * Scrolling calls onScrollPreload, which compares the first visible row with a saved checkpoint
 * and builds up to ten views ahead in the direction of travel. The list view, the listeners and
 * the items must be set before views are built, because each view is created with whatever
 * listeners are current.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarivo.f2c.callback.ItemActionCallback;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.MouldItemView;

public class PreloadListAdapter extends AbstractListAdapter {
	private static PreloadListAdapter instance = null;

	/**
	 * Creates the instance and cache only once; appContext is filled again only after release has
	 * cleared it.
	 */
	public static synchronized PreloadListAdapter getInstance(Context context) {
		if (instance == null)
			instance = new PreloadListAdapter();
		if (appContext == null)
			appContext = context;
		if (viewCache == null)
			viewCache = new CardCache(instance);
		return instance;
	}

	public static CardCache viewCache;
	public ListingItem getItemAt(int position) {
		// Returns null for a position past the end of the items.
		if (!(position > items.size() - 1))
			return (ListingItem) items.get(position);
		return null;

	}

	private ListView listView;
	private SparseArray sparseCache = new SparseArray<View>();
	private ImageLoader itemCallback;
	public void onStart() {

	}

	// Preloads item views once the list has scrolled more than five rows away from the last checkpoint.
	public void onScrollPreload(int index, int childCount, int total) {

		if (listView != null) {
			int offset = listView.getFirstVisiblePosition();
			// Example: with a checkpoint of 20, a first visible row of 12 gives 8 > 5, so the list
			// has moved up. It preloads backwards if the first cached key is above 0 and within 50
			// rows of the current first visible row.
			if (lastFirstVisible - offset > 5) {
				lastFirstVisible = offset;
				int index2 = 50;
				int top = viewCache.getFirstKey();
				if (top > 0 && offset <= top + index2)
					preloadItems(1);
			} else if (offset - lastFirstVisible > 5) {
				// The checkpoint starts at 0, so the first scroll past row 5 takes this branch.
				lastFirstVisible = offset;
				int index2 = 50;
				int last = viewCache.getLastKey();
				offset = listView.getLastVisiblePosition();
				// Preloads forwards only when the last cached key is above 50 and the last visible
				// row is within 50 rows of it.
				if (last > index2 && offset > last - index2)
					preloadItems(2);
			}
		}
	}

	// which == 1 loads up to 10 views before the first cached one, which == 2 up to 10 after the last.
	public void preloadItems(int which) {
		// Example for which == 1: a first cached key of 35 gives start 25, and count is the lesser
		// of 10 and the item total, so rows 25 to 34 are built.
		int start = -1;
		int count = 0;
		if (which == 1) {
			viewCache.trimCache(2);
			start = viewCache.getFirstKey() - 10;
			if (start <= -1)
				start = 0;
			count = getCount();
			if (count > 10)
				count = 10;
		}
		if (which == 2) {
			viewCache.trimCache(1);
			// Example for which == 2: a last cached key of 40 with 100 items gives start 40 and
			// count 60, capped to 10, so rows 40 to 49 are built. A remaining count of exactly 1
			// is dropped, and a negative count builds nothing.
			start = viewCache.getLastKey();
			if (start <= -1)
				start = 0;
			count = getCount() - start;
			if (count == 1)
				count = 0;
			if (count > 10)
				count = 10;
		}
		if (count > 0) {
			// count becomes the exclusive end index; each getView call adds any missing view to
			// the cache.
			count += start;
			for (int i = start; i < count; ++i)
				getView(i, null, null);
		}
	}

	protected View createCachedView(int position, ListingItem item, boolean alpha) {
			
			// When the cache is disabled the view is bound in mode 2, which binds the data and
			// also calls onConfirm; when it is enabled, only the data is bound.
			boolean flag = viewCache.isEnabled();
			View view = new MouldItemView(appContext, item, itemCallback, loadListener);
			bindView(position, view, item, flag ? 0 : 2);
			
			viewCache.putView(position, view);
			viewCache.recycleView(position);
			view.setTag(item);
			return view;
	}

	protected View createItemView(int position, ListingItem item, boolean addAnim) {
		boolean flag = viewCache.isEnabled();
		View view = new MouldItemView(appContext, item, itemCallback, loadListener);
		bindView(position, view, item, flag ? 0 : 2);
		return view;
	}
	@Override
	protected void bindView(int position, View view, Placeholder item,int mode) {
		
		// Mode 0 sets the item data, mode 1 only calls onConfirm, and mode 2 does both.
		ListingItem data = (ListingItem) item;

		if (mode == 0 || mode == 2) {
			((MouldItemView) view).setItems(position, data,itemCallback, clickListener, this);
		}
		
		if (mode == 1 || mode == 2) {
			((MouldItemView) view).onConfirm();
		}
		
	}

	/**
	 * Checkpoint of the first visible row, compared against by onScrollPreload and reset by
	 * clearCache.
	 */
	private int lastFirstVisible;
	private static Context appContext;
	private ItemList items;
	private View.OnClickListener clickListener;
	
	private ItemActionCallback loadListener = null;

	public void setListeners(View v, View.OnClickListener clickListener,
			ItemActionCallback loadListener,ImageLoader itemCallback) {
		this.clickListener = clickListener;
		this.loadListener = loadListener;
		this.itemCallback = itemCallback;
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * A null list is ignored. The previous list is cleared before the new one is kept, and the
	 * list view is then told to refresh.
	 */
	public void setItems(ItemList items) {
		if (items != null) {
			if (this.items != null) {
				this.items.clear();
			}
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public void setPreloadEnabled(boolean enabled) {
		viewCache.setEnabled(enabled);
	}

	public void pauseLoading() {
		viewCache.requestRefresh();
	}

	public void resumeLoading() {
		viewCache.flushPending();
	}

	public void putExtra(String key, Object obj, int flag) {
		if (viewCache != null && key != null && obj != null)
			viewCache.putImage(key, obj, flag);
	}

	public void onVisibilityChanged(boolean visibility) {

	}

	public void clearCache() {
		viewCache.clear();
		lastFirstVisible = 0;
	}
	
	/**
	 * The instance and the cache object survive; only appContext is cleared, and the next
	 * getInstance call supplies it again.
	 */
	public void release() {
		viewCache.release();
		appContext = null;
	}

	/**
	 * Runs only when a list view is set, and touches only positions that already have a cached
	 * MouldItemView.
	 */
	public void refreshHeadersFooters() {
		if (listView != null) {
			int total = getCount();
			for (int i = 0; i < total; ++i) {
				View view = viewCache.getView(i);
				ListingItem item = getItemAt(i);
				if (view != null && item != null
						&& view instanceof MouldItemView)
					((MouldItemView) view).setupHeaderFooter(item);
			}
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type -1.
		return -1;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		// The cache is checked before the item lookup. For a position with no item, the passed-in
		// view is returned unchanged.
		View view = viewCache.getView(position);
		ListingItem item = getItemAt(position);
		
		
		if (item != null) {
			if (view == null) {
				view = createItemView(position, item, true);
				viewCache.putView(position, view);
				viewCache.recycleView(position);
			}else{
				// A view that is already cached is not rebound here; it is queued on the cache as
				// pending instead.
				viewCache.addPending(position);
			}
			
			view.setTag(item);
			v = view;
		}
		return v;
	}

	public void refreshPendingItems() {
		if (listView != null) {
			int total = getCount();
			for (int i = 0; i < total; ++i) {
				View view = viewCache.getView(i);
				ListingItem item = getItemAt(i);
				if (view != null && item != null
						&& view instanceof MouldItemView) {
					MouldItemView miv = (MouldItemView) view;
					// The dirty flag is cleared before rebinding, so each dirty view is rebound
					// once per call.
					if (miv.dirty) {
						miv.dirty = false;
						miv.bindItemViews(item);
					}
				}
			}
		}
	}

	public void notifyItemsUpdated() {
		if (listView != null) {
			int total = getCount();
			for (int i = 0; i < total; ++i) {
				View view = viewCache.getView(i);
				ListingItem item = getItemAt(i);
				if (view != null && item != null
						&& view instanceof MouldItemView) {
					((MouldItemView) view).refreshLikeIcon();
				}
			}
		}
	}

}
