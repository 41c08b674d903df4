/*
 * Passes only successful image loads to AlbumSelectActivity.onLoadComplete with the URI and
 * bitmap. Start, failure and cancel events are ignored, so a failed image triggers no callback.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AlbumSelectImageListener implements ImageLoadingListener {

	final AlbumSelectActivity activity;

	AlbumSelectImageListener(AlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.onLoadComplete(imageUri, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
