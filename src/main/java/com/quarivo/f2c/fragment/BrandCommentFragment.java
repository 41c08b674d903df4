/*
 * Lists the comments of one brand in a refresh list with load-more on and pull-to-refresh off.
 * setBrandId must be called before the view is first created, because the first load sends that
 * id. Each load shows the loading dialog and calls ApiRequests with the id of the last comment
 * shown, or 0 for the first page, and the result goes to a listener built from this fragment.
 * Resuming clears the image disk cache, and pausing clears the memory cache.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShopHomeActivity;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.RefreshListView;

public class BrandCommentFragment extends BaseFragment implements View.OnClickListener, RefreshListener {
	LoadingDialog loadingDialog;
	private String brandId;
	CommentAdapter adapter;
	private RequestListener loadCallback;
	TextView titleText;

	View.OnClickListener clickListener = new BrandCommentClickListener(this);

	private void initListView() {
		// Hides ShopHomeActivity's static title view, which belongs to the whole activity rather
		// than this fragment.
		ShopHomeActivity.titleView.setVisibility(View.GONE);
		titleText = (TextView) rootView.findViewById(R.id.tab_title);
		refreshListView = (RefreshListView) rootView.findViewById(R.id.article_list);
		refreshListView.setLoadMoreEnable(true);
		refreshListView.setPullRefreshEnable(false);
		refreshListView.setOnItemClickListener(new BrandCommentItemClickListener(this));
		refreshListView.setXListViewListener(this);
	}

	private void loadComments(int lastId) {
		// Shown only when not already showing, so overlapping loads do not stack it.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ApiRequests.loadBrandComments(getActivity(), brandId, lastId, loadCallback);
	}

	public void setBrandId(String id) {
		this.brandId = id;
	}

	@Override
	public void hideSearchHint() {
	}

	@Override
	public String getPageName() {
		return "BrandCommentFragment";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept rootView is detached from any parent and returned without new setup, so one
		// view is reused across recreations. A first call with a null rootView builds the view
		// and starts the first load.
		if (rootView != null) {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		} else {
			initImageLoaders();
			// Inflated without a parent so the same view can be detached and re-added on later
			// calls.
			rootView = inflater.inflate(R.layout.product_list_comment_fragment, null, false);
			initListView();
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(getResources().getString(R.string.order_load_toast));
			loadingDialog.setCanceledOnTouchOutside(false);
			adapter = new CommentAdapter(this);
			refreshListView.setAdapter(adapter);
			// Must be set before loadComments, which passes it to the request.
			loadCallback = new BrandCommentResultListener(this);
			loadComments(0);
			// Image loading pauses only during flings, not during ordinary scrolls.
			PauseOnScrollListener listener = new PauseOnScrollListener(imageFetcher, false, true);
			refreshListView.setOnScrollListener(listener);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The disk cache is cleared every time this page resumes.
		ImageLoaderHelper.clearDiskCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory cache is cleared every time this page pauses.
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onRefresh() {

	}

	// Loads the comments that follow the last one shown.
	@Override
	public void onLoadMore() {
		int count = adapter.getCount();
		int last = count - 1;
		// With no comments last is -1, so nothing is requested.
		if (last >= 0) {
			CommentItem item = (CommentItem) adapter.getComments().get(last);
			String lastId = item.commentId;
			if (!TextUtils.isEmpty(lastId)) {
				try {
					// A comment id such as "1024" requests the comments after 1024; an id that
					// does not parse is skipped, and no page is requested.
					int id = Integer.parseInt(lastId);
					loadComments(id);
				} catch (Exception e) {
				}
			}

		}
	}

}
