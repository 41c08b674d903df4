/*
 * Adds a camera image to the AddMoments grid the same way a picked image is added, placing it
 * before the trailing add tile. It also appends the activity's current tempUri to uriList.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

final class AddMomentsImageAddedCallback implements PathCallback {

	final AddMoments activity;

	AddMomentsImageAddedCallback(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onPathReady(String path) {

		Bitmap bitmap = FileUtils.decodeSampledBitmap(path, 100, 100);

		if (bitmap == null) {

			ToastUtils.show(activity, R.string.image_choose_error);

		} else {

			boolean addEmpty = true;
			int size = activity.mList.size();
			// Example: with 8 images and the add tile (size 9), the tile at index 8 is removed and
			// the image is appended, leaving 9 images and no tile.
			if (size != 0) {

				ImageItem last = (ImageItem) activity.mList.get(size - 1);
				if (last.type == 1) {

					addEmpty = false;

					// a full grid drops the trailing add button
					if (size == 9) {

						activity.mList.remove(8);
						addEmpty = true;

					}

				}

			}

			ImageItem item = new ImageItem();
			item.bitmap = bitmap;
			item.path = path;

			if (addEmpty) {

				activity.mList.add(item);

			} else {

				activity.mList.add(activity.mList.size() - 1, item);

			}

			// tempUri is read when the callback runs, not when the callback was created.
			activity.uriList.add(activity.tempUri);
			activity.refreshImageGrid();

		}

	}

}
