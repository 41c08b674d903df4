/*
 * Opens the product list for one category section by passing that section's id as "cat_2" and its
 * name as "name".
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.ProductListActivity;

class CategoryClickListener implements View.OnClickListener {
	final CategorySectionAdapter adapter;
	final int position;

	CategoryClickListener(CategorySectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Intent mIntent = new Intent(adapter.context, ProductListActivity.class);
		// The section is looked up at click time from CategorySectionAdapter's static list, so
		// that list must still hold this position.
		mIntent.putExtra("cat_2",adapter.getSection(position).id);
		mIntent.putExtra("name",adapter.getSection(position).name);
		adapter.context.startActivity(mIntent);
	}
}
