/*
 * Caches a suggestion page under the query text the reply carries and shows it; a reply without
 * items leaves the current list untouched.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ParamSet;

class SearchSuggestListCallback implements RequestListener {

	final RequestTask suggestPanel;

	SearchSuggestListCallback(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			ParamSet paramSet = (ParamSet) params.result;
			String[] items = paramSet.values;
			if (items != null) {
				suggestPanel.cacheItems(paramSet.text, items);
				suggestPanel.showItems(paramSet.text, items);
			}
		}
	}
}
