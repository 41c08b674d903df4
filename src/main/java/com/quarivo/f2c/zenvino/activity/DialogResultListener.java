/*
 * Title-bar callback for the attribute or name edit page. Type 1 saves and closes only when
 * isInputValid passes, and closing finishes the page without saving.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class DialogResultListener implements OnSelectListener
{
	final SPAddGoodsEditAttrsOrGoodName page;
	
	DialogResultListener(SPAddGoodsEditAttrsOrGoodName page)
	{
		this.page = page;
	}
	
	@Override
	public void onChange(int type)
	{
		if (type == 1)
		{
			if (page.isInputValid())
			{
				page.saveAndFinish();
			}
		}
	}
	
	@Override
	public void onClose()
	{
		page.finish();
	}
	
	@Override
	public void onSelect(int type)
	{
		
	}
	
}
