/*
 * Turns a picked file path into a bitmap sampled for 100 by 100 and places it in
 * HomeSendPostActivity's imageItems. A trailing type 1 entry stays last until the list would reach
 * four entries. The activity's image views are refreshed afterwards.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class AddPicCallbackCopy implements PathCallback  {
	final HomeSendPostActivity activity;
	
	AddPicCallbackCopy(HomeSendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPathReady(String filePath) {
		Bitmap imageBitmap = FileUtils.decodeSampledBitmap(filePath, 100, 100);
		if (imageBitmap == null) {
			// A failed decode leaves imageItems unchanged and only shows the failure toast.
			ToastUtils.show(activity.context, R.string.failed_to_pick_pic);
		} else {
			int previousSize = activity.imageItems.size();

			// 末尾为添加按钮时插入到其前面，已满 4 项时移除添加按钮后追加
			boolean needsAdd = true;
			if (previousSize != 0) {
				ImageItem lastItem = (ImageItem) activity.imageItems.get(previousSize - 1);
				if (lastItem.type == 1) {
					if (previousSize == 4) {
						activity.imageItems.remove(3);
					} else {
						needsAdd = false;
					}
				}
			}

			ImageItem picItem = new ImageItem();
			picItem.bitmap = imageBitmap;
			picItem.path = filePath;

			if (needsAdd)
				activity.imageItems.add(picItem);
			else
				activity.imageItems.add(activity.imageItems.size() - 1, picItem);

			activity.refreshImageViews();
		}
	}
}
