/*
 * Supplies ImageCarouselView's prebuilt ImageViews to its ViewPager, one page per entry in the
 * carousel's imageViews list. destroyItem leaves pages attached, so a later request for the same
 * position reuses the view already in the pager.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CarouselPagerAdapter extends PagerAdapter {

	final ImageCarouselView pager;

	CarouselPagerAdapter(ImageCarouselView ciPager) {
		pager = ciPager;
	}

	@Override
	public int getCount() {
		return pager.imageViews == null ? 0 : pager.imageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ViewPager vp = (ViewPager) container;
		ImageView iv = (ImageView) pager.imageViews.get(position);
		ViewGroup parent = (ViewGroup) iv.getParent();
		// A view can have only one parent, so a page still held by another container is detached
		// before being added; a page already in this pager is returned as is.
		if (parent != vp) {
			if (parent != null)
				parent.removeView(iv);
			vp.addView(iv);
		}
		return iv;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return arg0 == arg1;
	}
}
