/*
 * Shows the current user's activity posts in a list. onCreateView reads CMS_USER_ID (0 when
 * absent) from user preferences and starts fetchActivityData with a callback that receives the
 * fragment. It then builds the first list from whatever activityData holds, which is empty when
 * that is null. Item and long-press listeners, the adapter and a handler are each bound to this
 * fragment.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ActivityAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyActivityFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private TextView tabView;
	private BaseActivity activity;
	/**
	 * buildActivityList copies this state's items into the list shown.
	 */
	SelectionState activityData;
	List<Post> activities;
	private ListView listView;
	ActivityAdapter activityAdapter;
	String userId;
	boolean loadPending = true;

	public final int typeOne = 1;
	public final int typeTwo = 2;
	public final int typeThree = 3;
	boolean loading = false;

	private void initHeaderTab() {
		tabView = (TextView) this.rootView.findViewById(R.id.tab_two);
		tabView.setBackgroundResource(R.drawable.segment_mix3);
		((TextView) this.rootView.findViewById(R.id.tab_one)).setText(R.string.btn_active_text);
	}

	private void initListeners() {
		this.listView.setOnItemClickListener(new MyActivityItemClickListener(this));

		// 设置长按的监听
		this.listView.setOnItemLongClickListener(new MyActivityLongClickListener(this));

	}

	/**
	 * Always returns a new list; it is empty when activityData or its items are null, and
	 * otherwise copies the posts in iteration order.
	 */
	final List buildActivityList() {
		ArrayList list = new ArrayList();
		if (this.activityData == null)
			return list;
		if (this.activityData.items == null)
			return list;
		Iterator iterator = this.activityData.items.iterator();
		while (true) {
			if (!iterator.hasNext())
				return list;
			Post post = (Post) iterator.next();
			list.add(post);
		}
	}

	/**
	 * Only id[0] is used, and it must parse as an int or NumberFormatException is thrown.
	 */
	public void requestActivities(String userId, String[] id) {
		ApiRequests.updateActivityStatus(this.activity, userId, Integer.parseInt(id[0]), new MyActivityStatusCallback(this));
	}

	public void fetchCount(String userId) {
		ApiRequests.fetchActivityData(this.activity, userId, new MyActivityDataCallback(this));
	}

	@Override
	@SuppressLint("HandlerLeak")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.refresh();

		// Falls back to 0 when no CMS_USER_ID is stored, giving "0".
		this.userId = String.valueOf(PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", 0));

		this.activity = (BaseActivity) this.getActivity();
		fetchCount(this.userId);

		this.rootView = inflater.inflate(R.layout.main_tab_my_activity, container, false);

		initHeaderTab();
		this.listView = ((ListView) this.rootView.findViewById(R.id.myactivity_listView));
		this.tabView.setOnClickListener(this);
		initListeners();
		initImageLoaders();

		this.activities = buildActivityList();
		this.activityAdapter = new ActivityAdapter(getActivity(), this.activities);
		this.listView.setAdapter(this.activityAdapter);
		// handler is assigned only here, after the fetchCount request has already been started.
		this.handler = new MyActivityHandler(this);

		return this.rootView;
	}

	Handler handler;

	@Override
	public String getPageName() {
		return "我的活动";
	}

	@Override
	public void hideSearchHint() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {

		default:
			break;
		}
	}

}
