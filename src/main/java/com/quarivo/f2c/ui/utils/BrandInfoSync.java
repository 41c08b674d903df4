/*
 * Decides whether brand data must be fetched and starts the fetch. sync asks needsRefresh, which
 * forces a fetch while no brand data is stored and otherwise defers to PreferenceStore. The
 * started BrandInfoTask stores an accepted response and then calls markRefreshed.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.AppConfig;

public class BrandInfoSync {

	public static final String BRAND_INFO_QUERY = AppConfig.brandInfoServiceUrl
			+ "eyJtZXRob2ROYW1lIjoiZ2V0QnJhbmRJbmZvTGlzdCIsImRhdGEiOnsiY2F0ZWdvcnlfaWQiOiIwIiwiY291bnRyeV9pZCI6IjAifX0=";

	public static void fetchBrandInfo(Context context) {
		BrandInfoTask task = new BrandInfoTask(context, BRAND_INFO_QUERY);
		task.execute(new Void[0]);
	}

	/** Fetches brand data when it is due. */
	public static void sync(Context context) {
		if (needsRefresh()) {
			fetchBrandInfo(context);
		}
	}

	public static boolean needsRefresh() {
		if (getLastSync() == null) {
			return true;
		} else {
			return PreferenceStore.isRefreshDue();
		}
	}

	public static void markRefreshed() {
		// Records the current time in milliseconds.
		PreferenceStore.setRequestBrand(System.currentTimeMillis());
	}

	public static String getLastSync() {
		return PreferenceStore.getBrandData();
	}

}
