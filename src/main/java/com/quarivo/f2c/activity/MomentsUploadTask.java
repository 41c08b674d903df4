/*
 * Packages a moment for upload and starts the upload service. uploadMoments has
 * ShareMessageManager prepare a share directory from the grid list, the image paths and the text
 * fields, then clears the image loader cache folder. onPostExecute passes the returned path to
 * startUploadService.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.content.Intent;

import com.quarivo.f2c.common.FileNetloader;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.io.File;
import java.util.List;

final class MomentsUploadTask extends CompatAsyncTask {

	final AddMoments moments;
	final Context context;
	/**
	 * These values are fixed at construction, while mList, ids and nickName are read from the
	 * activity when the upload runs.
	 */
	final List imagePaths;
	final String title;
	final String content;
	final String extra1;
	final String extra2;

	MomentsUploadTask(AddMoments moments, Context context, List imagePaths, String title, String content, String extra1, String extra2) {

		this.moments = moments;
		this.context = context;
		this.imagePaths = imagePaths;
		this.title = title;
		this.content = content;
		this.extra1 = extra1;
		this.extra2 = extra2;

	}

	@Override
	protected Object doInBackground(Object[] params) {

		return uploadMoments();
	}

	@Override
	protected void onPostExecute(Object result) {

		startUploadService((String) result);

	}

	protected String uploadMoments(Void... params) {

		String path = ShareMessageManager.getInstance().prepareShareDir(context, moments.mList, imagePaths, moments.ids, moments.nickName.trim(), title, content, extra1, extra2, AddMoments.fromFlag);

		ImageLoaderHelper.clearCacheFolder();

		return path;

	}

	protected void startUploadService(String path) {

		// A null path from prepareShareDir starts no service.
		if (path != null) {

			Intent intent = new Intent(moments, FileNetloader.class);
			intent.putExtra("PATH", path);
			intent.putExtra("TYPE", "upimg");
			// IMGPATH points to the moments_img folder inside the app's cache directory.
			intent.putExtra("IMGPATH", (FileUtils.getCacheDirectory(moments)).getPath().concat(File.separator).concat("moments_img"));
			// fromFlag 0 marks the upload with the ring extra, and any other value marks it with
			// the community extra.
			if (AddMoments.fromFlag == 0) {

				intent.putExtra("ring", "true");

			} else {

				intent.putExtra("community", "true");

			}
			moments.startService(intent);

		}

	}

}
