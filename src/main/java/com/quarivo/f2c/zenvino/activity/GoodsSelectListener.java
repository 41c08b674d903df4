/*
 * When the SKU picker reports a selection, stores it as the current GoodsInfo of SpBuyerGoodsShow
 * and recomputes the shown prices; the Template passed in must be a GoodsInfo.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.view.OnSkuChangeListener;

class GoodsSelectListener implements OnSkuChangeListener {

	final SpBuyerGoodsShow activity;
	
	GoodsSelectListener(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAttrSelected(Template temp) {
		
		activity.currentGoods = (GoodsInfo) temp;
		activity.updatePrices();
	}

}
