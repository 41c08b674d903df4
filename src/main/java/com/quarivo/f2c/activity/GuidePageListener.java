/*
 * Keeps the guide's page indicators in step with the ViewPager. The selected page's indicator gets
 * indicator_cur and every other one gets indicator_other; scroll callbacks are ignored.
 */
package com.quarivo.f2c.activity;

import android.support.v4.view.ViewPager;

import com.quarivo.f2c.R;

class GuidePageListener implements
		ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	
	GuidePageListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float first, int second) {
	}

	@Override
	public void onPageSelected(int index) {
		// The indicators array needs at least as many entries as there are pages, or index would
		// go out of bounds.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[index].setBackgroundResource(R.drawable.indicator_cur);
			if (index != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.indicator_other);
			}
		}
	}
}
