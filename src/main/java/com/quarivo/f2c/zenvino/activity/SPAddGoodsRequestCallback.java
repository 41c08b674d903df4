package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.ui.utils.Analytics;

/**
 * Receives the goods-detail request result. A non-empty infos list logs an event, opens
 * SPAddGoodsSetPrice with those infos and the series id, and finishes this screen. A null response
 * or empty infos sends message 2 to the activity's handler.
 */
class SPAddGoodsRequestCallback
	implements RequestListener
{
	final SPAddGoods goods;
	final String seriesId;

	SPAddGoodsRequestCallback(SPAddGoods spaddgoods, String s)
	{
		goods = spaddgoods;
		seriesId = s;
	}

	@Override
	public void onRequest(RequestParams requestparams)
	{
		Message message = new Message();
		if(requestparams == null)
		{
			message.what = 2;
		} else
		{
			GoodsDetail goodsdetail = (GoodsDetail)requestparams.result;
			// Both a null detail and a null or empty infos list count as a failed result.
			if(goodsdetail == null || goodsdetail.infos == null || goodsdetail.infos.size() <= 0)
			{
				message.what = 2;
			} else
			{
				Analytics.logEvent(goods.PAGENAME);
				Intent intent = new Intent(goods, SPAddGoodsSetPrice.class);
				intent.putExtra("PRE_GOODSINFO", goodsdetail.infos);
				intent.putExtra("series_id", seriesId);
				goods.startActivity(intent);
				goods.finish();
			}
		}
		// The message is sent in both cases; on success its what stays at 0, the default for a new
		// Message.
		goods.handler.sendMessage(message);
	}
}
