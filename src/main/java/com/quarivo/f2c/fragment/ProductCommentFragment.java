/*
 * Shows a product's comments in a list that loads more when pulled up. The first time the view is
 * created, it inflates the layout, wires the list, and builds the loading dialog, adapter and
 * request callback. It then asks for the first 20 comments of the host activity's series id, and
 * each later page starts at the adapter's current count. The root view is kept and reused when the
 * view is created again, so that setup and the first request run once per fragment instance.
 * Resume and pause clear image caches and report page start and end to analytics.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

public class ProductCommentFragment extends Fragment implements RefreshListener, android.view.View.OnClickListener {

	private View rootView;
	ProductCommentAdapter adapter;
	RefreshListView listView;
	private RequestListener callback;
	TextView emptyView;
	LoadingDialog loadingDialog;
	ProductOption comments = null;

	View.OnClickListener clickListener = new CommentAvatarClickListener(this);
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		// The cached root keeps its list and adapter. A view can have only one parent, so it is
		// detached from its old container before being returned again.
		if(rootView != null) {
			if(rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		else {
			rootView = inflater.inflate(R.layout.product_list_comment_fragment, null, false);
			initViews();
			
			// The dialog and callback must exist before loadComments(0), which shows the one and
			// passes the other to the request.
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(getActivity().getResources().getString(R.string.order_load_toast));
			loadingDialog.setCanceledOnTouchOutside(false);
			adapter = new ProductCommentAdapter(this);
			listView.setAdapter(adapter);
			
			callback = new ProductCommentCallback(this);
			loadComments(0);
		}

		return rootView;
    }

    private void initViews() {
    	emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    	listView = (RefreshListView) rootView.findViewById(R.id.comments_list);
		// Only pull-up loading is enabled, which drives onLoadMore; onRefresh does nothing.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new ProductCommentItemClickListener(this));
		listView.setXListViewListener(this);
    }

    private void loadComments(final int start) {
		
		// The check skips show() when a load-more request starts while the dialog is still up from
		// an earlier one.
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		// The host must be ProductDetailActivity, or this cast throws ClassCastException.
		ProductDetailActivity activity = (ProductDetailActivity) getActivity();
		// The page size is fixed at 20. After a first page of 20 rows the adapter count is 20, so
		// the next request starts at 20.
		ApiRequests.getGoodsCommentList(getActivity(), activity.getSeriesId(), start, 20, callback);
	}
    
    
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The adapter's row count serves as the offset, so it has to equal the number of comments
		// already loaded.
		loadComments(adapter.getCount());
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "ProductCommentFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "ProductCommentFragment");
	}
}
