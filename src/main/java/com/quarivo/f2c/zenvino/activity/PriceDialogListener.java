/*
 * Title-bar callback for the price page. Type 1 moves on to the goods show step only when
 * collectPrices returns true, and closing finishes the page.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class PriceDialogListener implements OnSelectListener
{
	final SPAddGoodsSetPrice page;
	
	PriceDialogListener(SPAddGoodsSetPrice page)
	{
		this.page = page;
	}
	
	@Override
	public void onChange(int type)
	{
		if (type == 1)
		{
			if (page.collectPrices())
			{
				page.goToGoodsShow();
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
