/*
 * Opens the product list for a tapped brand-menu category, passing the entry's key as the category
 * id along with the activity's brand id.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BrandHomeCategoryClickListener implements AdapterView.OnItemClickListener
{
	final BrandHomeActivity activity;
	
	BrandHomeCategoryClickListener(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		Intent intent = new Intent(activity, ProductListActivity.class);
		String categoryId = (String) activity.menuAdapter.getEntry(position)
				.getKey();
		intent.putExtra("category_id", categoryId);
		intent.putExtra("brand_id", activity.brandId);

		// Only map categories at position 1 and up get "LEVELE" set to "3"; the all-entry row at
		// position 0 sends no level.
		if (position > 0)
		{
			intent.putExtra("LEVELE", "3");
		}

		intent.putExtra("is_from_brand", 1);
		activity.startActivity(intent);
	}
}
