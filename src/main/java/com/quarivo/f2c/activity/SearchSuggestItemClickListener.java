/*
 * Runs a keyword check for the tapped suggestion, whose reply decides which screen opens.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {

	final RequestTask suggestPanel;

	SearchSuggestItemClickListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		// The click position counts header rows, so they are subtracted: with one header, position
		// 3 reads adapter item 2.
		String keyword = (String) suggestPanel.adapter.getItem(position - suggestPanel.listView.getHeaderViewsCount());
		KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		suggestPanel.requestResult(keyword);
	}
}
