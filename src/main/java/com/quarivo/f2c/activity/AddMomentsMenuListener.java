/*
 * Handles the per-image popup menu. The position comes from the pos extra of the menu item's
 * intent. Preview builds the list of image paths for BigPicActivity1, and delete passes the
 * position to removeImage.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.view.PopupMenuItem;

final class AddMomentsMenuListener implements ItemSelectListener {

	final AddMoments activity;

	AddMomentsMenuListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(PopupMenuItem item) {

		Intent intent = item.getIntent();
		// This stays -1 when the item has no intent, and showPic then returns without starting
		// anything.
		int pos = -1;

		if (intent != null) {

			pos = intent.getIntExtra("pos", -1);

		}

		switch (item.getId()) {

			case R.id.add_moments_menu_preview: {

				showPic(activity, pos);

				break;

			}

			case R.id.add_moments_menu_delete: {

				activity.removeImage(pos);

				break;

			}

			default:

				break;

		}

	}

	private void showPic(Context context, int curPostion) {

		ImageItem last = (ImageItem) activity.mList.get(activity.mList.size() - 1);
		// The trailing add tile (type 1) has no file, so it is left out of the count; for example,
		// 4 entries ending with the tile give 3 paths.
		int pithLen = last == null || last.type == 1 ? activity.mList.size() - 1 : activity.mList.size();
		String[] paths = new String[pithLen];
		for (int i = 0; i < pithLen; i++) {

			paths[i] = "file:///".concat(((ImageItem) activity.mList.get(i)).path);

		}

		if (context == null || paths == null || (curPostion < 0 || curPostion >= paths.length)) {

			return;

		}

		String[] list = new String[paths.length];
		for (int i = 0; i < paths.length; i++) {

			// Each entry joins the sized URL from appendSizeSuffix, which gets maxTextLength as
			// both dimensions, and the plain file URL, separated by a semicolon.
			list[i] = ApiRequestBuilder.appendSizeSuffix(paths[i], activity.maxTextLength, activity.maxTextLength) + ";" + paths[i];

		}

		Intent i = new Intent(context, BigPicActivity1.class);
		i.putExtra("image_list", list);
		i.putExtra("select_pos", curPostion);
		context.startActivity(i);

	}

}
