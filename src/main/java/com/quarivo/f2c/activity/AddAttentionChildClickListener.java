/*
 * Makes the tapped child the only selected entry of its group in the attention list. Siblings get
 * value "1" or "0" by code, the group's Quantity stores that code, and the adapter redraws.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarivo.f2c.mould.types.Quantity;
import com.quarivo.f2c.mould.types.Record;

import java.util.ArrayList;

class AddAttentionChildClickListener implements ExpandableListView.OnChildClickListener {
	final AddAttentionActivity activity;

	AddAttentionChildClickListener(AddAttentionActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Record childRecord = (Record) activity.adapter.getChild(groupPosition,
				childPosition);
		int childCode = childRecord.getCode();
		ArrayList<Record> children = (ArrayList<Record>) activity.adapter.getChildList(groupPosition);
		for (Record r : children) {
			// Records that share the tapped code are also marked "1".
			r.setValue(r.getCode() == childCode ? "1" : "0");
		}
		Quantity parent2 = (Quantity) activity.adapter.getGroup(groupPosition);
		parent2.setCount(childCode);
		activity.adapter.notifyDataSetChanged();
		// Returning false reports the click as unhandled.
		return false;
	}

}
