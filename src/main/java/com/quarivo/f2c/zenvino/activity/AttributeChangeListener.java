/*
 * When the SKU view reports a choice, a GoodsInfo template becomes the activity's current
 * goodsInfo and its amount and stock fill priceText and stockText; other Template types are
 * ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.view.OnSkuChangeListener;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

/**
 * A chosen attribute shows the price and the stock of its goods.
 */
class AttributeChangeListener implements OnSkuChangeListener {

	final SPBuyerNotStartProDetail activity;
	
	AttributeChangeListener(SPBuyerNotStartProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAttrSelected(Template template) {
		if (template instanceof GoodsInfo) {
			// Stored first, and the two texts then read it back from the activity.
			activity.goodsInfo = (GoodsInfo) template;
			activity.priceText.setText(DecimalUtils.formatMoney(activity.goodsInfo.amount));
			activity.stockText.setText(String.valueOf(activity.goodsInfo.stock));
		}
	}
}
