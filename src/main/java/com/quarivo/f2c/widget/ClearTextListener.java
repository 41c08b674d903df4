/*
 * Click listener that empties the editText of the SearchField it was built with, whichever view
 * was clicked.
 */
package com.quarivo.f2c.widget;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final SearchField searchField;

	ClearTextListener(SearchField searchfield) {
		searchField = searchfield;
	}

	@Override
	public void onClick(View view) {
		searchField.editText.setText("");
	}
}
