/*
 * Immutable pair of cached image data and a card position; CardImageCache sizes entries by the
 * data and evicts them by the position.
 */
package com.quarivo.f2c.image.loader.cache.memory;

/**
 * 卡片图片缓存项: 缓存数据及其对应的卡片位置
 */
public class CardImageEntry {

	/**
	 * 缓存数据 (Bitmap, 或指向 Bitmap 的引用)
	 */
	public final Object data;

	/**
	 * 对应的卡片位置
	 */
	public final int imageIndex;

	public CardImageEntry(Object data, int imageIndex) {
		this.data = data;
		this.imageIndex = imageIndex;
	}
}
