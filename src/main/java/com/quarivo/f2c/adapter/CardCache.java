/*
 * Keeps per-position item views and a size-bounded image cache for a card list, and tracks which
 * positions need reloading. Positions move through three lists. addPending and recycleView queue
 * positions in pendingIds. flushPending moves them, reversed, into readyCards and posts a
 * VisibleItemsUpdater on a Handler. loadedIds holds positions already loaded and stops addPending
 * from queuing them again. setEnabled(true) must run before the queue methods because it creates
 * those lists. clear, trimCache and release drop views and call onHide on MouldItemView ones. The
 * queue lists are guarded by lock; readyCards is guarded by the instance monitor.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.quarivo.f2c.image.loader.cache.memory.CardImageCache;
import com.quarivo.f2c.image.loader.cache.memory.CardImageEntry;
import com.quarivo.f2c.view.MouldItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 缓存卡片管理器
 * 
 */
public class CardCache {

	/**
	 * 日志标志
	 */
	private final String tag = "BaseCardCache";

	/**
	 * 视图缓存
	 */
	private HashMap views;

	/**
	 * Guards pendingIds and the loadedIds checks in addPending, recycleView and flushPending.
	 * readyCards uses the instance monitor instead, so flushPending holds both, taking lock first.
	 */
	private Object lock = new Object();

	/**
	 * 删除项计数
	 */
	private int removedCount = 0;

	/**
	 * 图片缓存管理器
	 */
	CardImageCache imageCache;

	/**
	 * 是否可用
	 */
	private boolean enabled;

	/**
	 * 是否已经释放
	 */
	boolean released = false;

	/**
	 * 列表库
	 */
	AbstractListAdapter cardSource;

	/**
	 * 控制器中的ID集合
	 */
	ArrayList<Integer> loadedIds;

	/**
	 * 待添加控制器的ID
	 */
	private ArrayList<Integer> pendingIds;

	/**
	 * 已完成渲染完毕视图的ID
	 */
	private ArrayList<Object> readyCards;

	/**
	 * Handler
	 */
	Handler handler;

	/**
	 * 更新视图任务
	 */
	Runnable refreshTask;

	/**
	 * 是否需要发起重新载入请求
	 */
	boolean needsRefresh = false;

	/**
	 * 最大缓存视图数量
	 */
	private int maxCachedViews = 40;

	/**
	 * 构造函数
	 * 
	 * @param source
	 *            渲染卡片的列表源
	 */
	public CardCache(AbstractListAdapter source) {
		cardSource = source;
		// views and imageCache exist from construction, but the position lists stay null until
		// setEnabled(true).
		initCaches();
	}

	/**
	 * 向缓存中逆序添加卡片位置索引
	 * 
	 * @param source
	 *            卡片位置索引队列
	 */
	private synchronized void addAllReversed(ArrayList<Integer> source) {
		// Appends in reverse after whatever readyCards already holds: source [3, 4, 5] adds 5, 4,
		// 3. After release readyCards is null, so nothing is added.
		if (source != null && readyCards != null) {
			int size = source.size();
			for (int i = size - 1; i >= 0; i--) {
				readyCards.add(source.get(i));
			}
		}
	}

	/**
	 * 初始化各类型缓存管理器
	 */
	@SuppressLint("UseSparseArrays")
	private void initCaches() {
		views = new HashMap();
		// 默认为2M
		int maxSize = 2048 * 1024;
		// 2048 * 1024 = 2097152 is the limit passed to CardImageCache.
		imageCache = new CardImageCache(maxSize);
	}

	/**
	 * Returns true only when there was something to clear; a null or empty cache is left
	 * untouched.
	 */
	private boolean releaseImageCache() {
		if (imageCache != null && imageCache.size() > 0) {
			imageCache.clear();
			return true;
		} else {
			return false;
		}
	}

	final synchronized void clearPendingCards() {
		if (readyCards != null) {
			readyCards.clear();
		}
	}

	final synchronized boolean hasPendingCards() {
		return readyCards != null && readyCards.size() > 0;
	}

