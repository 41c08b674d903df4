package com.quarivo.f2c.zenvino.activity;

import android.view.View;

/**
 * Reacts to a tap on an image slot, whose tag holds the image index: the type-1 add item opens the
 * photo source dialog, and any other image opens its popup menu.
 */
class SPAddGoodsTagClickListener
	implements android.view.View.OnClickListener
{
	final SPAddGoods goods;

	SPAddGoodsTagClickListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void onClick(View view)
	{
		Integer integer = (Integer)view.getTag();
		// Views without an Integer tag are ignored.
		if(integer == null)
			return;
		else if(goods.getImageItem(integer.intValue()).getType() == 1)
		{
			goods.showPhotoSourceDialog();
			return;
		} else
		{
			goods.showPicMenu(view, integer);
			return;
		}
	}
}
