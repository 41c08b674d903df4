/*
 * Adapter that shows ListingItem rows as MouldItemView instances and keeps every built view in a
 * CardCache keyed by adapter position, instead of relying on ListView recycling. getView looks in
 * the cache first, builds and stores a view on a miss, and marks a hit as pending. While
 * scrolling, onScrollPositionChanged watches the first visible row and, after moves of more than
 * five rows near either end of the cached range, calls preloadItems to build up to ten more views
 * through getView. setListView must be called before scroll handling, range updates or header and
 * footer refreshes do anything; the lifecycle methods forward to the cache.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarivo.f2c.callback.ItemActionCallback;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.MouldItemView;

public class ArticleListAdapter extends AbstractListAdapter {

    /**
     * Row views keyed by adapter position, reached directly by callers as well as by the methods
     * below.
     */
    public CardCache preloader;
    private ListView listView;
    private ItemList items;
    private View.OnClickListener clickListener;
    private SparseArray heightCache = new SparseArray();
    private ItemActionCallback itemListener = null;
    private ImageLoader itemCallback;
    /**
     * First visible position when the last preload check fired; moves of five rows or fewer leave
     * it unchanged, so small scrolls add up until one passes five.
     */
    private int lastFirstVisible;
    private Context context;


    public ArticleListAdapter(Context context) {
        this.context = context;
        this.preloader = new CardCache(this);
    }

    public ArticleListAdapter(Context context, View pullRefreshView, View.OnClickListener clickListener
            , ItemActionCallback callback, ImageLoader imageLoaderHandler) {
        this(context);
        this.clickListener = clickListener;
        this.itemListener = callback;
        this.itemCallback = imageLoaderHandler;
    }

    /**
     * getView passes the adapter position as viewType, and bindView receives it as its position.
     * With the cache enabled the view only gets its data (mode 0); otherwise data and layout
     * happen together (mode 2).
     */
    protected View createItemView(int viewType, ListingItem item, boolean paying) {
        boolean usePreloader = preloader.isEnabled();
        MouldItemView view = new MouldItemView(context, item, itemCallback, itemListener);
        int mode = usePreloader ? 0 : 2;
        bindView(viewType, view, item, mode);
        return view;
    }

    public void refresh() {
        updateVisibleRange();
    }

    public void preloadItems(int status) {
        // Fills the cache by calling getView for positions near the cached range. Status 1 steps
        // back from the first key: first key 25 with 100 items gives start 15 and builds 15 to 24.
        // Status 2 goes on from the last key: last key 40 with 45 items builds 40 to 44. Any other
        // status builds nothing.
        int start = -1;
        int N = 0;
        if (status == 1) {
            preloader.trimCache(2);
            start = preloader.getFirstKey() - 10;
            if (start <= -1)
                start = 0;
            N = getCount();
            N = (N > 10) ? 10 : N;
        }
        if (status == 2) {
            preloader.trimCache(1);
            start = preloader.getLastKey();
            if (start <= -1)
                start = 0;
            N = getCount() - start;
            // A single remaining row is not preloaded; larger counts are then capped at ten.
            if (N == 1)
                N = 0;
            N = (N > 10) ? 10 : N;
        }

        if (N > 0) {
            for (int i = start, end = N + start; i < end; i++)
                getView(i, null, null);
        }
    }

    /**
     * Ignores its arguments and reads positions from the attached list, so it does nothing before
     * setListView.
     */
    public void onScrollPositionChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView == null)
            return;
        int currentFirstVisibleItem = listView.getFirstVisiblePosition();

        if (lastFirstVisible - currentFirstVisibleItem > 5) {
            lastFirstVisible = currentFirstVisibleItem;
            int lastPreloaded = preloader.getFirstKey();// 第一个预读位置
            // Upward move: preload backwards only when the first key is above 0 and the first
            // visible row lies no more than 50 past it.
            if (lastPreloaded > 0) {
                lastPreloaded += 50;
                // 如果当前位置 小于 上一个预读位置+50 则需要预读更多
                if (currentFirstVisibleItem <= lastPreloaded) {
                    preloadItems(1);
                }
            }
        } else if (currentFirstVisibleItem - lastFirstVisible > 5) {
            lastFirstVisible = currentFirstVisibleItem;
            //最后一个预读位置
            int lastPreloaded = preloader.getLastKey();
            int lastVisible = listView.getLastVisiblePosition();
            // Downward move: last key 120 and last visible row 75 trigger a forward preload, since
            // 75 is past 120 - 50 = 70.
            if (lastPreloaded > 50) {
                lastPreloaded -= 50;//回预读50个
                if (lastVisible > lastPreloaded) {
                    preloadItems(2);
                }
            }
        }
    }


    /**
     * 此方法用来在列表元素被设置到View上时调用，根据模式设置数据和/或重新布局
     */
    @Override
    protected void bindView(int position, View convertView, Placeholder item, int mode) {
        ListingItem listingItem = (ListingItem) item;
        if (mode == 0 || mode == 2) {
            // 在首次创建的时候需要设置数据
            ((MouldItemView) convertView).setItems(position, listingItem, itemCallback, clickListener, this);
        }

        if (mode == 1 || mode == 2) {
            // 重新布局
            ((MouldItemView) convertView).onConfirm();
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setItems(ItemList items) {
        // A null list is ignored. The old list is cleared before the new one is set, unless the
        // same list object is passed again.
        if (items == null) {
            return;
        }
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoading(boolean isLoading) {
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    public ListingItem getItemAt(int position) {
        return position > items.size() - 1 ? null : (ListingItem) items.get(position);
    }

    public void setPreloadEnabled(boolean enable) {
        preloader.setEnabled(enable);
    }

    public void updateVisibleRange() {
        if (listView != null) {
            int n = listView.getHeaderViewsCount();// 不计入 HeaderView(s)
            // With one header and list positions 3 to 8 on screen, evictRange receives adapter
            // positions 2 to 7.
            int first = listView.getFirstVisiblePosition() - n;
            int last = listView.getLastVisiblePosition() - n;
            preloader.evictRange(first, last);
        }
    }

    public void onResume() {
        preloader.requestRefresh();
    }

    public void onPause() {
        preloader.flushPending();
    }

    public void reset() {
        preloader.clear();
        lastFirstVisible = 0;
    }

    public void destroy() {
        preloader.release();
        // createItemView builds rows with this context, so no rows should be built after destroy.
        context = null;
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
        // Tells ListView not to recycle these rows; each built view stays in the cache under its
        // own position.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cache hit is only marked pending; a miss is built, stored and passed to recycleView.
        // Positions past the end return convertView unchanged, which is null when preloadItems
        // asks.
        View view = preloader.getView(position);
        ListingItem item = getItemAt(position);
        if (item == null) {
            return convertView;
        }
        if (view == null) {
            view = createItemView(position, item, true);
            preloader.putView(position, view);
            preloader.recycleView(position);
        } else {
            preloader.addPending(position);
        }
        view.setTag(item);
        return view;
    }

    public void refreshHeaders() {
        if (listView == null) {
            return;
        }
        int N = getCount();
        // Only positions that already have a cached MouldItemView are touched.
        for (int i = 0; i < N; i++) {
            View view = preloader.getView(i);
            ListingItem item = getItemAt(i);
            if (view != null && item != null && view instanceof MouldItemView) {
                ((MouldItemView) view).setupHeaderFooter(item);
            }
        }
    }

    public void refreshFooters() {
        if (listView == null) {
            return;
        }
        int N = getCount();
        // Same walk as refreshHeaders, refreshing each cached row's like icon instead.
        for (int i = 0; i < N; i++) {
            View view = preloader.getView(i);
            ListingItem item = getItemAt(i);
            if (view != null && item != null && view instanceof MouldItemView) {
                ((MouldItemView) view).refreshLikeIcon();
            }
        }
    }
}
