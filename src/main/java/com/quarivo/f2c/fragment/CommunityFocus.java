/*
 * Shows a paged list of Settings entries for the stored CMS user, with pull-to-load enabled and
 * refresh disabled. The root view is built once, and page 0 is requested through
 * MouldRequests.loadPageByRange with ten items per call and a CommunityFocusDataListener. Later
 * pages use the title of the last loaded entry as the page value. A result for request code 3 with
 * RESULT_OK removes the row at removePosition.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class CommunityFocus extends Fragment implements RefreshListener {

	private View rootView;

	private String userKey;

	RefreshListView listView;

	LayoutInflater inflater;

	CommunityFocusAdapter adapter;

	TextView titleText;

	ImageView iconView;

	Resources resources;

	private int page;

	private final int pageSize = 3;

	/**
	 * -1 means no row is waiting to be removed; onActivityResult resets it after removing one.
	 */
	int removePosition = -1;

	ArrayList items;

	private AdapterView.OnItemClickListener itemClickListener = new CommunityFocusItemClickListener(this);

	CommunityFocusViewHolder holderFactory;

	final SpannableString formatText(String text) {
		// Converts expression codes in the text into a SpannableString for display.
		return ExpressionUtil.createExpressionText(getActivity(), text);
	}

	private void loadPage() {
		MouldRequests.loadPageByRange(getActivity(), userKey, page, 10, new CommunityFocusDataListener(this));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// An empty adapter restarts at page 0. Otherwise the last item's title is the cursor, so a
		// last entry titled "120" requests page 120. items must hold at least as many entries as
		// the adapter reports, and a non-numeric title throws NumberFormatException.
		if (adapter != null) {
			int lastIndex = adapter.getCount();
			if (lastIndex == 0) {
				page = 0;
			} else {
				Settings lastSettings = (Settings) items.get(lastIndex - 1);
				page = Integer.parseInt(lastSettings.getTitle());
			}
			loadPage();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 3 with RESULT_OK and a pending position removes a row; the position is
		// then reset, so a repeated result removes nothing.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK && removePosition != -1) {
			items.remove(removePosition);
			adapter.notifyDataSetChanged();
			removePosition = -1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState, Bundle container) {
		// An existing root is detached from its old parent and returned with its list and data
		// intact, so no new request is made.
		if (rootView != null) {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.community_user_focus, savedInstanceState, false);
			// The user key is read once, when the view is first built.
			userKey = String.valueOf(PreferenceStore.getCmsUserId());
			resources = getResources();
			titleText = (TextView) rootView.findViewById(R.id.title_text);
			iconView = (ImageView) rootView.findViewById(R.id.back_icon);
			titleText.setText(resources.getString(R.string.user_focus_pop_title));
			iconView.setBackgroundResource(R.drawable.modular_icon);
			listView = (RefreshListView) rootView.findViewById(R.id.community_focust_listview);
			this.inflater = LayoutInflater.from(getActivity());
			adapter = new CommunityFocusAdapter(this);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(false);
			listView.setFooterViewVisible(RefreshListView.VISIBLE);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			loadPage();
		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Memory images are cleared on pause and disk images on resume, while the analytics page
		// time is bracketed by the same two calls.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "关注的群落");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "关注的群落");
	}
}
