/*
 * Collapses every other group of the activity's expandable list whenever one group expands, so
 * only the newly opened group stays expanded.
 */
package com.quarivo.f2c.activity;

import android.widget.ExpandableListView;

class AddAttentionGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final AddAttentionActivity addAttentionActivity;
	
	AddAttentionGroupExpandListener(
			AddAttentionActivity addAttentionActivity) {
		this.addAttentionActivity = addAttentionActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The count is read from the adapter; expanding group 2 of 4 collapses groups 0, 1 and 3.
		for (int i = 0; i < addAttentionActivity.adapter.getGroupCount(); i++) {  
            if (groupPosition != i) {
            	addAttentionActivity.listView.collapseGroup(i);  
            }  
        }  

	}

}
