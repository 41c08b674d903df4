/*
 * Long-pressing a row records its position and shows a confirmation dialog, built once and then
 * reused, with the activity as its click handler.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;

class InteractionItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final MyInteractionActivity activity;
	InteractionItemLongClickListener(MyInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		if (activity.confirmDialog == null) {
			activity.confirmDialog = DialogFactory.createDialog(activity, R.string.delete_item, R.string.cancel, R.string.submit, activity);
		}
		activity.confirmDialog.show();
		// Returning true marks the long press as handled.
		return true;
	}

	
}
