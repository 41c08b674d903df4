/*
 * Shows a paged list of the current user's praised posts in a RefreshListView that can pull to
 * load more but not pull to refresh. onCreateView inflates the layout once, attaches the adapter,
 * the item-click listener and this fragment as the list's refresh listener, then requests the
 * first page. Later pages are requested through onLoadMore. Each request asks MouldRequests for 10
 * entries at the current page for the stored CMS user id and passes this fragment to
 * PraiseListCallback.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.PraiseData;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class MyPraiseFragment extends Fragment implements RefreshListener {

	private View rootView;
	TextView titleView;
	ImageView headerImage;

	private String userId;

	int page;
	boolean hasMore;
	String emptyText;

	LayoutInflater inflater;
	RefreshListView listView;
	int selectedPosition = -1;

	PraiseListAdapter adapter;

	PraiseData pageData;
	ArrayList<PraiseData> items;

	PraiseViewHolder helper;
	private AdapterView.OnItemClickListener itemClickListener = new PraiseItemClickListener(this);

	private void loadData() {
		// The page size is fixed at 10, and the page index comes from the page field, which
		// onLoadMore resets to 0 while nothing is loaded.
		MouldRequests.requestByIndex(getActivity(), userId, page, 10, new PraiseListCallback(this));
	}

	/**
	 * Left empty because onCreateView disables pull-to-refresh, so only load-more starts requests.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// A null or empty item list means no page has arrived yet, so loading restarts from page
		// 0; otherwise the current page value is reused unchanged.
		if(items == null || items.size() <= 0){
			page = 0;
		}
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier call is detached from its old parent and returned, so the
		// layout is not inflated again and the first page is not requested twice.
		if (rootView != null) {
			ViewParent parent = rootView.getParent();
			if (parent != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
			return rootView;
		}

		rootView = inflater.inflate(R.layout.circlegeneral, container, false);
		titleView = (TextView) rootView.findViewById(R.id.title);
		headerImage = (ImageView) rootView.findViewById(R.id.share_header_image);
		headerImage.setBackgroundResource(R.drawable.brandring_screen_new);

		titleView.setText(R.string.nopraisepost);
		// Concatenation turns the numeric CMS id into the String that requestByIndex receives.
		userId = "" + PreferenceStore.getCmsUserId();

		this.inflater = LayoutInflater.from(getActivity());
		emptyText = getResources().getString(R.string.msg_text_yestoday);
		listView = (RefreshListView) rootView.findViewById(R.id.dynamiclist);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(0);
		adapter = new PraiseListAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(itemClickListener);

		loadData();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Image loading is paused while the fragment is not in the foreground and resumed in
		// onResume; the analytics end and start calls mark the same period under a fixed page
		// label.
		ImageLoaderHelper.getLoader().pause();
		AnalyticsHelper.fragmentPageEnd(this, "我赞的圈儿帖子");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.getLoader().resume();
		AnalyticsHelper.fragmentPageStart(this, "我赞的圈儿帖子");
	}
}
