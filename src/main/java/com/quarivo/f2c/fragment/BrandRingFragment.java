/*
 * Runs a feed of posts loaded twenty at a time through ApiRequests.getRingList, with
 * BrandRingDataListener handling each response. Pull-to-refresh, onStarted and hideSearchHint all
 * reload page 0, while onLoadMore asks for the page given by getLastPageNumber. onCreateView
 * registers the fragment with ActionRegistry, ShareMessageManager and the static BrandRingHelper.
 * onDestroy removes the ShareMessageManager listener and the helper reference, and drops the
 * adapter, list and root view. The static forceRefresh flag and the pending-removal statics in
 * GraphicStateRecover and TransferStateRecover let other screens ask for a reload or an item
 * removal that runs on the next resume or list update.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.Action;
import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddAttentionActivity;
import com.quarivo.f2c.activity.GraphicStateRecover;
import com.quarivo.f2c.activity.TransferStateRecover;
import com.quarivo.f2c.adapter.BrandRingFragmentAdapter;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.common.MessageListener;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.view.ResizeLinearLayout;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.TitleHeardView;

import java.util.ArrayList;

/**
 * 圈儿Fragment
 * 
 */
public class BrandRingFragment extends BaseFragment implements OnClickListener, OnTouchListener, Action, MessageListener, com.quarivo.f2c.widget.RefreshListener {
	public BrandRingFragmentAdapter adapter;

	boolean needRefresh = false;

	private View rootView;

	TitleBar titleBar;

	private TitleHeardView titleHeader;

	View footerView;

	ResizeLinearLayout resizeLayout;

	private View emptyView;

	BaseActivity activity;

	TextView countText;

	// 更新间隔时间五分钟
	private long refreshInterval = 1000 * 60 * 5;

	/**
	 * Stays -1 until the first onCreateView, which therefore clears the cached pages unless the
	 * stored user id is also -1.
	 */
	private int lastUserId = -1;

	private LinearLayout topLayout;

	int unreadCount = 0;

	/**
	 * Index of a post waiting to be removed after another screen reports success; -1 means none.
	 */
	int pendingPosition = -1;

	BrandRingScrollInfo pendingTask = null;

	/**
	 * Static so other screens can set it; it is cleared as soon as it triggers onRefresh from
	 * onResume or updateList.
	 */
	public static boolean forceRefresh = false;

	BrandRingHandler ringListener = new BrandRingHandler(this);

	// true shows the empty view and hides the list
	void setEmptyVisible(boolean empty) {
		if (refreshListView != null) {
			refreshListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}

	private void loadData(int pagenumber) {
		ApiRequests.getRingList(activity, pagenumber, 20, new BrandRingDataListener(this));
	}

	/**
	 * Needs the fragment attached, since getActivity() is dereferenced to find the focused view
	 * whose keyboard is hidden.
	 */
	final void clearAdapterState() {
		if (adapter != null) {
			adapter.resetSelection();
		}
		pendingTask = null;
		KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
	}

	/**
	 * One left action and two right actions with ids 1 and 2, all routed to
	 * BrandRingActionListener.
	 */
	private void initTitleBar() {
		titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.viewpager_title_attention).addLeftAction(new TitleBarAction(1, 0, R.drawable.avatar_default))
				.addRightAction(new TitleBarAction(1, R.string.ring_post_new, 0, R.drawable.ring_edit_selector)).addRightAction(new TitleBarAction(2, R.string.ring_my_attention, 0, R.drawable.user_attention))
				.setOnActionListener(new BrandRingActionListener(this));

	}

	/**
	 * The stored refresh time is shown only when it is older than refreshInterval. A refresh ten
	 * minutes ago (600000 ms, above 300000 ms) is formatted as MM-dd HH:mm, while a refresh two
	 * minutes ago or a stored time of 0 gives the pull-down hint string.
	 */
	final String getLastUpdateText() {
		long lastUpdate = PreferenceStore.getRingRefreshTime();
		String s = "";
		if (System.currentTimeMillis() - lastUpdate > refreshInterval && lastUpdate != 0) {
			s = StringUtils.formatDate("MM-dd HH:mm", lastUpdate);
		} else {
			// Without an activity or resources the text stays empty.
			if (activity != null) {
				Resources res = activity.getResources();
				if (res != null) {
					s = res.getString(R.string.action_pulldown_in_refresh);
				}
			}
		}
		return s;
	}

	private AbsListView.OnScrollListener createScrollListener() {
		return new BrandRingListScrollListener(this);
	}

	/**
	 * Every item returned by collectItems must be a Post, or the cast throws ClassCastException.
	 * An empty result only stops the list's loading indicator and leaves the adapter's current
	 * rows in place.
	 */
	private void updateList() {
		if (adapter == null) {
			return;
		}

		adapter.setPagerEnabled(true);

		ArrayList<Post> posts = new ArrayList<Post>();

		ArrayList<Placeholder> placeholders = collectItems();

		for (Placeholder item : placeholders) {
			posts.add((Post) item);
		}

		if (posts.size() > 0) {
			adapter.setItems(posts);
			updateFooterVisibility(getItemsOrNull());
			// The new-post count text is filled in, but the view is set to GONE here.
			if (unreadCount > 0) {
				String format = activity.getString(R.string.ring_new_count);
				countText.setText(String.format(format, String.valueOf(unreadCount)));
				countText.setVisibility(View.GONE);
			}

			// Consumed only once rows exist, so a refresh requested while the list was empty runs
			// after the first rows arrive.
			if (forceRefresh) {
				forceRefresh = false;
				onRefresh();
			}
		} else {
			if (refreshListView != null) {
				refreshListView.stopLoading();
			}
		}
	}

	private void initExtras() {
	}

