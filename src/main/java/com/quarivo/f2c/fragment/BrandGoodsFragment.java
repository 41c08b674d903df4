/*
 * Shows the products of the brand held by the hosting BrandHomeActivity in a grid, requesting
 * pages through ApiRequests.getBrandGoods with a BrandGoodsResponseListener. The loading dialog
 * goodsView doubles as the in-flight marker: loadGoods shows it, and loadNextPage only proceeds
 * while it is hidden and hasMore is true. The grid and its adapter are built once and reused
 * across view recreations. onDestroy cancels any BRAND_GOODS request still pending.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BrandHomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;

public class BrandGoodsFragment extends Fragment {

	GridView gridView;

	BrandGoodsAdapter goodsAdapter;

	private RequestListener goodsCallback;

	public LoadingDialog goodsView;

	/**
	 * Images show a stub while loading and on failure, skip the memory cache and are kept on disk.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_square).showImageForEmptyUri(0).showImageOnFail(R.drawable.stub_square).cacheInMemory(false).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

	boolean hasMore = true;

	boolean loading = false;

	/**
	 * The hosting activity must be a BrandHomeActivity. An empty brand id sends no request, and a
	 * non-numeric one throws NumberFormatException from parseInt.
	 */
	private void loadGoods(int pageIndex) {
		if (!goodsView.isShowing()) {
			goodsView.show();
		}
		BrandHomeActivity fragmentActivity = (BrandHomeActivity) getActivity();
		if (!TextUtils.isEmpty(fragmentActivity.getBrandId())) {
			String brandId = fragmentActivity.getBrandId();
			int bId = Integer.parseInt(brandId);
			ApiRequests.getBrandGoods(fragmentActivity, bId, 0, 0, "", pageIndex, "", goodsCallback);
		}
	}

	protected void loadNextPage() {
		if (hasMore && !goodsView.isShowing()) {
			// The adapter's item count is passed as the page index, so with 20 products shown the
			// next call is loadGoods(20).
			int lastIndex = goodsAdapter.getCount();
			loadGoods(lastIndex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState, Bundle container) {
		// A grid still attached to an old parent is detached and returned as it is. Only when no
		// grid exists, or it has no parent, is everything rebuilt and page 0 requested.
		if (gridView != null && gridView.getParent() != null) {
			((ViewGroup) gridView.getParent()).removeView(gridView);
		} else {
			goodsCallback = new BrandGoodsResponseListener(this);
			goodsAdapter = new BrandGoodsAdapter(this);

			gridView = (GridView) inflater.inflate(R.layout.common_product_list, null, false);
			gridView.setAdapter(goodsAdapter);
			gridView.setBackgroundColor(android.R.color.transparent);

			gridView.setOnItemClickListener(new BrandGoodsItemClickListener(this));
			loadGoods(0);

			BrandGoodsScrollListener callback = new BrandGoodsScrollListener(this);

			gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10.0F));
			// PauseOnScrollListener pauses image loading while scrolling and flinging and forwards
			// scroll events to BrandGoodsScrollListener.
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getLoader(), true, true, callback));
		}

		return gridView;
	}

	@Override
	public void onDestroy() {
		// Drops any brand-goods request still pending when the fragment is destroyed.
		ApiRequests.cancelRequest(RequestType.BRAND_GOODS);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		// Analytics page time for BrandGoodsFragment is bracketed by onResume and onPause.
		AnalyticsHelper.fragmentPageEnd(this, "BrandGoodsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "BrandGoodsFragment");
	}

}
