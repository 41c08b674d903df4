/*
 * Lists new friends built from cached contacts after duplicates are merged. fetchFriends runs on
 * every onResume and when BaseNetworkActivity reports a connection. Without a network it shows the
 * empty text; otherwise it shows the loading dialog and calls ServiceApi.fetchUserInfo with a
 * callback. loadFriendsFromCache reads the contacts cached in Analytics, merges entries that share
 * a display name and account id, and gives the result to the adapter. selectedPosition is shared
 * by the two merge methods to track which kept entry has already recorded its own number.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.BaseNetworkActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.NewFriendAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.List;

public class NewFriendActivity extends BaseNetworkActivity {

	private List friendList;
	ImageView emptyImageView;
	ListView friendListView;
	NewFriendAdapter friendAdapter;
	private TextView emptyText;
	LoadingDialog loadingDialog;

	/**
	 * Index of the entry that most recently absorbed a duplicate; -1 means none yet in this pass.
	 */
	private int selectedPosition = -1;

	/**
	 * For each i, scans j from the end down to i + 1 and removes every entry whose displayName and
	 * accountId both equal entry i's, after folding its number into i's history. Going downward
	 * keeps the indexes below j valid after each removal. The list is changed in place and
	 * returned. For example, [A, B, A2] with A2 matching A merges at i=0, j=2 and leaves [A, B].
	 */
	private List removeDuplicateContacts(List list) {
		selectedPosition = -1;
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (((Contact) list.get(j)).displayName
						.equals(((Contact) list.get(i)).displayName)
						&& ((Contact) list.get(j)).accountId
								.equals(((Contact) list.get(i)).accountId)) {
					mergeContactRecords(list, i, j);
					list.remove(j);
				}
			}
		}

		return list;
	}

	/**
	 * Appends "number,time" lines to entry i's history. Entry i's own number goes in only the
	 * first time i absorbs a duplicate, when selectedPosition differs from i; later merges into
	 * the same i add only the duplicate's number. A missing timestamp becomes the current time in
	 * milliseconds. If both numbers are empty, history is left unchanged.
	 */
	private void mergeContactRecords(List list, int i, int j) {
		String number = "";
		String time = "";
		if (selectedPosition != i) {
			number = ((Contact) list.get(i)).phoneNumber;
			time = ((Contact) list.get(i)).timestamp;
		}
		selectedPosition = i;

		String number2 = ((Contact) list.get(j)).phoneNumber;
		String time2 = ((Contact) list.get(j)).timestamp;

		if (TextUtils.isEmpty(time))
			time = "" + System.currentTimeMillis();
		if (TextUtils.isEmpty(time2)) {
			time2 = "" + System.currentTimeMillis();
		}
		String cache = ((Contact) list.get(i)).history;
		// A newline is put before the new lines only when history already has text.
		String prefix = TextUtils.isEmpty(cache) ? "" : "\n";

		if ((!TextUtils.isEmpty(number)) && (!TextUtils.isEmpty(number2))) {
			((Contact) list.get(i)).history = (cache + prefix + number + ","
					+ time + "\n" + number2 + "," + time2 + "\n");
		} else if ((TextUtils.isEmpty(number))
				&& (!TextUtils.isEmpty(number2))) {
			((Contact) list.get(i)).history = (cache + prefix + number2 + ","
					+ time2 + "\n");
		} else if ((!TextUtils.isEmpty(number))
				&& (TextUtils.isEmpty(number2)))
			((Contact) list.get(i)).history = (cache + prefix + number + ","
					+ time + "\n");
	}

	private void fetchFriends() {
		// With no network, the empty text replaces the list and no request is sent.
		if (networkType == null || TextUtils.isEmpty(networkType)) {
			this.emptyText.setVisibility(View.VISIBLE);
			this.friendListView.setVisibility(View.GONE);
		} else {
			if ((loadingDialog != null) && (!loadingDialog.isShowing())) {
				loadingDialog.show();
			}
			ServiceApi.fetchUserInfo(this, new NewFriendCallback(this));
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new NewFriendItemClickListener(this);

	private void initViews() {
		initTitleBar();

		this.emptyText = (TextView) findViewById(R.id.friend_list_empty_text);
		this.friendListView = (ListView) findViewById(R.id.new_friend_list_view);

		// The adapter starts with no contacts; loadFriendsFromCache supplies them through
		// setContacts.
		this.friendAdapter = new NewFriendAdapter(this, null);
		this.friendListView.setAdapter(this.friendAdapter);
		this.friendListView.setOnItemClickListener(itemClickListener);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.title_bar_new_friend).setLogoVisible(false)
				.setOnActionListener(new NewFriendCloseListener(this));
	}

	@Override
	protected void onConnected() {
		fetchFriends();
	}

	/**
	 * A null cache finishes the activity, and an empty list after merging shows the empty text;
	 * both cases set the Analytics empty flag.
	 */
	protected void loadFriendsFromCache() {
		List cachedList = Analytics.getCachedContacts();

		if (cachedList == null) {
			Analytics.setEmpty(true);
			finish();
		} else {
			this.friendList = removeDuplicateContacts(cachedList);

			if (this.friendList.size() <= 0) {
				Analytics.setEmpty(true);
				this.emptyText.setVisibility(View.VISIBLE);
				this.friendListView.setVisibility(View.GONE);
			} else {
				this.friendListView.setVisibility(View.VISIBLE);
				this.emptyText.setVisibility(View.GONE);
				this.friendAdapter.setContacts(this.friendList, false);
				this.friendAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_new_friend);
		this.loadingDialog = new LoadingDialog(this);

		initViews();
	}

	@Override
	public void onDestroy() {
		// Dismisses the dialog before destruction so it is not left attached to the finished
		// activity's window.
		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "新朋友");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches again on every resume, as well as on each connection reported through
		// onConnected.
		fetchFriends();
		AnalyticsHelper.pageStart(this, "新朋友");
		AnalyticsHelper.initialize(this);
	}

}