	/** The left menu's count for this tab; shown with the ring's new-post count on the next load. */
	public void updateMenuNum(String num) {
		// A null or non-numeric value makes parseInt throw NumberFormatException, which resets the
		// count to 0.
		try {
			unreadCount = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			unreadCount = 0;
		}
	}

	final void refreshAdapter() {
		if (adapter != null) {
			adapter.resetCache();
		}
	}

	@Override
	public void execute() {
		clearPages();
	}

	/**
	 * Each started action resets the feed to page 0.
	 */
	@Override
	public void onStarted(String url, int actionId) {
		needRefresh = true;
		loadData(0);
	}

	public void releaseAdapter() {
		if (adapter != null) {
			// Exceptions from refreshing the visible rows are printed and swallowed, so the caller
			// carries on.
			try {
				adapter.refreshVisibleItems();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onFinished(String url, int actionId) {

	}

	@Override
	public void displayImageDefault(String uri, ImageView imageView) {
		super.displayImageDefault(uri, imageView);
	}

	public void onTagChanged(String arg0) {
		// do nothing
	}

	@Override
	public void onRefresh() {
		needRefresh = true;
		// Any playing audio clip is stopped before the list is replaced by page 0.
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}

		loadData(0);
	}

	@Override
	public void onLoadMore() {
		int pagenumber = getLastPageNumber();
		loadData(pagenumber);
	}

	/**
	 * Returns the inflated root rather than the framework's view; it is null before onCreateView
	 * and after onDestroy.
	 */
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void hideSearchHint() {
		loadData(0);
	}

	@Override
	public String getPageName() {
		return "圈儿";
	}

	@Override
	public void onExtraInit() {
		updateList();
		UserSessionManager.getInstance().setCountListener(new BrandRingIntCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ring_load_add_btn:
			if (activity != null) {
				Intent intent = new Intent(activity, AddAttentionActivity.class);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState, Bundle container) {

		super.refresh();
		Log.d("brandringfragment", " oncreate ");
		ActionRegistry.register(this);

		activity = (BaseActivity) getActivity();
		rootView = inflater.inflate(R.layout.ring_list, savedInstanceState, false);
		topLayout = (LinearLayout) rootView.findViewById(R.id.attention_linear);
		initTitleBar();
		resizeLayout = (ResizeLinearLayout) rootView.findViewById(R.id.ring_top_layout);
		footerView = (LinearLayout) rootView.findViewById(R.id.ring_footview);
		refreshListView = (RefreshListView) rootView.findViewById(R.id.ring_listview);
		emptyView = rootView.findViewById(R.id.ring_empty_view);

		View addBtn = emptyView.findViewById(R.id.ring_load_add_btn);
		addBtn.setOnClickListener(this);
		adapter = new BrandRingFragmentAdapter(this, rootView);
		refreshListView.setXListViewListener(this);
		refreshListView.setPullLoadEnable(false);

		titleHeader = (TitleHeardView) rootView.findViewById(R.id.header);
		setTitleHeaderView(titleHeader);

		refreshListView.setAdapter(adapter);
		adapter.setListView(refreshListView);

		initExtras();

		initImageLoaders();

		setImageScrollListener(refreshListView, true, true, createScrollListener());

		refreshListView.setOnItemClickListener(new BrandRingItemClickListener(this));
		refreshListView.setOnTouchListener(new BrandRingTouchListener(this));
		resizeLayout.setOnResizeListener(new BrandRingScrollCallback(this));
		ShareMessageManager.getInstance().addListener(this);

		BrandRingHelper.setFragment(this);

		// The refresh-time label is set before the user check below, which may clear the pages.
		setRefreshTime(getLastUpdateText());
		int tempId = PreferenceStore.getUserId();
		// A changed stored user id clears the cached pages and the adapter cache, so rows loaded
		// for the previous user are not reused.
		if (lastUserId != tempId) {
			lastUserId = tempId;
			clearPages();
			refreshAdapter();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The static helper reference is cleared first, then the list is detached before the
		// adapter is destroyed.
		BrandRingHelper.setFragment(null);
		if (refreshListView != null) {
			refreshListView.setAdapter(null);
		}
		if (adapter != null) {
			adapter.onDestroy();
		}
		// Cached pages are trimmed when the adapter is gone, empty or holds more than 20 rows;
		// with 1 to 20 rows they are kept for the next view.
		if (adapter == null || adapter.getCount() > 20 || adapter.getCount() == 0) {
			refreshAdapter();
			trimPages();
		}
		ShareMessageManager.getInstance().removeListener(this);
		adapter = null;
		refreshListView = null;
		rootView = null;

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.refresh();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.appendContactMentions();

		// A removal is applied only once. When either screen reports code 1 and a position is
		// pending, the item is removed, both static flags reset to 0 and pendingPosition returns
		// to -1.
		if ((GraphicStateRecover.actionResult == 1 || TransferStateRecover.lastPendingIndex == 1) && pendingPosition != -1) {
			removePendingItem(pendingPosition);
			refreshAdapter();
			adapter.notifyDataSetChanged();
			pendingPosition = -1;
			GraphicStateRecover.actionResult = 0;
			TransferStateRecover.lastPendingIndex = 0;
		}

		if (adapter != null && adapter.getCount() > 0) {
		}

		// A refresh requested while the fragment was away runs now, and the flag is cleared.
		if (forceRefresh) {
			forceRefresh = false;
			onRefresh();
		}
	}

	/**
	 * Only the reply input field is handled: the reply layout and emotion panel are hidden and the
	 * input takes focus. Returning false lets the view's own touch handling continue.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.input_et:
			adapter.replyLayout.setVisibility(View.GONE);
			adapter.inputField.requestFocus();
			adapter.emotionView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
}