	/**
	 * The Handler and updater are created on the first call only, so the Handler is bound to the
	 * Looper of that calling thread and later posts reuse it. The flag set by requestRefresh is
	 * reset here.
	 */
	private void scheduleRefresh() {
		needsRefresh = false;
		if (refreshTask == null) {
			handler = new Handler();
			refreshTask = new VisibleItemsUpdater(this);
		}
		handler.post(refreshTask);
	}

	/**
	 * 获取缓存的视图
	 */
	protected View getCachedView(Integer key) {
		// The key is a card position; returns null when no view is stored for it.
		return views != null ? (View) views.get(key) : null;
	}

	public void clear() {
		if (views != null && views.size() > 0) {
			// Each view is hidden before its entry is removed, so every MouldItemView gets onHide
			// when it leaves the cache.
			Iterator it = views.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				View v = (View) pairs.getValue();
				if (v instanceof MouldItemView) {
					((MouldItemView) v).onHide();
				}
				it.remove(); // 避免出现ConcurrentModificationExceptions
			}
		}
		// Resetting the count lets the next recycleView post a new DeferredRefresher.
		removedCount = 0;
		if (loadedIds != null) {
			loadedIds.clear();
		}
		releaseImageCache();
	}

	/**
	 * 清理视图列表
	 * 
	 * @param type
	 *            表项位置: 0:无特殊指定（默认）;1:取头部前N项;2:取尾部后N项
	 */
	public void trimCache(int type) {
		if (views != null && views.size() > 0) {
			int totalCount = views.size();
			// Runs only when at least maxCachedViews (40) views are stored. It removes max(size -
			// 40, 20) views from the low end (type 1) or the high end (type 2) of the sorted
			// positions; type 0 removes none. Example: 45 views gives n = 5, which is raised to
			// 20. Type 2 then gives start 25 and removes sorted keys 25 to 44, the 20 highest
			// positions.
			if (totalCount >= maxCachedViews) {
				int n = totalCount - maxCachedViews;
				if (n <= 20) {
					n = 20;
				}
				int start = -1;
				if (type == 1) {
					start = 0;
				}
				if (type == 2) {
					start = totalCount - n;
				}
				if (start >= 0) {
					Integer[] removedKeys = (Integer[]) views.keySet().toArray(
							new Integer[0]);
					// Sorting makes an index range match a position range. Because n never exceeds
					// the size, start + n stays within the array for both types.
					Arrays.sort(removedKeys);
					int end = start + n;
					for (int i = start; i < end; i++) {
						View v = (View) views.remove(removedKeys[i]);
						if (v instanceof MouldItemView) {
							((MouldItemView) v).onHide();
						}
					}
				}
			}
		}
	}

	/**
	 * 清理指定位置范围内的图片缓存
	 * 
	 * @param start
	 *            清理开始位置
	 * @param end
	 *            清理结束位置
	 */
	public void evictRange(int start, int end) {
		// Clears the whole loadedIds list, not only the positions from start to end, so every
		// position can be queued again by addPending. Nothing happens when imageCache is null, for
		// example after release.
		if (imageCache != null) {
			imageCache.removeRange(start, end);
			// 将已经加载的数据从访问队列中移除
			if (loadedIds != null) {
				loadedIds.clear();
			}
		}

	}

	/**
	 * 设置View
	 */
	protected void putView(int id, View view) {
		// Overwrites any view already stored for id, and the replaced view gets no onHide.
		if (views != null) {
			views.put(id, view);
		}
	}

	/**
	 * 向图片缓存管理器中添加缓存项
	 * 
	 * @param key
	 *            缓存Key
	 * @param data
	 *            缓存数据
	 * @param imageIndex
	 *            对应的卡片位置
	 */
	public void putImage(String key, Object data, int imageIndex) {
		// Ignored while disabled, so images put before setEnabled(true) are not cached.
		if (enabled && imageCache != null) {
			CardImageEntry cacheData = new CardImageEntry(
					data, imageIndex);
			imageCache.put(key, cacheData);
		}
	}

	/**
	 * 启用/禁用缓存功能
	 * 
	 * @param enable
	 *            启用为true
	 */
	public void setEnabled(boolean enable) {
		// Disabling keeps the existing lists. Enabling replaces them with empty ones and resets
		// the recycle count and refresh flag, which discards anything queued. released is cleared
		// either way.
		enabled = enable;
		released = false;
		if (enable) {
			removedCount = 0;
			needsRefresh = false;
			loadedIds = new ArrayList<Integer>();
			pendingIds = new ArrayList<Integer>(); // 待加载卡片位置
			readyCards = new ArrayList<Object>(); // 已加载卡片位置
		}
	}

	/**
	 * 获取首Key
	 * 
	 * @return 首Key
	 */
	public int getFirstKey() {
		// Returns the smallest stored position, or -1 when no views are stored; the keys are
		// copied and sorted on every call.
		int res = -1;
		if (views != null && views.size() > 0) {
			Integer[] indexes = (Integer[]) views.keySet().toArray(
					new Integer[0]);
			Arrays.sort(indexes);
			res = indexes[0];
		}
		return res;
	}

	/**
	 * 获取相应位置的视图
	 * 
	 * @param position
	 *            卡片位置（0开始）
	 * @return 视图
	 */
	protected View getView(int position) {
		return views != null ? (View) views.get(position) : null;
	}

	/**
	 * 获取尾Key
	 * 
	 * @return 尾Key
	 */
	public int getLastKey() {
		// Works like getFirstKey but returns the largest position; for example, keys {7, 3, 12}
		// give 12.
		int res = -1;
		if (views != null && views.size() > 0) {
			int count = views.size();
			Integer[] indexes = (Integer[]) views.keySet().toArray(
					new Integer[0]);
			Arrays.sort(indexes);
			res = indexes[count - 1];
		}
		return res;
	}

	/**
	 * 将卡片位置添加到待处理项目中
	 * 
	 * @param pos
	 *            卡片位置
	 */
	protected void addPending(int pos) {
		// A position already in loadedIds is skipped, but pendingIds itself may receive
		// duplicates. pendingIds is non-null here because enabled only becomes true through
		// setEnabled(true).
		if (enabled) {
			synchronized (lock) {
				Integer imageIndex = pos;
				if (loadedIds == null || !loadedIds.contains(imageIndex)) {
					pendingIds.add(imageIndex);

				}
			}
		}
	}

	protected void recycleView(int position) {
		if (isEnabled()) {
			synchronized (lock) {
				Integer index = position;
				// The recycled position is queued for reload and dropped from loadedIds, so
				// addPending will accept it again.
				if (pendingIds != null) {
					pendingIds.add(index);
				}
				if (loadedIds != null) {
					loadedIds.remove(index);
				}
				// Only the first recycle after a reset posts a DeferredRefresher, 1000 ms later,
				// on a new Handler tied to the calling thread's Looper. The count is reset by
				// clear, release and setEnabled(true).
				removedCount++;
				if (removedCount == 1) {
					new Handler().postDelayed(new DeferredRefresher(this),
							1000L);
				}
			}
		}
	}

	protected boolean isEnabled() {
		return enabled;
	}

	/**
	 * 请求重新显示以刷新视图
	 */
	public void requestRefresh() {
		needsRefresh = true;
	}

	/**
	 * 发送更新视图任务
	 */
	public void flushPending() {
		if (enabled) {
			synchronized (lock) {
				if (pendingIds != null && pendingIds.size() > 0) {
					// pendingIds is copied and emptied under lock, so positions queued after this
					// point wait for the next flush. Nothing is posted when no positions are
					// pending.
					ArrayList<Integer> pendingItems = (ArrayList<Integer>) pendingIds
							.clone();
					pendingIds.clear();
					addAllReversed(pendingItems);
					scheduleRefresh();
				}
			}
		}
	}

	public void release() {
		// After release readyCards is null, so hasPendingCards returns false and addAllReversed
		// ignores input until setEnabled(true) creates new lists.
		released = true;
		removedCount = 0;
		synchronized (this) {
			if (readyCards != null) {
				readyCards.clear();
			}
			readyCards = null;
		}
		// imageCache is set to null before clear() runs, so clear() finds no image cache to empty
		// and the reference is simply dropped.
		imageCache = null;
		clear();
	}
}
