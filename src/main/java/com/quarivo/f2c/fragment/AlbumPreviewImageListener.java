/*
 * Image-load listener that turns load results for the fragment's two image URLs into messages on
 * its timeout handler. The first URL sends message 2 on success or failure. The second sends 1 on
 * success and 0 on failure. URLs matching neither are ignored, and the start and cancel callbacks
 * do nothing.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AlbumPreviewImageListener implements ImageLoadingListener {
	
	final AlbumPreviewFragment fragment;
	
	AlbumPreviewImageListener(AlbumPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (imageUri.equals(fragment.imageUrls[0])) {
			// The loadFailed flag makes a successful load of the first URL post message 2 only
			// once, even if that image completes again.
			if (!fragment.loadFailed) {
				fragment.timeoutHandler.sendEmptyMessage(2);
				fragment.loadFailed = true;
			}
		} else if (imageUri.equals(fragment.imageUrls[1])) {
			fragment.timeoutHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (imageUri.equals(fragment.imageUrls[0])) {
			fragment.timeoutHandler.sendEmptyMessage(2);
		} else if (imageUri.equals(fragment.imageUrls[1])) {
			fragment.timeoutHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
