/*
 * Forwards a clicked row of ActionPopupMenu to its ItemSelectListener as the PopupMenuItem at that
 * position, then dismisses the popup whether or not a listener is set.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActionPopupMenu owner;

	ItemClickListener(ActionPopupMenu actionPopupMenu) {
		owner = actionPopupMenu;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.listener != null) {
			owner.listener.onSelect((PopupMenuItem) owner.items.get(position));
		}
		owner.popup.dismiss();
	}
	
}
