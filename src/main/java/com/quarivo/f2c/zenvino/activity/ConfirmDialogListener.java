/*
 * Dialog click handler bound to one attribute group and item. Choosing entry 0 removes that
 * attribute value from the page; any other choice only cancels the dialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	final SPAddGoodsEditAttrsOrGoodName page;
	final int                           groupId;
	final int                           itemId;
	
	ConfirmDialogListener(SPAddGoodsEditAttrsOrGoodName page, int groupId, int itemId)
	{
		this.page = page;
		this.groupId = groupId;
		this.itemId = itemId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			// Only which == 0 deletes. Standard dialog button codes are negative, so they fall to
			// the default branch.
			case 0:
			{
				dialog.cancel();
				page.removeAttrValue(groupId, itemId);
				break;
			}
			
			default:
			{
				dialog.cancel();
				break;
			}
		}
	}
}
