/*
 * Starts a search from the keyboard action key with the same target rules as the click listener:
 * type 2 opens the page for typeValue, any other type opens the full search.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestEditorActionListener implements TextView.OnEditorActionListener {

	final RequestTask suggestPanel;

	SearchSuggestEditorActionListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Intent intent;
		// actionId is not checked, so any editor action launches a search.
		if (suggestPanel.type == 2) {
			AnalyticsHelper.pageStartWithEvent(suggestPanel.context, "SearchGoods", "operate_" + suggestPanel.searchEdit.getText().toString().trim(), suggestPanel.typeValue, 1);
			AnalyticsHelper.initialize(suggestPanel.context);
			intent = new Intent(suggestPanel.context, SubHomeActivity.class);
			intent.putExtra("id", suggestPanel.typeValue);
		} else {
			intent = new Intent(suggestPanel.context, SearchFullActivity.class);
			// Only a truly empty box falls back to the hint; spaces alone are sent as the keyword.
			if (TextUtils.isEmpty(suggestPanel.searchEdit.getText().toString())) {
				intent.putExtra("keyword", SearchActivity.searchHint);
			} else {
				intent.putExtra("keyword", suggestPanel.searchEdit.getText().toString());
			}
		}
		KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		suggestPanel.context.startActivity(intent);
		// Returning true consumes the action so the editor does no default handling.
		return true;
	}
}
