/*
 * Passes a tapped pull-menu row's view id to the title bar's actionListener and dismisses the
 * popup; with no listener set, taps do nothing.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final TitleBar bar;

	ItemClickForwarder(TitleBar bar) {
		this.bar = bar;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (bar.actionListener != null) {
			bar.actionListener.onSelect(view.getId());
			bar.pullMenuPopup.dismiss();
		}

	}

}
