/*
 * Request callback for home data: it casts the result to ItemDetails and shows the popup only when
 * the result is non-null and hasNewContent accepts it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.advert.ItemDetails;

class HomeDataCallback implements RequestListener {
	final HomeActivity activity;

	HomeDataCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		ItemDetails bean = (ItemDetails) params.result;
		if (bean != null && activity.hasNewContent(bean)) {
			activity.showPopup(bean);
		}
	}
}
