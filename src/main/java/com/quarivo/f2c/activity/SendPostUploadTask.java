/*
 * Background task that prepares a moment for upload and hands it to a service. In the background,
 * ShareMessageManager builds a share folder from the activity's images, ids and trimmed nickname
 * plus the given items, text and path, and the image cache folder is cleared. When the task
 * finishes, the returned folder id, if any, starts FileNetloader with that path, the upimg type
 * and the moments_img cache folder.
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

class SendPostUploadTask extends CompatAsyncTask
{
	final HomeSendPostActivity activity;
	final Context context;
	final List items;
	final String text;
	final String path;

	SendPostUploadTask(HomeSendPostActivity activity, Context context, List items, String text, String path)
	{
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.text = text;
		this.path = path;
	}

	protected String uploadMoment(Void... params)
	{
		// 准备文件夹
		String guid = ShareMessageManager.getInstance().prepareShareDir(context, activity.imageItems, items, activity.ids, activity.nickName.trim(), text, "", "", path, 3);
		ImageLoaderHelper.clearCacheFolder();
		return guid;
	}

	protected void onUploadFinished(String result)
	{
		// A null folder id from preparation starts no service.
		if (null != result)
		{
			// 转入后台发放
			Intent intent = new Intent(context, FileNetloader.class);
			intent.putExtra("PATH", result);
			intent.putExtra("TYPE", "upimg");
			intent.putExtra("IMGPATH", FileUtils.getCacheDirectory(context).getPath().concat(File.separator).concat("moments_img"));
			intent.putExtra("homeactivity", "true");
			context.startService(intent);
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		// The generic params array is cast to Void[] and passed on; uploadMoment does not read it.
		return uploadMoment((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onUploadFinished((String) result);
	}
}
