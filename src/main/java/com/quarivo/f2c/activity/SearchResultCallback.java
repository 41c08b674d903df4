/*
 * Sets where the next search goes from the server reply, without launching anything.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class SearchResultCallback implements RequestListener {
	final SearchActivity activity;

	SearchResultCallback(SearchActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			JSONObject json = ((Extra)params.result).json;
			if(json != null) {
				int type = 2;
				String values = json.optString("returndata");
				// Only the text 0 means a plain keyword search; any other text, even an empty one
				// from a missing key, gives type 2 with that text as the target.
				if("0".equals(values)) {
					values = null;
					type = 1;
				}
				activity.searchHelper.setType(type, values);
			}
		}
	}
}
