/*
 * Pages EmotionView's pageViews and then one more page, the indicatorBar, so getCount is
 * pageViews.size() + 1. Position 5 is always treated as the indicatorBar page. The count and
 * positions therefore line up only when there are five page views.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmotionPagerAdapter extends PagerAdapter {
	final EmotionView emotionView;

	EmotionPagerAdapter(EmotionView emotionView) {
		this.emotionView = emotionView;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		if (arg1 != 5) {
			((ViewPager) arg0).removeView((View) this.emotionView.pageViews.get(arg1));
		} else {
			((ViewPager) arg0).removeView(this.emotionView.indicatorBar);
		}
	}

	@Override
	public int getCount() {
		return this.emotionView.pageViews.size() + 1;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		if (arg1 != 5) {
			((ViewPager) arg0).addView((View) this.emotionView.pageViews.get(arg1));
			return this.emotionView.pageViews.get(arg1);
		} else {
			((ViewPager) arg0).addView(this.emotionView.indicatorBar);
			return this.emotionView.indicatorBar;
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns each page view as its own key, so an identity check is enough.
		return arg0 == arg1;
	}

}
