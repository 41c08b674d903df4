/*
 * Handles taps on grid cells. Audio stops first, and then the Integer position in the view's tag
 * selects the item: the add tile (type 1) opens photo options, other items open the image menu,
 * and untagged views are ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ImageItem;

final class AddMomentsImageClickListener implements View.OnClickListener {

	final AddMoments activity;

	AddMomentsImageClickListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.stopAudio();

		Integer pos = (Integer) v.getTag();
		if (pos != null) {

			ImageItem item = activity.getImageItem(pos.intValue());
			if (item.type == 1) {

				activity.showPhotoOptions();

			} else {

				activity.showImageMenu(v, pos);

			}

		}

	}

}
