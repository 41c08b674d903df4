package com.quarivo.f2c.zenvino.activity;

import android.content.Context;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.view.PopupMenuItem;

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
		int i;
		int j;
		if(intent != null)
			j = intent.getIntExtra("pos", -1);
		else
			j = -1;
		i = popupmenuitem.getId();
		switch(i)
		{
		// For the preview, a trailing type-1 item is excluded from the image list. The size()-1
		// read throws on an empty list.
		case R.string.tv_preview:
		{
			MyImageItem myimageitem = (MyImageItem)goods.goodsImages.get(-1 + goods.goodsImages.size());
			int k;
			if(myimageitem != null && myimageitem.getType() != 1)
				k = goods.goodsImages.size();
			else
				k = goods.goodsImages.size() - 1;
			String as1[] = new String[k];
			for(int l = 0; l < k; l++)
				as1[l] = "file:///".concat(((MyImageItem)goods.goodsImages.get(l)).getTitle());

			Context context = goods;
			// The viewer opens only for a pos inside the image range; -1 from a missing extra
			// skips it.
			if(context != null && as1 != null && j >= 0 && j < as1.length)
			{
				String as[] = new String[as1.length];
				for(int i1 = 0; i1 < as1.length; i1++)
					as[i1] = (new StringBuilder()).append(ApiRequestBuilder.appendSizeSuffix(as1[i1], goods.thumbSize, goods.thumbSize)).append(";").append(as1[i1]).toString();

				Intent intent1 = new Intent(context, BigPicActivity1.class);
				intent1.putExtra("image_list", as);
				intent1.putExtra("select_pos", j);
				context.startActivity(intent1);
			}
			break;
		}
		case R.string.shopping_address_delete:
			goods.removeImage(j);
			break;
		default:
			break;
		}
	}
}
