/*
 * Shows three swipeable guide pages with a row of dot indicators, the first dot highlighted at
 * start. GuidePagerAdapter and GuidePageListener are built with this activity and work with
 * guidePages and indicators. saveGuideShown stores "guide_activity" as "false" in the "my_pref"
 * preferences.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	private ViewGroup rootView;
	ArrayList guidePages;
	private ViewGroup indicatorContainer;
	ImageView[] indicators;
	private ViewPager viewPager;
	private ImageView indicatorView;
	View.OnClickListener clickListener = new GuideFinishListener(this);

	/**
	 * remembers that the guide has been shown
	 */
	final void saveGuideShown() {
		// commit writes the preference synchronously before returning.
		SharedPreferences.Editor editor = getSharedPreferences("my_pref",
				MODE_PRIVATE).edit();
		editor.putString("guide_activity", "false");
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();

		this.guidePages = new ArrayList();
		this.guidePages.add(inflater.inflate(R.layout.splash_vp1, null));
		this.guidePages.add(inflater.inflate(R.layout.splash_vp2, null));
		this.guidePages.add(inflater.inflate(R.layout.splash_vp3, null));

		// One indicator per page, so adding a page also adds a dot.
		this.indicators = new ImageView[this.guidePages.size()];

		this.rootView = ((ViewGroup) inflater.inflate(
				R.layout.activity_guide, null));
		this.indicatorContainer = ((ViewGroup) this.rootView
				.findViewById(R.id.viewGroup));
		this.viewPager = ((ViewPager) this.rootView
				.findViewById(R.id.guidePages));

		for (int i = 0; i < this.guidePages.size(); i++) {
			this.indicatorView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// setMargins takes pixels, so the dot spacing does not scale with screen density.
			layoutParams.setMargins(20, 0, 20, 0);

			this.indicatorView.setLayoutParams(layoutParams);

			this.indicators[i] = this.indicatorView;
			if (i == 0)
				this.indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			else {
				this.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}

			this.indicatorContainer.addView(this.indicators[i]);
		}

		// The content view is set only after every indicator has been added to the container.
		setContentView(this.rootView);

		this.viewPager.setAdapter(new GuidePagerAdapter(this));

		this.viewPager
				.setOnPageChangeListener(new GuidePageListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "SplashHelp");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "SplashHelp");
		AnalyticsHelper.initialize(this);
	}
}
