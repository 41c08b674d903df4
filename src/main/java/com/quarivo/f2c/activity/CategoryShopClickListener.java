/*
 * Opens the shop for a tapped sub-category. It reuses the activity's shopIntent and overwrites its
 * shopId extra with the PriceInfo id at that position.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.PriceInfo;

class CategoryShopClickListener implements AdapterView.OnItemClickListener
{
	final CategoryActivity activity;
	
	CategoryShopClickListener(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		activity.shopIntent.putExtra("shopId",
				((PriceInfo) activity.subCategories.get(position)).id);
		activity.startActivity(activity.shopIntent);
	}
}
