/*
 * Pages a fixed list of prebuilt views for a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, and destroyItem removes it
 * again. The page-change callbacks do nothing.
 */
package com.quarivo.f2c.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {

	private List pages;

	public HomeViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) pages.get(position);
		// The view goes in at child index 0, and isViewFromObject works because the returned key
		// is the view itself.
		container.addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return (v == obj);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

	}
}
