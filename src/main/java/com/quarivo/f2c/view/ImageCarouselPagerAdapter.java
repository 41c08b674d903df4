/*
 * PagerAdapter whose pages are the ImageViews in the carousel's imageViews list. instantiateItem
 * attaches a view to the pager and returns that view as the page key, which isViewFromObject then
 * compares by identity.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pager adapter showing the carousel's image views directly as pages.
 */
class ImageCarouselPagerAdapter extends PagerAdapter {

	final ImageCarousel carousel;

	ImageCarouselPagerAdapter(final ImageCarousel carousel) {
		this.carousel = carousel;
	}

	/**
	 * Nothing is removed, so pages stay attached to the pager once added.
	 */
	@Override
	public void destroyItem(final View container, final int position,
			final Object object) {
	}

	@Override
	public int getCount() {
		// Zero after onHide has cleared the views.
		return this.carousel.imageViews == null ? 0 : this.carousel.imageViews
				.size();
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		ViewPager pager = (ViewPager) container;

		// position must be within getCount; the view itself serves as the page object.
		ImageView imgView = (ImageView) this.carousel.imageViews.get(position);

		// A view already in the pager is not added twice; one under another parent is moved first.
		ViewGroup parent = (ViewGroup) imgView.getParent();
		// Because destroyItem leaves views in the pager, a page returned to after scrolling away
		// is usually still attached and is only handed back.
		if (parent != pager) {
			if (parent != null) {
				parent.removeView(imgView);
			}
			pager.addView(imgView);
		}
		return imgView;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// This is an identity check, matching the view that instantiateItem returned.
		return view == object;
	}
}
