/*
 * Handles long presses on the three grids of MyhomeFragment1 by storing the pressed position in
 * selectedPosition and showing an option dialog whose choices go to ProductMenuClickListener,
 * ProductShareClickListener or BrandMenuClickListener. Those listeners read selectedPosition back
 * when an option is picked, so it has to be set before any dialog opens.
 */
package com.quarivo.f2c.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

/**
 * @ClassName HomeItemLongClickListener
 */
class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyhomeFragment1 owner;
	
	HomeItemLongClickListener(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the switch, so it changes even for grids the switch does not handle.
		owner.selectedPosition = position;
		switch(parent.getId()) {
		case R.id.productitem_grid:
			owner.dialogBuilder = new AlertDialog.Builder(owner.getActivity());
			owner.dialogBuilder.setTitle(owner.resources.getString(R.string.dialog_select_hint));
			owner.dialogBuilder.setItems(owner.resources.getStringArray(R.array.myhome_product_menu), 
				new ProductMenuClickListener(this)).show();
			break;
			
		// Comment rows reuse the product menu strings but send choices to the share listener,
		// which also gets the pressed view.
		case R.id.homecommentitem_gridview:
			owner.dialogBuilder = new AlertDialog.Builder(owner.getActivity());
			owner.dialogBuilder.setTitle(owner.resources.getString(R.string.dialog_select_hint));
			owner.dialogBuilder.setItems(owner.resources.getStringArray(R.array.myhome_product_menu), 
				new ProductShareClickListener(this, view)).show();
			break;
			
		// Unlike the other two cases, this builder is not stored in dialogBuilder.
		case R.id.homefavoriteitem_gridview:
			new AlertDialog.Builder(owner.getActivity()).setTitle(owner.resources.getString(R.string.dialog_select_hint))
				.setItems(owner.resources.getStringArray(R.array.myhome_brand_menu), 
				new BrandMenuClickListener(this))
				.show();
			break;
			
		default:
			// Unknown grids return false, leaving the press unconsumed.
			return false;
		}
		// Returning true consumes the event, so a normal click does not also fire.
		return true;
	}
	
}
