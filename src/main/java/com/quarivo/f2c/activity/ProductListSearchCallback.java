/*
 * Handles one page of product search results for the list screen. The request's starting offset
 * decides whether hits replace the adapter's products or extend them, and a full page of 15 keeps
 * load-more on. The title and the empty header show whether anything was found, and analytics
 * record the search. Category data is bound from the first non-null response only.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

class ProductListSearchCallback implements RequestListener {

	final ProductListActivity activity;
	/**
	 * Offset captured when the request was made; 0 replaces the whole list below.
	 */
	private final int pageIndex;

	ProductListSearchCallback(ProductListActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		// A null result keeps the existing products and shows the empty state only when the
		// adapter holds none.
		if (params.result == null) {
			if(activity.goodsAdapter.getCount()<=0){
				activity.goodsList.setFooterViewVisible(View.GONE);
				activity.goodsList.setLoadMoreEnabled(false);
				activity.headerLayout.setVisibility(View.VISIBLE);
				activity.titleBar.setTitleRes(R.string.no_product);
			}
			activity.goodsList.stopLoadMore();

		} else {
			MouldConfig config = (MouldConfig) params.result;
			activity.defaultSearchText2 = config.categoryName;
			activity.pageIndex = config.categoryCount;
			if (config.hits != null && config.hits.size() > 0) {
				activity.headerLayout.setVisibility(View.GONE);
				if (activity.showSortButtons) {
					activity.titleBar.setTitleRes(R.string.hot_sort);
				}

				if (config.correction != null) {
					if (config.correction.correctFlag == 1) {
						activity.keyword = config.correction.value;
						activity.titleBar.setTitle(config.correction.value);
					}
				}

				int size = config.hits.size();
				// Hits are appended only when the offset equals the current count, for example 30
				// items shown and offset 30. Any other offset discards them.
				if (pageIndex == 0) {
					activity.goodsAdapter.setProducts(config.hits);
				} else if (pageIndex == activity.goodsAdapter.getCount()) {
					activity.goodsAdapter.addProducts(config.hits);
				}
				// 15 or more hits counts as a full page: 15 hits keeps the footer and load-more,
				// while 9 hides them.
				activity.goodsList
						.setFooterViewVisible(size >= 15 ? View.VISIBLE
								: View.GONE);
				activity.goodsList.setLoadMoreEnabled((size >= 15));
				// Enabling the sliding menu and title button runs only while fromBrand is false
				// and then sets it true, so it happens at most once per reset of that flag.
				if (activity.goodsAdapter.getCount() > 0 && !activity.fromBrand) {
					activity.getSlidingMenu().setSlidingEnabled(true);
					activity.titleBar.setButtonVisible(true, 1);
					activity.fromBrand = true;
				}
			} else {
				if (activity.goodsAdapter.getCount() <= 0) {
					activity.headerLayout.setVisibility(View.VISIBLE);
					activity.titleBar.setTitleRes(R.string.no_product);
				}

				activity.goodsList
						.setFooterViewVisible(View.GONE);
				activity.goodsList.setLoadMoreEnabled(false);
				activity.goodsList.stopLoadMore();
			}

			if(!TextUtils.isEmpty(activity.keyword)){
				AnalyticsHelper.pageStartWithEvent(activity, "SearchGoods",
						activity.keyword, activity.defaultSearchText2, activity.pageIndex);
				Log.e("g.g", "searchCat : "+activity.defaultSearchText2+" , searchCount : "+activity.pageIndex);
				AnalyticsHelper.initialize(activity);
			}else{
				AnalyticsHelper.pageStart(activity, "搜索结果");
				AnalyticsHelper.initialize(activity);
			}

			// brandTitleFlag lets category data bind only on the first non-null response.
			if (!activity.brandTitleFlag) {
				activity.bindCategoryData(config);
				activity.brandTitleFlag = true;
			}
		}
	}
}
