/*
 * Shows the people linked to the serial_id in the host activity's intent and opens a message
 * screen with the tapped person. People are requested in pages of 10 through fetchByTriple, using
 * a last-id cursor that starts at "0", with WantPersonLoadCallback as listener. In this class
 * items is only read and cleared. onCreateView sends the first request before creating the
 * adapter, and the loading dialog is shown for each request.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class WantPersonFragment extends Fragment
        implements AdapterView.OnItemClickListener, RefreshListener {
	private String serialId;
	private View rootView;

	RefreshListView listView;
	WantPersonListAdapter adapter;
	LayoutInflater inflater;
	WantPersonViewHolder holder;

	ArrayList items;
	boolean hasMore;
	LoadingDialog loadingDialog;

	private final int pageSize = 10;

	private String pageName = "WantPersonFragment";

	private void initListView() {
		this.listView = ((RefreshListView) this.rootView
				.findViewById(R.id.personListView));
		// Both pull actions start disabled, while the footer is made visible, since 0 is
		// View.VISIBLE.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(false);
		this.listView.setFooterViewVisible(0);
		this.listView.setXListViewListener(this);
	}

	RequestListener callback = new WantPersonLoadCallback(this);

	/**
	 * lastId is the id of the last person already loaded, or "0" for the first page.
	 */
	private void loadPersons(String lastId) {
		if (!this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}
		ApiRequests.fetchByTriple(getActivity().getApplicationContext(),
				UserSession.getCmsUserId() + "", this.serialId, lastId, 10,
				this.callback);
	}

	private void loadNextPage() {
		// With no items yet the cursor is "0", the same as the first load.
		String lastId = "0";
		if ((this.items != null) && (this.items.size() > 0)) {
			UserDetail detail = (UserDetail) this.items.get(this.items
					.size() - 1);
			lastId = detail.id;
		}
		loadPersons(lastId);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.order_person_fragment, null);

		// A missing extra becomes the string "-1".
		this.serialId = (getActivity().getIntent().getIntExtra("serial_id", -1) + "");

		this.inflater = LayoutInflater.from(getActivity());
		initListView();

		this.loadingDialog = new LoadingDialog(getActivity());
		this.loadingDialog.setMessage(getResources().getString(
				R.string.loading_data_msg));
		this.loadingDialog.setCanceledOnTouchOutside(false);

		loadPersons("0");

		this.adapter = new WantPersonListAdapter(this);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnItemClickListener(this);

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing items on destroy drops the loaded people held for the list.
		if (this.items != null) {
			this.items.clear();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Subtracting one from the position indexes items, so list position 1 is the first person;
		// taps are ignored while items is empty.
		if ((this.items != null) && (this.items.size() > 0)) {
			String userId = ((UserDetail) this.items.get(position - 1)).userId;

			Intent intent = new Intent(getActivity(), MessageActivity.class);
			intent.putExtra("fuid", userId);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// On pause the shared cache's selected contacts are reset and the image memory cache is
		// cleared; the disk cache is cleared on resume.
		ContactsCache.getInstance().setSelectedContacts(null);
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, this.pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, this.pageName);
	}
}
