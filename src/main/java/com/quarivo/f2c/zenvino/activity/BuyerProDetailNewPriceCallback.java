/*
 * When the SKU view reports a chosen GoodsInfo, its stock fills viewStatText through
 * shopping_remain_code and its amount, formatted by DecimalUtils.formatMoney, fills sellStatText
 * through post_shopping_sell. Other Template types are ignored and nothing is stored on the
 * activity.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.Html;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.view.OnSkuChangeListener;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

/**
 * A chosen attribute shows the stock and the sale price of its goods.
 */
class BuyerProDetailNewPriceCallback implements OnSkuChangeListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewPriceCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAttrSelected(Template template) {
		if (template instanceof GoodsInfo) {
			GoodsInfo info = (GoodsInfo) template;
			activity.viewStatText.setText(String.format(activity.resources.getString(R.string.shopping_remain_code), info.stock));
			// The formatted string is parsed as HTML, so markup in post_shopping_sell is rendered
			// rather than shown as text.
			activity.sellStatText.setText(Html.fromHtml(String.format(activity.getString(R.string.post_shopping_sell), DecimalUtils.formatMoney(info.amount))));
		}
	}
}
