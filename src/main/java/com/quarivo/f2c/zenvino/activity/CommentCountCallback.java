/*
 * Handles the goods-detail answer for SPBuyerProDetail by reading params.result as a GoodsDetail
 * and writing it into the header views.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

/**
 * Fills the goods header of the detail screen: first image, name, subtitle, price and stock of
 * the first goods, and the attribute rows.
 */
class CommentCountCallback implements RequestListener {

	final SPBuyerProDetail activity;
	
	CommentCountCallback(SPBuyerProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// With no answer, nothing on the screen changes.
		if (params == null || params.result == null) {
			return;
		}
		GoodsDetail detail = (GoodsDetail) params.result;
		// Only the first image is shown. A null or empty image array leaves the image view as it
		// was.
		if (detail.images != null && detail.images.length > 0) {
			ImageLoaderHelper.displayImage(detail.images[0], activity.imageView);
		}
		activity.titleText.setText(detail.name);
		activity.subtitleText.setText(detail.subtitle);
		ArrayList<GoodsInfo> goodsInfos = detail.goods;
		// Price, stock and attributes all come from the first entry; with no entries they keep
		// their earlier content. The price goes through DecimalUtils.formatMoney, and the stock is
		// printed as a plain number.
		if (goodsInfos != null && !goodsInfos.isEmpty()) {
			activity.priceText.setText(DecimalUtils.formatMoney(goodsInfos.get(0).amount));
			activity.stockText.setText(String.valueOf(goodsInfos.get(0).stock));
			activity.showAttributes(goodsInfos);
		}
	}
}
