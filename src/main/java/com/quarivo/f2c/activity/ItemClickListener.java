/*
 * Acts only on clicks at position 0, passing targetPost to BrandRingHelper.handleItemClick. Every
 * other position is ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final TransferStateRecover activity;
	
	ItemClickListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position==0){
			// A click at position 0 before DetailLoadCallback has set targetPost does nothing.
			if(activity.targetPost!=null){
				BrandRingHelper.handleItemClick(activity.context, activity.targetPost, null);
			}
			return;
		}
	}
}
