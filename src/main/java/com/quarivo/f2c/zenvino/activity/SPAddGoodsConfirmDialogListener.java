package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

/**
 * Confirms removal of one attribute value, identified by group and child index; only choice 0
 * removes it, and any other choice just cancels the dialog.
 */
class SPAddGoodsConfirmDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final SPAddGoods goods;
	final int groupIndex;
	final int childIndex;

	/**
	 * Indices are kept as given and passed straight to removeAttrValue.
	 */
	SPAddGoodsConfirmDialogListener(SPAddGoods spaddgoods, int i, int j)
	{
		goods = spaddgoods;
		groupIndex = i;
		childIndex = j;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		switch(i)
		{
		case 0:
			dialoginterface.cancel();
			goods.removeAttrValue(groupIndex, childIndex);
			break;
		default:
			dialoginterface.cancel();
			break;
		}
	}
}
