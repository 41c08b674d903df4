/*
 * Swaps the brand page's fragment container to match the checked tab. The act tab uses fragment
 * index 1, the comment tab index 2, and any other id index 0. If the needed fragment is not in the
 * list, the change is ignored and the current fragment stays in place.
 */
package com.quarivo.f2c.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import com.quarivo.f2c.R;

class BrandHomeTabListener implements RadioGroup.OnCheckedChangeListener
{	
	
	final BrandHomeActivity activity;
	
	BrandHomeTabListener(BrandHomeActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		Fragment fragment = (Fragment) activity.fragments.get(0);

		switch (checkedId)
		{
		case R.id.brand_home_rb_act:
			if (activity.fragments.size() >= 2)
				fragment = (Fragment) activity.fragments.get(1);
			else
				return;
			break;
		case R.id.brand_home_rb_comment:
			if (activity.fragments.size() >= 3)
				fragment = (Fragment) activity.fragments.get(2);
			else
				return;
			break;
		}

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.brand_home_fragment, fragment);
		transaction.commit();
	}
}
