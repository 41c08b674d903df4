/*
 * Adds a picked image to the compose screen's image list, first decoding a 100 by 100 sample and
 * showing a retry toast if that fails.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.widget.ToastUtils;

class SendPostImageCallback implements PathCallback
{
	final HomeSendPostActivity activity;
	
	SendPostImageCallback(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPathReady(String path)
	{
		Bitmap bmp = FileUtils.decodeSampledBitmap(path, 100, 100);
		if (null == bmp)
		{
			ToastUtils.show(activity.context, R.string.app_tweetpage_picture_retry);
			return;
		}

		boolean bFlg = true;
		int imgSize = activity.imageItems.size();

		if (imgSize != 0)
		{
			// A last item of type 1 stays at the end, so the new image goes just before it; when
			// there are already four items, that last item is removed and the image is appended
			// instead.
			if (((ImageItem) activity.imageItems.get(imgSize - 1)).type == 1)
			{
				bFlg = false;
				// 如果已经有4张图片，并且其中有一张是默认图
				if (imgSize == 4)
				{
					activity.imageItems.remove(3);
					bFlg = true;
				}
			} else
			{
				bFlg = true;
			}
		}
		ImageItem imgItem = new ImageItem();
		imgItem.bitmap = bmp;
		imgItem.path = path;

		if (bFlg)
		{
			activity.imageItems.add(imgItem);
		} else
		{
			// Example: [A, add] plus B gives [A, B, add]; [A, B, C, add] plus D drops the add item
			// and gives [A, B, C, D].
			activity.imageItems.add(activity.imageItems.size() - 1, imgItem);
		}
		activity.refreshImageViews();
	}
}
