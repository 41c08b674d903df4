/*
 * Passes the goodsNum value of the server's Extra answer to updateViewCount on
 * SPBuyerProDetailNew.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

/**
 * Shows the goods count that the server returns for the item.
 */
class BuyerProDetailRefreshCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailRefreshCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// A null params, result or json leaves the shown count as it was, and no error is shown.
		if (params != null && params.result != null) {
			Extra extra = (Extra) params.result;
			if (extra.json != null) {
				activity.updateViewCount(extra.json.optInt("goodsNum"));
			}
		}
	}
}
