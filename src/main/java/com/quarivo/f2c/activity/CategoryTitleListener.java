/*
 * Handles the category screen's title bar: position 1 opens search, close finishes the screen, and
 * selection does nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class CategoryTitleListener implements OnSelectListener
{
	final CategoryActivity activity;
	
	CategoryTitleListener(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onChange(int position)
	{
		if (position == 1)
		{
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClose()
	{
		activity.finish();
	}

	@Override
	public void onSelect(int position)
	{
	}
}
