/*
 * Takes the server's default search hint from returndata, keeps it in a static field, shows it as
 * the input hint and preloads suggestions for it.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class SearchHintCallback implements RequestListener {

	final SearchActivity activity;

	SearchHintCallback(SearchActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			JSONObject json = ((Extra)params.result).json;
			if(json != null) {
				// The search launchers fall back to this static value when the box is empty.
				SearchActivity.searchHint = json.optString("returndata");
				activity.searchInput.setHint(SearchActivity.searchHint);
				activity.searchHelper.requestSuggest(SearchActivity.searchHint);
			}
		}		
	}
}
