/*
 * Adds a camera photo to the AddMoments image grid. The file is decoded with a 100 by 100 target,
 * and a toast is shown if decoding fails. Otherwise the new item goes before the trailing add
 * tile, and that tile is dropped when the grid reaches nine entries.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

final class AddMomentsCameraCallback implements PathCallback {

	final AddMoments activity;

	AddMomentsCameraCallback(AddMoments activity) {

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
			// Example: 3 photos plus the add tile (size 4) inserts the photo at index 3, so the
			// tile stays last; 8 photos plus the tile (size 9) removes the tile and appends,
			// giving 9 photos.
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

			activity.refreshImageGrid();

		}

	}

}
