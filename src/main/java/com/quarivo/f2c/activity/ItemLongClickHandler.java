/*
 * Prepares a delete on long press. For a valid index it stores the row in selectedPosition, sets
 * the delete kind and shows the confirm dialog that DeleteConfirmCallback answers.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;

class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final MyCollectionAcivity activity;
	ItemLongClickHandler(MyCollectionAcivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long id) {
		// retryCount carries the delete kind to DeleteConfirmCallback: it is 3 in goods mode,
		// otherwise the post's topicNature.
		if (position >= 0 && position < activity.items.size()) {
			activity.selectedPosition = position;
			Post post = (Post) activity.items.get(activity.selectedPosition);
			if (activity.listMode == 3) {
				activity.retryCount = 3;
			} else {
				activity.retryCount = post.topicNature;
			}
			activity.confirmDialog.show();
		}
		// Returns true even for out-of-range positions, so the long press is always reported as
		// handled.
		return true;
	}
}
