/*
 * Lists communities below a search bar header and opens a detail page for the one the user taps.
 * Communities are requested for the stored CMS user id in one call with range 0 to 1000, and the
 * results go to CommunityCallback. That request runs on each onCreateView, on hideSearchHint, and
 * on onResume when the static needRefresh flag is set. refreshList binds the adapter and shows
 * either the list or the empty text. The destroyed flag tells holders of the fragment whether
 * onDestroy has run since the last view creation.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;

import java.util.List;

public class RelationshipCommunityFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private View rootView17;
	private ListView listView;
	private TextView emptyView;
	private EditText searchEdit;

	public int chatType = 13;
	public boolean isFirstLoad = false;

	List communities;
	ChatItemListAdapter adapter;
	LoadingDialog loadingDialog;
	private boolean destroyed;
	/**
	 * The flag is static, so it is shared by all instances. Any code can set it to force one
	 * reload at the next onResume.
	 */
	public static boolean needRefresh = false;
	Handler handler = new CommunityHandler(this);

	/**
	 * This returns false after each onCreateView and true once onDestroy has run.
	 */
	final boolean isDestroyed() {
		return destroyed;
	}


	private void initViews(View view) {

		listView = (ListView) view.findViewById(R.id.chat_list_buddy);
		// create head view
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View oneKeySend = inflater.inflate(R.layout.layout_searchbar, null);
		listView.addHeaderView(oneKeySend);

		searchEdit = ((SearchField) oneKeySend.findViewById(R.id.chat_search_ed)).getEditText();
		emptyView = (TextView) view.findViewById(R.id.buddy_list_new_buddy);
		emptyView.setText(getString(R.string.tips_nocommunity));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true, true));

		searchEdit.addTextChangedListener(new CommunitySearchWatcher(this));
	}

	@Override
	public void hideSearchHint() {
		loadCommunities();
	}


	private void loadCommunities() {
		// Prefixing "" turns the stored user id into a string.
		String user = "" + PreferenceStore.getCmsUserId();
		// All entries come from one request with range 0 and 1000; there is no paging.
		MouldRequests.loadPageByRange(getActivity(), user, 0, 1000, new CommunityCallback(this));
	}

	void refreshList() {
		// Setting the adapter again rebuilds the rows. Exactly one of the list and the empty text
		// is visible: with a count of 0 the list is GONE and the empty text is VISIBLE.
		listView.setAdapter(adapter);
		listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	void openCommunityDetail(Settings c) {
		// Each extra copies one Settings getter, so keep keys and getters paired when changing
		// either.
		Intent intent = new Intent(getActivity(), CommunityDetailPage.class);
		intent.putExtra("communityId", c.getTitle());
		intent.putExtra("communityName", c.getIcon());
		intent.putExtra("isConcerned", c.isEnabled());
		intent.putExtra("communityDescription", c.getSubtitle());
		intent.putExtra("communityImg", c.getUrl());
		intent.putExtra("topicCount", c.getWidth());
		intent.putExtra("usersCount", c.getDepth());
		startActivity(intent);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initImageLoaders();

		if (rootView17 == null) {
			rootView17 = inflater.inflate(R.layout.activity_groupchat, container, false);
			initViews(rootView17);
		}	
		// This is reset on every view creation, including when the cached root is reused.
		destroyed = false;

		// A new dialog is shown on each view creation before the load starts.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();

		loadCommunities();

		return rootView17;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, View v, final int position, long id) {

		// With one header, tapping row 2 gives index 1 in the community list.
		int index = position - listView.getHeaderViewsCount();
		if (index <= communities.size() - 1) {
			Settings c = (Settings) adapter.getItem(index);
			// Only chatType 13 or 14 opens the detail page; other values ignore taps.
			if (chatType == 13 || chatType == 14) {
				openCommunityDetail(c);
			}

		}
	}


	@Override
	public void onResume() {
		if(needRefresh) {
			// The flag is cleared before loading, so later resumes do not reload again.
			needRefresh = false;
			loadCommunities();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


}
