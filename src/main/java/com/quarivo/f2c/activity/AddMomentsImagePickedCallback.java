/*
 * Adds an image picked from a known URI to the AddMoments grid. The path is decoded with a 100 by
 * 100 target, and a toast is shown on failure. Otherwise the image is placed before the trailing
 * add tile and its URI is appended to uriList.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

final class AddMomentsImagePickedCallback implements PathCallback {

	final AddMoments moments;
	/**
	 * This is fixed at construction, so the URI recorded is the one this pick came from.
	 */
	final Uri uri;

	AddMomentsImagePickedCallback(AddMoments moments, Uri uri) {

		this.moments = moments;
		this.uri = uri;

	}

	@Override
	public void onPathReady(String path) {

		Bitmap bitmap = FileUtils.decodeSampledBitmap(path, 100, 100);

		if (bitmap == null) {

			ToastUtils.show(moments, R.string.image_choose_error);

		} else {

			// With nine entries ending in the add tile, the tile is removed so that the grid holds
			// nine images.
			boolean addEmpty = true;
			int size = moments.mList.size();
			if (size != 0) {

				ImageItem last = (ImageItem) moments.mList.get(size - 1);
				if (last.type == 1) {

					addEmpty = false;

					// a full grid drops the trailing add button
					if (size == 9) {

						moments.mList.remove(8);
						addEmpty = true;

					}

				}

			}

			ImageItem item = new ImageItem();
			item.bitmap = bitmap;
			item.path = path;

			if (addEmpty) {

				moments.mList.add(item);

			} else {

				moments.mList.add(moments.mList.size() - 1, item);

			}

			moments.uriList.add(uri);
			moments.refreshImageGrid();

		}

	}

}
