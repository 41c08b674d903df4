/*
 * Shows a HomePageFragment2 in promotion mode inside the placeholder of an empty layout, keyed by
 * the intent's "id" extra.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomePageFragment2;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

public class SubHomeActivity extends FragmentActivity {
	HomePageFragment2 homeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_empty);
		
		homeFragment = new HomePageFragment2();
		// This is null when the intent has no "id" extra; onPause treats null and empty the same
		// way.
		homeFragment.cacheKey = getIntent().getStringExtra("id");
		homeFragment.setPromotionMode(true);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.placeholder, homeFragment);
		transaction.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, through the fragment reference kept in homeFragment.
		homeFragment.execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The "SearchGoods" analytics page is ended only when no cache key was given.
		if(TextUtils.isEmpty(homeFragment.cacheKey)){
			AnalyticsHelper.pageEnd(this, "SearchGoods");
			AnalyticsHelper.shutdown(this);
		}
	}
}
