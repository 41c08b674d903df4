/*
 * Title-bar listener for the contact search: close finishes the screen, change state 1 runs the
 * search, and select does nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class SearchContactByNumDialogListener implements OnSelectListener {

	final SearchContactByNum activity;

	SearchContactByNumDialogListener(SearchContactByNum activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int index) {

	}

	@Override
	public void onChange(int state) {
		if (state == 1) {
			activity.onSearchClicked();
		}
	}
}
