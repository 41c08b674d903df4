/*
 * On the first touch of the suggestion list, moves focus to the list and hides the keyboard.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestTouchListener implements View.OnTouchListener {

	final RequestTask suggestPanel;

	SearchSuggestTouchListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			suggestPanel.listView.requestFocus();
			KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
		}
		// Returning false lets the list still scroll and handle taps.
		return false;
	}

}
