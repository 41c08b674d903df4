/*
 * Shows a shop's goods in a grid, sorted by sales over the last 30 days and loaded in pages of 15.
 * setShopId and the public loadingDialog must be set before the view is created, because
 * onCreateView starts the first load at offset 0. loadMoreIfNeeded requests the next page using
 * the adapter's count as the offset, and the showing dialog serves as the guard against
 * overlapping requests. Results go to a ShopGoodsDataCallback holding this fragment. onPause and
 * onDestroy cancel the pending request types.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;

public class ShopGoodsFragment extends Fragment {
	
	GridView gridView;
	ShopGoodsAdapter adapter;
	private String shopId;
	private RequestListener dataCallback;
	public LoadingDialog loadingDialog;
	/**
	 * Goods images are cached on disk but not in memory, and the default goods drawable shows
	 * while loading and on failure.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_shangping)
			.showImageForEmptyUri(0)
			.showImageOnFail(R.drawable.icon_default_shangping)
			.cacheInMemory(false).cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	boolean firstLoad = true;
	/**
	 * While false, loadMoreIfNeeded requests nothing.
	 */
	boolean canLoadMore = true;
	boolean isLoading = false;

	/**
	 * Does nothing when shopId is null or empty. Otherwise it shows the dialog if hidden and asks
	 * for 15 goods from offset, sorted by last30SaleNum, with the filter "shop": followed by the
	 * id.
	 */
	private void loadSales(int offset) {
		if (!TextUtils.isEmpty(shopId)) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			ApiRequests
					.searchGoods(getActivity(), "", offset, 15, "last30SaleNum", 0, "\"shop\":" + shopId, dataCallback);
		}
	}

	protected void loadMoreIfNeeded() {
		if (canLoadMore) {
			// A showing dialog means a request is still running, so no second page is requested.
			// For example, 30 loaded items give offset 30.
			if (!loadingDialog.isShowing()) {
				loadSales(adapter.getCount());
			}
		}
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * After this, gridView is null, so the next onCreateView builds a new grid and adapter and
	 * loads again from offset 0.
	 */
	public void releaseViews() {
		gridView.setAdapter(null);
		adapter = null;
		gridView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A grid still attached to a parent is detached and reused without reloading; a grid with
		// no parent falls through and is rebuilt.
		if (gridView != null && gridView.getParent() != null) {
			((ViewGroup) gridView.getParent()).removeView(gridView);
			return gridView;
		}
		dataCallback = new ShopGoodsDataCallback(this);
		adapter = new ShopGoodsAdapter(this);
		gridView = (GridView) inflater.inflate(R.layout.goods_list_layout,
				null, false);

		gridView.setAdapter(adapter);
		gridView.setBackgroundColor(android.R.color.transparent);
		gridView.setOnItemClickListener(new ShopGoodsItemClickListener(this));
		loadSales(0);
		ShopGoodsScrollListener scrollHandler = new ShopGoodsScrollListener(
				this);
		gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 6.0f));
		// Pauses image loading during scrolls and flings, and passes scroll events on to the
		// fragment's own scroll handler.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getLoader(), true, true, scrollHandler ));
		return gridView;
	}

	@Override
	public void onDestroy() {
		// Destroying the fragment cancels the shop goods request, while pausing cancels the goods
		// list and image requests.
		ApiRequests.cancel(RequestType.SHOP_GOODS_LIST);
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		ApiRequests.cancel(RequestType.GOODS_LIST);
		ApiRequests.cancel(RequestType.GOODS_IMAGES);
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "ShopGoodsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "ShopGoodsFragment");
	}

}
