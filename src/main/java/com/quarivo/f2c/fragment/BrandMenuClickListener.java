/*
 * Acts on the option picked in the brand long-press dialog, reading the row index that
 * HomeItemLongClickListener stored in the fragment's selectedPosition.
 */
package com.quarivo.f2c.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarivo.f2c.activity.BrandHomeActivity;
import com.quarivo.f2c.mould.types.ShippingInfo;

/**
 * Brand option click listener
 */
class BrandMenuClickListener implements DialogInterface.OnClickListener {

	final HomeItemLongClickListener parent; 
	
	BrandMenuClickListener(HomeItemLongClickListener l) {
		parent = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Option 0 opens BrandHomeActivity, passing the entry's receiver field as brand_id.
		case 0:
			ShippingInfo entity = (ShippingInfo) parent.owner.historyList.get(parent.owner.selectedPosition);
			Intent intent = new Intent(parent.owner.getActivity(), BrandHomeActivity.class);
			intent.putExtra("brand_id", entity.receiver);
			parent.owner.startActivity(intent);
			break;
		// Option 1 hands over to the fragment's menu handler with code 6.
		case 1:
			parent.owner.handleMenuClick(6);
			break;
			
		default:
			break;
		}
	}

}
