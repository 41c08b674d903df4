/*
 * Click listener that passes its one ItemDetails to HomeActivity.handleAction when clicked.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.advert.ItemDetails;

class PopupItemClickListener implements android.view.View.OnClickListener {
	/**
	 * The item is fixed when the listener is built, one listener per popup entry.
	 */
	final ItemDetails bean;
	final HomeActivity activity;
	
	PopupItemClickListener(HomeActivity activity, ItemDetails bean) {
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleAction(bean);
	}
}
