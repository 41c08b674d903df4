/*
 * Routes title-bar events for the brand page: position 1 calls the activity's toggle, close
 * finishes the activity, and selection does nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class BrandHomeTitleListener implements OnSelectListener
{
	final BrandHomeActivity activity;
	
	BrandHomeTitleListener(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void onChange(int position)
	{
		if (position == 1)
		{
			activity.toggle();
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
