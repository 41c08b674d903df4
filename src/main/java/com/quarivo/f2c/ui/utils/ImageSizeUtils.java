/*
 * Reads an image file's pixel width or height by decoding only its header, so no bitmap memory is
 * allocated; a null or empty path gives 0.
 */
package com.quarivo.f2c.ui.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 
 * ImageSizeUtils
 *
 */
public class ImageSizeUtils {

	/**
	 * 获取图片分辨率的宽度
	 */
	public static int getImageWidth(String filePath) {
		int imageWidth = 0;

		if (TextUtils.isEmpty(filePath)) {
			return imageWidth;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();

		// With bounds-only decoding, decodeFile fills outWidth and outHeight without building the
		// bitmap.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);

		// This is -1 rather than 0 when the file cannot be decoded.
		imageWidth = options.outWidth;
		return imageWidth;
	}

	/**
	 * 获取图片分辨率的高度
	 */
	public static int getImageHeight(String filePath) {
		int imageHeight = 0;

		if (TextUtils.isEmpty(filePath)) {
			return imageHeight;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);

		imageHeight = options.outHeight;
		return imageHeight;
	}

}
