/*
 * Opens SPAddGoodsEditAttrsOrGoodName with the current goodsDetail under "GoodsDetails", using
 * requestDetail as the request code so the activity can match the result.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

class SPAddGoodsEditClickListener
	implements android.view.View.OnClickListener
{
	final SPAddGoods goods;

	SPAddGoodsEditClickListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(goods, SPAddGoodsEditAttrsOrGoodName.class);
		intent.putExtra("GoodsDetails", goods.goodsDetail);
		goods.startActivityForResult(intent, goods.requestDetail);
	}
}
