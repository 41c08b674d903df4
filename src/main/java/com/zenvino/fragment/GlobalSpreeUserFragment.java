/*
 * Shows a paged list of ShoppingDetail entries, 10 per page, numbered from 1. Pull-to-refresh goes
 * back to page 1, load-more asks for the next page, and replies go to SpreeUserResponseHandler
 * through listener. Helper objects such as the adapter and the click and response handlers are
 * built with this fragment and can reach its package-visible fields like users, currentPage and
 * clickPosition. A count button shows either a number or a relative refresh time, and the title
 * bar shows a red point according to RedCacheDao. The list, page and click position survive
 * recreation through onSaveInstanceState and onCreateView.
 */
package com.zenvino.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.MouldLoader;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

public class GlobalSpreeUserFragment extends BaseFragment implements
		RefreshListener, AbsListView.OnScrollListener {

	LayoutInflater layoutInflater;
	SpreeUserViewHolder pagerAdapter;
	SpreeUserAdapter userAdapter;

	/**
	 * Used as the page name for the analytics start and end calls.
	 */
	private final String tabName = "扫货";

	private final int firstPage = 1;
	ArrayList<ShoppingDetail> users = new ArrayList();

	int currentPage = firstPage;
	boolean hasMore = true;

	int clickPosition = -1;

	private Drawable checkedIcon;
	private Drawable uncheckedIcon;
	int screenWidth;
	private TitleBar titleBar;
	private boolean hasSavedState;
	private View rootView24;
	private Button countButton;
	Resources resources;
	private WindowManager windowManager;
	String userCountry;

	public boolean hasActionRedPoint;

	/**
	 * Avatar options: no memory cache, disk cache on, and the default user icon for an empty or
	 * failed URL.
	 */
	DisplayImageOptions listOptions = new DisplayImageOptions.Builder().showImageOnLoading(0)
			.showImageForEmptyUri(R.drawable.global_defalt_user_icon)
			.showImageOnFail(R.drawable.global_defalt_user_icon).cacheInMemory(false).cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	String expertText;
	String finishedText;
	String scoreText;
	String emptyText = "";

	/**
	 * Requests page currentPage with 10 entries for the current user; callers set currentPage
	 * first.
	 */
	private void fetchPage() {
		
		SpreeRequests.fetchDatedPage(getActivity(),
				PreferenceStore.getCmsUserId(), currentPage, 10,
				listener);
	}

	RequestListener listener = new SpreeUserResponseHandler(this);

	/**
	 * setCompoundDrawables uses the drawable's own bounds, which onCreateView sets, so the icons
	 * must be prepared before this is called.
	 */
	private void setTextWithIcon(TextView tv, int textId, Drawable icon) {
		tv.setText(textId);
		tv.setCompoundDrawables(icon, null, null, null);
	}

	/**
	 * When checked, it shows spree_all with uncheckedIcon; otherwise it shows my_order with
	 * checkedIcon.
	 */
	final void updateTextStyle(TextView tv, boolean checked) {
		if (checked) {
			setTextWithIcon(tv, R.string.spree_all, uncheckedIcon);
		} else {
			setTextWithIcon(tv, R.string.my_order, checkedIcon);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new SpreeUserItemClickListener(
			this);

	View.OnClickListener countClickListener = new SpreeUserClickListener(
			this);

	public void onEmptyViewClick(View v) {
	}

	private void initViews() {

		initTitleBar();

		countButton = (Button) rootView24.findViewById(R.id.btn_hot_count);
		// Starts hidden until updateCountButton(int) receives a positive count.
		countButton.setVisibility(View.GONE);
		countButton.setOnClickListener(countClickListener);

		refreshListView = (RefreshListView) rootView24
				.findViewById(R.id.hc_listview_hot);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setFooterViewVisible(0);
		refreshListView.setXListViewListener(this);

		userAdapter = new SpreeUserAdapter(this);
		refreshListView.setAdapter(userAdapter);

		initImageLoaders();
		setImageScrollListener(refreshListView, false, true, this);
	}

	/**
	 * Stores count and shows it in the from_last text. A count of 0 or less hides the button; a
	 * count of 5 shows it with 5 filled in.
	 */
	void updateCountButton(int count) {
		this.count = count;
		String tips = String.format(resources.getString(R.string.from_last),
				count);
		countButton.setText(tips);
		if (count <= 0)
			countButton.setVisibility(View.GONE);
		else
			countButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Only replaces the text with a relative time and leaves visibility as it is, so a hidden
	 * button stays hidden.
	 */
	void updateCountButton(String lastTime) {
		countButton.setText(String.format(resources.getString(R.string.from_last),
				lastTime));
	}

	int count;

	private void initTitleBar() {
		titleBar = (TitleBar) rootView24.findViewById(R.id.tb_spreeuser);
		titleBar.setTitleRes(R.string.tab_spree).setBackVisible(false)
				.addAction(new TitleBarAction(1, 0, R.drawable.fam_sp_bar, false))
				.setOnActionListener(new SpreeUserNavigationListener(this));
	}

	/**
	 * User info is reloaded for any result. Only request code 1 with RESULT_OK marks the buyer of
	 * the row at clickPosition as changed, so clickPosition must still hold that row. It is reset
	 * to -1 afterwards in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		requestUserInfo();

		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ShoppingDetail user = users.get(clickPosition);
			user.buyer.changed = true;
			userAdapter.notifyDataSetChanged();
		}

		clickPosition = -1;
	}

	private void requestUserInfo() {
		MouldLoader.loadCbPage(getActivity(), new SpreeUserDataHandler(this));
	}

	/**
	 * Null or empty text is ignored; non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setCountFromText(String text) {
		if (!TextUtils.isEmpty(text)) {
			int count = Integer.parseInt(text);
			updateCountButton(count);
		}
	}

	@Override
	public void hideSearchHint() {

	}

	/**
	 * Reloads the header info and restarts paging from the first page.
	 */
	@Override
	public void onRefresh() {

		requestUserInfo();

		currentPage = firstPage;
		fetchPage();
	}

	/**
	 * currentPage is raised before the request, so after page 1 the next call asks for page 2.
	 */
	@Override // 上拉加载
	public void onLoadMore() {
		currentPage++;
		fetchPage();
	}

	@Override
	public String getPageName() {

		return null;
	}

	/**
	 * With data already present, it refreshes straight away. Otherwise it shows the time since the
	 * stored refresh stamp and starts the list's refresh.
	 */
	@Override
	public void onExtraInit() {

		if (users != null && users.size() > 0) {
			onRefresh();
		} else {
			updateCountButton(FileUtils2.formatRelativeMillis("",
					PreferenceStore.getRefreshSp()));
			refreshListView.startRefresh();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.refresh();

		// Restores the list, page, flags and clickPosition. The text fields and screenWidth read
		// here are set again from resources and the display below.
		if (savedInstanceState != null) { // 获取保存数据
			hasSavedState = true;

			users = (ArrayList) savedInstanceState.getSerializable("datas");
			currentPage = savedInstanceState.getInt("currentPage", firstPage);
			hasMore = savedInstanceState.getBoolean("hasMore", true);
			expertText = savedInstanceState.getString("expert");
			finishedText = savedInstanceState.getString("finished");
			clickPosition = savedInstanceState.getInt("clickPos", -1);
			screenWidth = savedInstanceState.getInt("wmWidth");
			userCountry = savedInstanceState.getString("userCountry");
			scoreText = savedInstanceState.getString("scoreStr");

			ImageLoaderHelper.initialize(getActivity());
		}
		resources = getActivity().getResources();
		// Both bounds use the minimum width, so each icon is square; bounds are needed because
		// setCompoundDrawables does not set them.
		checkedIcon = (resources.getDrawable(R.drawable.starck_drawable));
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(),
				checkedIcon.getMinimumWidth());
		uncheckedIcon = resources
				.getDrawable(R.drawable.rankover_stact_drawable);
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(),
				uncheckedIcon.getMinimumWidth());

		expertText = resources.getString(R.string.spree_ongoing);
		finishedText = resources.getString(R.string.spree_over);
		userCountry = resources.getString(R.string.user_country);
		scoreText = resources.getString(R.string.my_score);

		windowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();

		layoutInflater = LayoutInflater.from(getActivity());
		rootView24 = inflater.inflate(R.layout.fragment_spreeuser, container,
				false);
		initViews();

		// Hides the footer after initViews has set it up.
		refreshListView.setFooterViewVisible(View.GONE);

		return rootView24;
	}

	/**
	 * Pending list, status and score requests are cancelled before teardown, and the adapter is
	 * detached so the list drops its reference.
	 */
	@Override
	public void onDestroy() {
		SpreeRequests.cancel(RequestType.USER_LIST);
		SpreeRequests.cancel(RequestType.USER_STATUS);
		SpreeRequests.cancel(RequestType.USER_SCORE);

		super.onDestroy();
		if (refreshListView != null)
			refreshListView.setAdapter(null);
		userAdapter = null;
		layoutInflater = null;
		rootView24 = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Fully qualified because the imported RequestType is the zenvino one; this cancels the
		// mould package's member-info request.
		SpreeRequests.cancel(com.quarivo.f2c.mould.RequestType.MEMBER_INFO);
		ImageLoaderHelper.clearMemoryCache();

		AnalyticsHelper.fragmentPageEnd(this, tabName);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (hasSavedState) {
			ToastUtils.show(getActivity(),
					"扫货:" + GlobalSpreeUserFragment.class.getSimpleName());
		}

		// The action's red point mirrors the static RedCacheDao flag each time the fragment
		// resumes.
		if (RedCacheDao.hasType2Red)
			titleBar.setActionRedPoint(true);
		else
			titleBar.setActionRedPoint(false);

		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, tabName);
	}

	/**
	 * Keys must match those read in onCreateView; users is stored as a Serializable, so its
	 * entries must be serializable.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("datas", users);
		outState.putInt("currentPage", currentPage);
		outState.putBoolean("hasMore", hasMore);
		outState.putString("expert", expertText);
		outState.putString("finished", finishedText);
		outState.putInt("clickPos", clickPosition);
		outState.putInt("wmWidth", screenWidth);
		outState.putString("userCountry", userCountry);
		outState.putString("scoreStr", scoreText);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Acts only when a touch scroll starts with the first row visible, and changes only the button
	 * text.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// touch scrolling at the top refreshes the count button
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

			int firstIndex = view.getFirstVisiblePosition();
			if (firstIndex == 0) {
				String refreshCount = FileUtils2.formatRelativeMillis("",
						PreferenceStore.getRefreshSp());
				updateCountButton(refreshCount);
			}
		}
	}
}
