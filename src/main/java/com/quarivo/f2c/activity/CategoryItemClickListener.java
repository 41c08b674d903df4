/*
 * Selects a category on the left: it highlights the row, records the index, and fills the shared
 * category adapter with that category's children. With AppConfig.useListLayout the right-hand list
 * shows them. Otherwise only position 0 switches to the grid, and other positions keep whichever
 * view is showing.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.types.Reference;

class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
	final CategoryActivity activity;
	
	CategoryItemClickListener(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		activity.leftListAdapter.setSelectedPosition(position);
		activity.leftListAdapter.notifyDataSetChanged();
		activity.selectedIndex = position;

		if (!AppConfig.useListLayout)
		{
			if (position == 0)
			{
				activity.rightList.setVisibility(View.GONE);
				activity.gridView.setVisibility(View.VISIBLE);
				activity.gridView.setAdapter(activity.gridAdapter);
			}
		}
		else
		{
			activity.gridView.setVisibility(View.GONE);
			activity.rightList.setVisibility(View.VISIBLE);
			activity.rightList.setAdapter(CategoryActivity.categoryAdapter);
		}

		// Children are loaded for every position and both adapters are notified, so whichever view
		// is visible redraws.
		CategoryActivity.categoryAdapter.setItems(((Reference) activity.categories
				.get(position)).children);
		CategoryActivity.categoryAdapter.notifyDataSetChanged();
		activity.gridAdapter.notifyDataSetChanged();
	}
}
