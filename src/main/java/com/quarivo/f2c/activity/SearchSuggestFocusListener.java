/*
 * Shows the suggestion list when the search box gains focus; on losing focus it clears the list
 * filter and hides the keyboard but leaves the list visible.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestFocusListener implements View.OnFocusChangeListener {

	final RequestTask suggestPanel;

	SearchSuggestFocusListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			suggestPanel.setListVisibility(View.VISIBLE);
		} else {
			suggestPanel.listView.clearTextFilter();
			KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		}
	}
}
