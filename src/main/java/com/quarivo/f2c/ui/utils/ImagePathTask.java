package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.os.Handler;

/**
 * The Runnable impl to resolve the local path of the specified uri or url. used
 * with ImageLoaderHelper.
 * 
 */
final class ImagePathTask implements Runnable {

	final Context context;

	final ImageSource source;

	final Handler handler;

	final PathCallback callback;

	/**
	 * Carries what the worker thread needs; the handler must belong to the thread that should
	 * receive the result.
	 */
	ImagePathTask(Context context, ImageSource imageSource, Handler handler,
			PathCallback callback) {
		this.context = context;
		this.source = imageSource;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Blocking network or file IO runs here, off the UI thread.
		String path = ImageLoaderHelper.resolveLocalPath(context, source);
		// The path may be null when the download failed.
		handler.post(new PathResultPoster(this, path));
	}

}
