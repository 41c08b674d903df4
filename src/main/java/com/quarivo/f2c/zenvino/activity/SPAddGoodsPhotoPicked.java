package com.quarivo.f2c.zenvino.activity;

import android.graphics.Bitmap;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * Decodes a picked image into a thumbnail and adds it to the activity's image list, keeping the
 * type-1 add item last until the list holds six entries, then refreshes the image views.
 */
class SPAddGoodsPhotoPicked
	implements com.quarivo.f2c.ui.utils.PathCallback
{
	final SPAddGoods goods;

	SPAddGoodsPhotoPicked(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void onPathReady(String s)
	{
		boolean flag;
		Bitmap bitmap = com.quarivo.f2c.ui.utils.FileUtils.decodeSampledBitmap(s, 100, 100);
		// On a failed decode, the toast is shown and the list is left unchanged.
		if(bitmap == null)
		{
			ToastUtils.show(goods, R.string.load_img_failed);
			return;
		}
		int i = goods.goodsImages.size();
		// A type-1 last item is the add slot; the new photo goes just before it, so three photos
		// plus the slot (size 4) put the new photo at index 3.
		if(i != 0 && ((MyImageItem)goods.goodsImages.get(i - 1)).getType() == 1)
		{
			flag = false;
			// At six entries, the slot at index 5 is removed and the photo appended, leaving six
			// photos and no add slot.
			if(i == 6)
			{
				ArrayList arraylist = goods.goodsImages;
				arraylist.remove(5);
				flag = true;
			}
		} else
		{
			flag = true;
		}
		MyImageItem myimageitem = new MyImageItem();
		myimageitem.setThumbnail(bitmap);
		// The file path is stored as the title; the preview menu builds file URIs from it.
		myimageitem.setTitle(s);
		if(flag)
			goods.goodsImages.add(myimageitem);
		else
			goods.goodsImages.add(goods.goodsImages.size() - 1, myimageitem);
		goods.refreshImageViews();
	}
}
