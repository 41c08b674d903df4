/*
 * PagerAdapter that shows the guide activity's prebuilt page views from guidePages. Each view is
 * added to the ViewPager when it is instantiated and removed when it is destroyed, and the view
 * itself serves as the page key. No pager state is saved or restored.
 */
package com.quarivo.f2c.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;

class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	
	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.guidePages
				.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return activity.guidePages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container)
				.addView((View) activity.guidePages.get(position));
		// The third page, at position 2, wires its rl_up area to the activity's clickListener. The
		// lookup runs from the pager container, so it relies on the addView above having attached
		// the page first.
		if(position==2)
		{
			
			RelativeLayout rl=(RelativeLayout) container
			.findViewById(R.id.rl_up);
			rl.setOnClickListener(activity.clickListener);
		}
		return activity.guidePages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
