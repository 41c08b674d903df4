/*
 * Clears the image loader's memory cache on its own thread when started with start(). Calling
 * run() directly would do the same work on the caller's thread.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * Started when the post detail finishes: frees the images it loaded off the UI thread.
 */
class BackgroundTask extends Thread {
	final CommunityPostDetail detail;

	BackgroundTask(CommunityPostDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		ImageLoaderHelper.clearMemoryCache();
	}
}
