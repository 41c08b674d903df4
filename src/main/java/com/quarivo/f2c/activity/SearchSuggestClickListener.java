/*
 * Starts a search when the view it is attached to is clicked, choosing the target screen from the
 * panel's type.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestClickListener implements View.OnClickListener {

	final RequestTask suggestPanel;

	SearchSuggestClickListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Type 2 logs an analytics event with the typed text and opens SubHomeActivity with
		// typeValue as its id.
		if (suggestPanel.type == 2) {
			AnalyticsHelper.pageStartWithEvent(suggestPanel.context, "SearchGoods", "operate_" + suggestPanel.searchEdit.getText().toString().trim(), suggestPanel.typeValue, 1);
			AnalyticsHelper.initialize(suggestPanel.context);
			intent = new Intent(suggestPanel.context, SubHomeActivity.class);
			intent.putExtra("id", suggestPanel.typeValue);
		} else {
			intent = new Intent(suggestPanel.context, SearchFullActivity.class);
			// The empty check is on the untrimmed text; an empty box searches for the stored hint
			// instead.
			if (TextUtils.isEmpty(suggestPanel.searchEdit.getText().toString())) {
				intent.putExtra("keyword", SearchActivity.searchHint);
			} else {
				intent.putExtra("keyword", suggestPanel.searchEdit.getText().toString());
			}
		}
		// The keyboard is hidden before the new screen starts.
		KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		suggestPanel.context.startActivity(intent);
	}
}
