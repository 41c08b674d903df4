/*
 * Shows a swipeable gallery of images passed as the string array extra "image_list". Empty entries
 * are dropped first. The remaining URLs are counted into an ImagePagerAdapter set on a ViewPager,
 * which a CirclePageIndicator tracks. The indicator is visible only when the "indcator_visible"
 * extra allows it and there is more than one page. The pager opens at "select_pos". The shared
 * ImageLoader is paused and resumed along with the activity.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarivo.f2c.R;
import com.quarivo.f2c.view.CirclePageIndicator;

import java.util.ArrayList;

public class BigPicActivity1 extends FragmentActivity {
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	ArrayList imageList;
	private ImagePagerAdapter pagerAdapter;
	private ViewPager viewPager;

	public BigPicActivity1() {
		imageList = new ArrayList();
		// 0 means no placeholder drawable while loading or for an empty URI. Bitmaps are cached on
		// disk but not in memory.
		displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0).showImageForEmptyUri(0).cacheInMemory(false).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// getExtras() must be non-null. A missing array simply gives an empty pager.
		String[] imageUrls = getIntent().getExtras().getStringArray("image_list");
		if (imageUrls != null) {
			int count = imageUrls.length;
			for (int j = 0; j < count; ++j) {
				String url = imageUrls[j];
				// TextUtils.isEmpty also rejects null, so ["a", "", "b"] yields two pages.
				if (!TextUtils.isEmpty(url))
					imageList.add(url);
			}
		}
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The page count is fixed when the adapter is created, so imageList has to be filled
		// before this line runs.
		pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageList.size());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		boolean indicatorVisible = getIntent().getBooleanExtra("indcator_visible", true);
		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.home_pager_indecator);
		circlePageIndicator.setViewPager(viewPager);
		if (indicatorVisible) {
			// A single page hides the indicator even when the extra asks for it to be shown.
			if (pagerAdapter.getCount() == 1)
				circlePageIndicator.setVisibility(View.GONE);
			else
				circlePageIndicator.setVisibility(View.VISIBLE);
		} else {
			circlePageIndicator.setVisibility(View.GONE);
		}
		// The position indexes the filtered list. With ["a", "", "b"], position 1 shows "b".
		// Passing false jumps to the page without a scroll animation.
		viewPager.setCurrentItem(getIntent().getIntExtra("select_pos", 0),
				false);

		// Keeps two pages on each side of the current page alive.
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageLoader.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		imageLoader.resume();
	}

}
