/*
 * Builds the album grid on the UI thread when message 1 arrives, which AlbumImageLoader sends once
 * its scan ends; it also dismisses the progress dialog.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.adapter.AlbumGridAdapter;

class AlbumHomeHandler extends Handler {

	final AlbumHomeActivity activity;

	AlbumHomeHandler(AlbumHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The static flag picks which map the loader filled: videoMap with thumbnail records,
			// or albumMap with plain paths per folder.
			if (AlbumHomeActivity.useSerializedData) {
				activity.albumList = activity.buildAlbumsWithThumbs(activity.videoMap);
			} else {
				activity.albumList = activity.buildAlbums(activity.albumMap);
			}
			// A new adapter is built from the fresh album list on every message.
			activity.albumAdapter = new AlbumGridAdapter(activity, activity.albumList, activity.gridView);
			activity.gridView.setAdapter(activity.albumAdapter);
			break;
		}
	}

}
