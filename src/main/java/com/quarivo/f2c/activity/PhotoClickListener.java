/*
 * Click listener for the image slots of a CommunityPostDetail reply. It reads the slot index from
 * the view's tag and looks the item up through host.getImageItem. It then opens the add menu or a
 * delete dialog.
 */
package com.quarivo.f2c.activity;

import android.app.AlertDialog;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;

/**
 * Clicks on the reply's image slots: the type 1 placeholder opens the add menu, any other image
 * offers to delete it.
 */
class PhotoClickListener implements View.OnClickListener {
	final CommunityPostDetail host;

	PhotoClickListener(CommunityPostDetail host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the slot index, and views without one are ignored.
		Integer index = (Integer) v.getTag();
		if (index == null) {
			return;
		}
		// A null item means the index holds no image, and the click is dropped.
		ImageItem item = host.getImageItem(index);
		if (item == null) {
			return;
		}
		// Only type 1 marks the placeholder slot; every other type is treated as a real image.
		if (1 == item.type) {
			host.showAddMenu();
		} else {
			new AlertDialog.Builder(host)
					.setTitle(host.getResources().getString(R.string.delete_image))
					.setItems(R.array.image_menu, new DeleteConfirmListener(host, index))
					.show();
		}
	}
}
