/*
 * Loads the detail content of the host activity's product series. The first time the view is
 * created, it picks an image file suffix from the screen width, inflates the layout, and creates a
 * WebView, a loading dialog and the request callback. It then sends the detail request. Later view
 * creations reuse the cached root after detaching it from its old parent. Resume and pause report
 * the page to analytics under one label.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;

public class ProductDetailFragment extends Fragment {

	ViewGroup rootView;
	WebView webView;
	String imageSuffix = "";
	LoadingDialog loadingDialog;
	private RequestListener callback;

	private void loadDetail(final int start) {
		
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		// The host must be ProductDetailActivity; the series id is turned into a string for the
		// request.
		ProductDetailActivity activity = (ProductDetailActivity) getActivity();
		ApiRequests.loadProductDetail(activity, "" + activity.getSeriesId(), callback);
	}
	
    WebChromeClient chromeClient = new ProductDetailChromeClient(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if(rootView != null) {
			if(rootView.getParent() != null) {
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}
		else {
			// This is the display width in pixels. A 1080-pixel screen gets "-600-0.JPG", while
			// exactly 720 is not greater and gets "-480-0.JPG".
			int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			imageSuffix = width > 720 ? "-600-0.JPG" : "-480-0.JPG";
			
			rootView = (ViewGroup) inflater.inflate(R.layout.product_detail_fragment, null, false);
			webView = new WebView(getActivity());
			// The dialog and callback are created before loadDetail, which shows the one and hands
			// the other to the request.
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setCanceledOnTouchOutside(false);
			callback = new ProductDetailCallback(this);
			loadDetail(0);
		}
		return rootView;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// The same label is used in onPause, so page start and end pair up in analytics.
		AnalyticsHelper.fragmentPageStart(this, "详描图");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.fragmentPageEnd(this, "详描图");
	}

}
