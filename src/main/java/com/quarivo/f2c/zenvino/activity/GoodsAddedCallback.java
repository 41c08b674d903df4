/*
 * Handles the add-goods reply on the price page. When the result has at least one goods entry, it
 * flags the activity detail page for refresh, records an analytics event, opens the goods show
 * screen with the list, and finishes the page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.ui.utils.Analytics;

class GoodsAddedCallback implements RequestListener
{
	final SPAddGoodsSetPrice page;
	
	GoodsAddedCallback(SPAddGoodsSetPrice page)
	{
		this.page = page;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		// A message with what 0 is sent to the page handler on every reply, whether or not goods
		// were returned.
		Message message = new Message();
		if (params != null)
		{
			GoodsDetail result = (GoodsDetail) params.result;
			if (result != null && result.goods != null && result.goods.size() > 0)
			{
				// needRefresh is a static flag on SPBuyerActivitiyDetail, so it is seen by any
				// instance of that page.
				SPBuyerActivitiyDetail.needRefresh = true;
				Analytics.record("goodsAdded", true);
				Intent intent = new Intent(page, SpBuyerGoodsShow.class);
				intent.putExtra("goodslist", result.goods);
				page.startActivity(intent);
				page.finish();
			}
		}
		
		page.handler.sendMessage(message);
	}
}
