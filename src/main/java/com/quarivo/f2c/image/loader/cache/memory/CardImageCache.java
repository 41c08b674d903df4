/*
 * Keeps card images in an LruCache whose capacity is counted in bitmap bytes, and lets callers
 * drop every entry whose card position falls outside a window.
 */
package com.quarivo.f2c.image.loader.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 卡片图片缓存: 按字节计算大小, 超过上限时最久未用的项先被移除
 */
public class CardImageCache extends LruCache<String, CardImageEntry> {

	public CardImageCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * A Reference is unwrapped first. A cleared reference, an empty bitmap or non-Bitmap data
	 * counts as 1, so every entry takes up some capacity.
	 */
	@Override
	protected int sizeOf(String key, CardImageEntry entry) {
		Object data = entry.data;
		if (data instanceof Reference) {
			data = ((Reference) data).get();
		}
		if (data instanceof Bitmap) {
			return Math.max(((Bitmap) data).getByteCount(), 1);
		}
		return 1;
	}

	public void clear() {
		evictAll();
	}

	/**
	 * 移除卡片位置在 [start, end] 之外的缓存项, 返回被移除项的卡片位置
	 */
	public ArrayList evictRange(int start, int end) {
		ArrayList removed = new ArrayList();
		// Iterates a snapshot copy, so calling remove() on the live cache does not disturb the
		// loop. Example: with range 3..5 and entries at 2, 4 and 7, the entries at 2 and 7 are
		// removed.
		Iterator it = snapshot().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry item = (Map.Entry) it.next();
			CardImageEntry entry = (CardImageEntry) item.getValue();
			if (entry.imageIndex < start || entry.imageIndex > end) {
				remove((String) item.getKey());
				removed.add(entry.imageIndex);
			}
		}
		return removed;
	}

	public void removeRange(int start, int end) {
		evictRange(start, end);
	}
}
