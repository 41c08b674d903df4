/*
 * Handles the image popup menu on the send-post screen. Preview opens BigPicActivity1 over all
 * picture entries at the tapped position; delete passes that position to removeImageItem. The
 * position comes from the menu item's intent extra "pos" and is -1 when missing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.view.PopupMenuItem;
import com.quarivo.f2c.view.ItemSelectListener;

class ImageActionListener implements ItemSelectListener {
	final HomeSendPostActivity activity;

	ImageActionListener(HomeSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(PopupMenuItem item) {
		int pos = -1;
		Intent intent = item.getIntent();
		if (intent != null)
			pos = intent.getIntExtra("pos", -1);

		switch (item.getId()) {
		case R.string.bb_image_preview:
			int size;
			// A trailing type 1 entry is left out of the preview; for example, [pic, pic, type 1]
			// gives size 2.
			ImageItem lastItem = (ImageItem) activity.imageItems.get(activity.imageItems.size() - 1);
			if (lastItem != null && lastItem.type != 1) {
				size = activity.imageItems.size();
			} else {
				size = activity.imageItems.size() - 1;
			}

			String[] list = new String[size];
			for (int i = 0; i < size; i++) {
				list[i] = "file:///".concat(((ImageItem) activity.imageItems.get(i)).path);
			}

			if (activity.context == null || list == null)
				return;

			// Out-of-range positions, including the default of -1, open nothing.
			if (pos >= 0 && pos < list.length) {
				String[] finalList = new String[list.length];
				for (int i = 0; i < list.length; i++) {
					// Each entry is sent as the sized URL, then a semicolon, then the plain URL;
					// both size arguments are activity.maxTextLength.
					finalList[i] = ApiRequestBuilder.appendSizeSuffix(list[i], activity.maxTextLength, activity.maxTextLength)
							+ ";" + list[i];
				}

				Intent startViewer = new Intent(activity.context, BigPicActivity1.class);
				startViewer.putExtra("image_list", finalList);
				startViewer.putExtra("select_pos", pos);
				activity.context.startActivity(startViewer);
			}
			break;
		case R.string.bb_image_delete:
			activity.removeImageItem(pos);
			break;
		}
	}
}
