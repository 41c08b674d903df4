/*
 * Finishes a suggestion tap: the keyword check reply sets the panel's type and target, then the
 * box shows the keyword and the matching screen opens. Nothing happens when the reply has no
 * result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

class SearchSuggestResultCallback implements RequestListener {

	final RequestTask suggestPanel;
	/**
	 * The tapped suggestion, used for the full search and written back into the box.
	 */
	final String keyword;

	SearchSuggestResultCallback(RequestTask suggestPanel, String keyword) {
		this.suggestPanel = suggestPanel;
		this.keyword = keyword;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			JSONObject json = ((Extra)params.result).json;
			if(json != null) {
				String values = json.optString("returndata");
				// 0 means a plain keyword search and other text is an id to open; a reply without
				// JSON falls back to keyword search.
				if("0".equals(values)) {
					suggestPanel.type = 1;
					suggestPanel.typeValue = null;
				} else {
					suggestPanel.type = 2;
					suggestPanel.typeValue = values;
				}
			} else {
				suggestPanel.type = 1;
				suggestPanel.typeValue = null;
			}

			Intent intent;
			if (suggestPanel.type == 2) {
				AnalyticsHelper.pageStartWithEvent(suggestPanel.context, "SearchGoods", "operate_" + suggestPanel.searchEdit.getText().toString().trim(), suggestPanel.typeValue, 1);
				AnalyticsHelper.initialize(suggestPanel.context);
				intent = new Intent(suggestPanel.context, SubHomeActivity.class);
				intent.putExtra("id", suggestPanel.typeValue);
			} else {
				intent = new Intent(suggestPanel.context, SearchFullActivity.class);
				// Unlike the box-driven launchers, this search carries the searchGoods marker and
				// the tapped keyword rather than the box text.
				intent.putExtra("keyword", keyword);
				intent.putExtra("searchGoods", "searchGoods");
			}
			suggestPanel.searchEdit.setText(keyword);
			suggestPanel.context.startActivity(intent);
		}
	}
}
