/*
 * Opens an options dialog when a liked item is long-pressed.
 */
package com.quarivo.f2c.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class LikeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LikeMerchandise activity;

	LikeItemLongClickListener(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored before the dialog opens, because LikeDeleteDialogListener and
		// LikeDeleteCallback both read it later.
		activity.selectedPosition = position;
		activity.dialogBuilder = new AlertDialog.Builder(activity);
		activity.dialogBuilder.setTitle(activity.resources.getString(R.string.reply));
		activity.dialogBuilder
				.setItems(activity.resources.getStringArray(R.array.like_operation_menu),
						new LikeDeleteDialogListener(this))
				.show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
