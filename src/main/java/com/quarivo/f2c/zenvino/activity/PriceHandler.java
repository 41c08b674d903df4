/*
 * Handler for price-page messages. A message with what 1 sends the price request, what 2 shows a
 * toast saying no better price exists, and any other code is ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class PriceHandler extends Handler
{
	final SPAddGoodsSetPrice page;
	
	PriceHandler(SPAddGoodsSetPrice page)
	{
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
			case 1:
			{
				page.sendPriceRequest();
				break;
			}
			
			case 2:
			{
				ToastUtils.show(page, R.string.sp_add_goods_no_better_price);
				break;
			}
		}
	}
}
