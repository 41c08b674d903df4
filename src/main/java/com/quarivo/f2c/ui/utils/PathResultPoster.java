package com.quarivo.f2c.ui.utils;

/**
 * Runnable implementation to dispatch path result event in UI Thread.
 * 
 */
class PathResultPoster implements Runnable {

	final ImagePathTask task;

	final String path;

	PathResultPoster(ImagePathTask task, String path) {
		this.task = task;
		this.path = path;
	}

	@Override
	public void run() {
		// Dismisses the shared dialog before calling back, so the next resolvePath can start.
		if (ImageLoaderHelper.loadingDialog != null)
			ImageLoaderHelper.loadingDialog.dismiss();
		task.callback.onPathReady(path);
	}

}
