/*
 * Acts on the option picked in the product long-press dialog, reading the row index
 * HomeItemLongClickListener stored in selectedPosition.
 */
package com.quarivo.f2c.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.Post;

/**
 * Product menu option click listener
 */
class ProductMenuClickListener implements DialogInterface.OnClickListener {

	final HomeItemLongClickListener parent; 
	
	ProductMenuClickListener(HomeItemLongClickListener l) {
		parent = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Option 0 opens ProductDetailActivity for that post with its series id and source path,
		// adding ISONSALE=false only when onSale is "0".
		case 0:
			Post model = (Post) parent.owner.productList.get(parent.owner.selectedPosition);
			Intent productIntent = new Intent(parent.owner.getActivity(), 
					ProductDetailActivity.class);
			if (model.goods.onSale.equals("0")) { // 下架
				productIntent.putExtra("ISONSALE", false);
	        }
			
			productIntent.putExtra("series_id", model.goods.seriesId);
			productIntent.putExtra("source_url", "个人主页/");
			parent.owner.startActivity(productIntent);
			break;
			
		// Option 1 hands over to the menu handler with code 4, the same code the action button
		// uses on tab 0.
		case 1:
			parent.owner.handleMenuClick(4);
			break;
			
		default:
			break;
		}
	}

}
