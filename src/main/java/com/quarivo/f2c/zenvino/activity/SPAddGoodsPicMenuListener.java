package com.quarivo.f2c.zenvino.activity;

import android.content.Context;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.view.PopupMenuItem;

/**
 * Handles the per-image popup menu, whose item ids are string resource ids. Preview opens
 * BigPicActivity1 with every photo except a trailing add item, starting at the tapped position.
 * Delete removes the image at that position.
 */
class SPAddGoodsPicMenuListener
	implements com.quarivo.f2c.view.ItemSelectListener
{
	final SPAddGoods goods;

	SPAddGoodsPicMenuListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void onSelect(PopupMenuItem popupmenuitem)
	{
		Intent intent = popupmenuitem.getIntent();
		int menuId;
		int position;
		// The tapped index travels in the menu item's intent as "pos"; without an intent it is -1,
		// which blocks the preview.
		if(intent != null)
			position = intent.getIntExtra("pos", -1);
		else
			position = -1;
		menuId = popupmenuitem.getId();
		switch(menuId)
		{
		case R.string.tv_preview:
		{
			// When the last entry is the type-1 add item, it is left out of the count, so four
			// photos plus the add item give four URLs.
			MyImageItem myimageitem = (MyImageItem)goods.goodsImages.get(-1 + goods.goodsImages.size());
			int imageCount;
			if(myimageitem != null && myimageitem.getType() != 1)
				imageCount = goods.goodsImages.size();
			else
				imageCount = goods.goodsImages.size() - 1;
			String imageUrls[] = new String[imageCount];
			for(int l = 0; l < imageCount; l++)
				imageUrls[l] = "file:///".concat(((MyImageItem)goods.goodsImages.get(l)).getTitle());

			Context context = goods;
			// The preview opens only when position indexes a real photo; otherwise nothing
			// happens.
			if(context != null && imageUrls != null && position >= 0 && position < imageUrls.length)
			{
				String as[] = new String[imageUrls.length];
				for(int i1 = 0; i1 < imageUrls.length; i1++)
					as[i1] = (new StringBuilder()).append(ApiRequestBuilder.appendSizeSuffix(imageUrls[i1], goods.thumbSize, goods.thumbSize)).append(";").append(imageUrls[i1]).toString();

				Intent intent1 = new Intent(context, BigPicActivity1.class);
				intent1.putExtra("image_list", as);
				intent1.putExtra("select_pos", position);
				context.startActivity(intent1);
			}
			break;
		}
		case R.string.shopping_address_delete:
			goods.removeImage(position);
			break;
		default:
			break;
		}
	}
}
