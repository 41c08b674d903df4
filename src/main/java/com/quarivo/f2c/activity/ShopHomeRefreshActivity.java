/*
 * Shows a brand shop's home as one load-more list. Its header holds the brand name, follow
 * controls, counts and tabs, and a right-side sliding menu lists categories. refreshMode picks the
 * content: 1 loads goods sorted by last-30-day sales, 16 at a time; 2 loads shop posts, 10 per
 * page; 3 loads shop comments. onRefresh starts the current mode from zero and onLoadMore
 * continues after what is loaded. Each mode's reply has its own callback, while shop info, user
 * state and follow changes share refreshCallback. While resumed, it shows an empty view when
 * offline and reloads an empty list when the network returns.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandGoodsGridAdapter;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.SeriesListAdapter;
import com.quarivo.f2c.fragment.AddAttentionFragment;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopHomeRefreshActivity extends SlidingFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NetworkListener, RefreshListener {

	/**
	 * Static, so every instance shares these; set in onCreate, and fansUnit is appended to fan
	 * counts in updateFollowState.
	 */
	static String fansUnit;
	static String followingUnit;
	private LayoutInflater inflater;
	private Resources resources;
	
	ImageButton followButton;
	TextView followButtonText;
	public TextView titleView;
	RefreshListView refreshListView;
	RadioGroup tabGroup;
	RadioGroup filterGroup;
	
	TitleBar refreshTitleBar;
	
	LoadingDialog refreshDialog;
	String refreshShopId;
	String refreshChatUserId = "";
	boolean refreshMessageEnabled;
	
	// 关注按钮、关注数和分享数
	TextView headerFollowText;
	TextView shareCountView;
	TextView fansCountView;
	ImageView messageIcon;
	PriceInfo refreshBrandInfo;
	
	// 侧边菜单
	ListView sideListView;
	ImageView menuButton;
	TextView sideTitleView;
	TextView sideFansView;	// 粉丝数
	ShopHomeCategoryAdapter categoryAdapter;
	
	BrandGoodsGridAdapter goodsAdapter;
	SeriesListAdapter seriesAdapter;
	BrandProductAdapter productAdapter;
	View headerContent;
	LinearLayout listContainer;
	TextView progressLayout;
	ImageView logoView;
	View dividerView;
	int titleBarScreenY;
	
	boolean followedFlag = false;
	private RequestListener refreshCallback;
	ArrayList postList;
	ItemList commentList;
	/**
	 * Selects the data source: 1 sales-ranked goods, 2 posts, 3 comments; any other value makes
	 * refresh, load-more and item clicks do nothing.
	 */
	int refreshMode;
	/**
	 * Only consulted in mode 1; load-more in modes 2 and 3 does not check it.
	 */
	boolean hasMore;
	int pageIndex;
	
	/**
	 * Set by onRefresh; while it or loadingMore is true, the three loaders skip showing
	 * refreshDialog.
	 */
	boolean loadingFlag = false;
	boolean initialized = false;
	boolean loadingMore = false;
	
	/**
	 * Five minutes in milliseconds (5 * 60 * 1000 = 300000); a stored refresh time newer than this
	 * shows no date.
	 */
	private long refreshIntervalMs = 5 * 60 * 1000;
	
	/**
	 * Set when the login screen launched with request code 100 returns RESULT_OK.
	 */
	boolean loginResultOk = false;

	/**
	 * Requests 16 goods for this shop sorted by last30SaleNum, starting at startIndex, filtered by
	 * "shop": followed by the raw shop id; nothing is sent when the shop id is empty.
	 */
	void loadLast30Sales(int startIndex) {
		if (!TextUtils.isEmpty(refreshShopId)) {
			// Each loader creates the dialog on demand if it does not exist yet.
			if (refreshDialog == null) {
				refreshDialog = new LoadingDialog(this);
			}
			if (!refreshDialog.isShowing() && !loadingFlag && !loadingMore) {
				refreshDialog.show();
			}
			ApiRequests.searchGoods(this, "", startIndex, 16, "last30SaleNum", 0,
					"\"shop\":" + refreshShopId, new ShopHomeDataCallback(this));
		}
	}
	
	/**
	 * Requests page number page of this shop's posts, 10 per page, with the reply going to
	 * ShopHomeListCallback.
	 */
	void loadGoodsPage(int page) {
		if (refreshDialog == null) {
			refreshDialog = new LoadingDialog(this);
		}
		if (!refreshDialog.isShowing() && !loadingFlag && !loadingMore) {
			refreshDialog.show();
		}
		ApiRequests.getShopPosts(this, refreshShopId, page, 10, new ShopHomeListCallback(this));
	}
	
	/**
	 * page is passed to the comment request unchanged; load-more passes the last loaded comment's
	 * id here rather than a page count.
	 */
	final void loadCommentPage(int page) {
		if (refreshDialog == null) {
			refreshDialog = new LoadingDialog(this);
		}
		if(!refreshDialog.isShowing() && !loadingFlag && !loadingMore) {
			refreshDialog.show();
		}
		ApiRequests.getShopComments(this, refreshShopId, page, new ShopHomeMoreCallback(this));
	}
	
	/**
	 * The tabs, counts and follow text live in a header inflated into the list, so they scroll
	 * with the content. Pull-down refresh is disabled, while this activity still receives the
	 * list's refresh and load-more calls.
	 */
	private void initViews() {
		initTitleBar();
		refreshListView = (RefreshListView) findViewById(R.id.brand_content_list);
		goodsAdapter = new BrandGoodsGridAdapter(this, refreshListView);
		seriesAdapter = new SeriesListAdapter(this);
		productAdapter = new BrandProductAdapter(this);
		
		listContainer = (LinearLayout)findViewById(R.id.lv_brand_parent_list);
		filterGroup = (RadioGroup) findViewById(R.id.rg_tab2);
		progressLayout = (TextView) findViewById(R.id.tv_brand_empty);
		
		// inflater must be set before this; onCreate assigns it before calling initViews.
		View headerView = inflater.inflate(R.layout.brand_home_list_head, null);
		headerContent = headerView.findViewById(R.id.ll_brand_home_header);
		logoView = (ImageView) headerView.findViewById(R.id.brandlogo);
		dividerView = headerView.findViewById(R.id.hordivider);
		refreshListView.addHeaderView(headerView);
		refreshListView.setPullRefreshEnable(false);	// 禁止下拉更新
		refreshListView.setXListViewListener(this);
		refreshListView.setOnItemClickListener(this);
		
		titleView = (TextView) headerView.findViewById(R.id.tv_brand_name);
		tabGroup = (RadioGroup) headerView.findViewById(R.id.ll_shop_tab);
		headerFollowText = (TextView) headerView.findViewById(R.id.tv_brand_follow);
		headerFollowText.setOnClickListener(this);
		shareCountView = (TextView) headerView.findViewById(R.id.tv_brand_share);
		fansCountView = (TextView) headerView.findViewById(R.id.tv_brand_fans);
		messageIcon = (ImageView) headerView.findViewById(R.id.iv_brand_message);
		messageIcon.setOnClickListener(this);

		// The header tabs and the filter group have separate listeners; onCreate checks the first
		// button of each as its last steps.
		tabGroup.setOnCheckedChangeListener(new ShopHomeLoggedOutTabListener(this));
		filterGroup.setOnCheckedChangeListener(new ShopHomeLoggedInTabListener(this));
		// 监听滚动事件
		refreshListView.setOnScrollListener(new ShopHomeScrollListener(this));
	}
	
	// 商品为空
	final boolean isGoodsEmpty() {
		// Both null goods and a zero-size list count as empty.
		ItemList goods = goodsAdapter.getGoods();
		return goods == null || goods.size() == 0;
	}
	
	// 系列列表为空
	final boolean isSearchEmpty() {
		return seriesAdapter.getCount() == 0;
	}
	
	// 列表是否显示
	final boolean isListShown() {
		return listContainer.isShown();
	}
	
	private void loadShopInfo() {
		if(refreshDialog == null) {
			refreshDialog = new LoadingDialog(this);
		}
		if(!refreshDialog.isShowing()) {
			refreshDialog.show();
		}

		ApiRequests.getShopInfo(this, refreshShopId, refreshCallback);	// 获取品牌专卖店信息
	}
	
	private void refreshUserInfo() {
		HomeRequester.getVoteNum(this, refreshShopId, PreferenceStore.getUserId() + "", refreshCallback);
	}
	
	final String getRefreshTimeText() {
		// A stored 0 means no refresh was recorded; e.g. a time 2 minutes old is within 300000 ms
		// and shows the empty-date string, while one 10 minutes old is formatted as MM-dd HH:mm.
		long time = PreferenceStore.getCommunityRefreshTime();
		long currentTime = System.currentTimeMillis();
		// 有效性判断
		if(currentTime - time <= refreshIntervalMs || time == 0) {
			return resources.getString(R.string.empty_date);
		}
		else {
			return StringUtils.formatDate("MM-dd HH:mm", time);
		}
	}
	
	// 初始化标题栏
	private void initTitleBar() {
		refreshTitleBar = (TitleBar)findViewById(R.id.tb_visible_sticky);
		// The prev_page text action is shown at once, while sliding stays off until showShopData
		// runs.
		refreshTitleBar.setBackVisible(false).addTextAction(R.string.prev_page)
			.setOnActionListener(new ShopHomeTitleBarListener(this));
		// 禁止侧滑
		getSlidingMenu().setSlidingEnabled(false);
		refreshTitleBar.setActionVisible(true, 1);
	}
	
	// 关注或取消关注品牌
	final void toggleFollow() {
		// A negative id opens login with request code 100, whose OK result makes onActivityResult
		// call refreshUserInfo; otherwise the request sent is the opposite of followedFlag.
		int userId = PreferenceStore.getUserId();
		if(userId < 0) {
			// 未登陆时跳转到登陆界面
			Intent intent  = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 100);
		}
		else {
			if(followedFlag) {
				// The static reload flags on both fragments are set before the request is sent,
				// whatever its outcome.
				AddAttentionFragment.needReload = true;
				BrandRingFragment.forceRefresh = true;
				ApiRequests.unfollowBrand(this, "" + userId, refreshShopId, refreshCallback);	// 取消关注品牌
			}
			else {
				AddAttentionFragment.needReload = true;
				BrandRingFragment.forceRefresh = true;
				ApiRequests.followBrand(this, "" + userId, refreshShopId, refreshCallback);	// 关注品牌
			}
		}
	}

	/**
	 * 更新关注状态
	 */
	final void updateFollowState() {
		Resources resources = getResources();
		// Both icons are loaded on every call because the branch needs only one, chosen after the
		// fan counts are written.
		Drawable grayIcon = resources.getDrawable(R.drawable.unfollowed_icon);
		Drawable redIcon = resources.getDrawable(R.drawable.followed_icon);

		if (refreshBrandInfo != null) {
			sideFansView.setText(refreshBrandInfo.shopCount + fansUnit);
			fansCountView.setText(refreshBrandInfo.shopCount + fansUnit);
		}
		
		if (followedFlag) {
			// setCompoundDrawables draws nothing useful without explicit bounds; both states use
			// the gray icon's minimum size, so the text keeps its position when the state flips.
			redIcon.setBounds(0, 0, grayIcon.getMinimumWidth(), grayIcon.getMinimumHeight());
			headerFollowText.setCompoundDrawables(redIcon, null, null, null);
			headerFollowText.setText(R.string.have_followed);
			headerFollowText.setTextColor(getResources().getColor(R.color.love_red));
			// 侧边关注按钮
			followButton.setBackgroundResource(R.drawable.followed_icon);
			followButtonText.setText(getResources().getString(R.string.have_followed));
			followButtonText.setTextColor(getResources().getColor(R.color.love_red));

		} else {
			grayIcon.setBounds(0, 0, grayIcon.getMinimumWidth(), grayIcon.getMinimumHeight());
			headerFollowText.setCompoundDrawables(grayIcon, null, null, null);
			headerFollowText.setText(R.string.follow_text);
			headerFollowText.setTextColor(getResources().getColor(R.color.ui_dark_red));
			
			// 侧边关注按钮
			followButton.setBackgroundResource(R.drawable.unfollowed_icon);
			followButtonText.setText(getResources().getString(R.string.follow_text));
			followButtonText.setTextColor(getResources().getColor(R.color.ui_dark_red));
		}
	}
	
	// ----------------- 侧边菜单 -----------------------------
	private void initMenu() {
		
		setBehindContentView(R.layout.brand_menu);
		
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadowright);
		sm.setBehindOffset((int) getResources().getDimension(R.dimen.slidingmenu_offset));
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		followButton = (ImageButton) findViewById(R.id.ib_sticky_follow);
		followButtonText = (TextView) findViewById(R.id.tv_sticky_follow);
		followButton.setOnClickListener(this);
		followButtonText.setOnClickListener(this);
		sideTitleView = (TextView) findViewById(R.id.tv_menu_title);
		sideFansView = (TextView) findViewById(R.id.tv_menu_fans);
		sideListView = (ListView) findViewById(R.id.lv_brand_menu);
		menuButton = (ImageView) findViewById(R.id.iv_sticky_menu);
		categoryAdapter = new ShopHomeCategoryAdapter(this);
		sideListView.setAdapter(categoryAdapter);
		
		menuButton.setOnClickListener(this);
		sideListView.setOnItemClickListener(new ShopHomeRefreshItemClickListener(this));
	}
	
	/**
	 * Turns on the title bar action and sliding, then gives the entry map to the category adapter.
	 */
	public void showShopData(HashMap map) {
		refreshTitleBar.setActionVisible(true, 1);
		getSlidingMenu().setSlidingEnabled(true);	// 可侧滑
		categoryAdapter.setEntries(map);
	}
	
	// ---------------- 网络通知 -------------------------
	@Override
	public void onNetworkChanged(String network) {
		View view = findViewById(R.id.ll_empty_view);
		view.setOnClickListener(new OpenSettingsClickListener(this));
		if(view != null) {
			// A null or empty network name means offline.
			boolean noNetwork = TextUtils.isEmpty(network);
			// When connectivity returns while the empty view is showing and productAdapter holds
			// no items, the list is reloaded before the view is hidden.
			if(!noNetwork && view.getVisibility() == View.VISIBLE) {
				if(productAdapter != null && productAdapter.getCount() <= 0) {
					onRefresh();
				}
			}
			view.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
		}
	}
	
	protected void setRefreshTime(String label) {
		if(refreshListView != null) {
			refreshListView.setRefreshTime(label);
		}
	}
	
	// -------------- 刷新 ------------------------
	@Override
	public void onRefresh() {
		// Restarts the current mode at offset or page 0; loadingFlag keeps the dialog hidden
		// during this reload.
		loadingFlag = true;
		switch (refreshMode) {
		case 1:
			loadLast30Sales(0);
			break;
		case 2:
			loadGoodsPage(0);
			break;
		case 3:
			loadCommentPage(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Any exception, such as a null or empty list or a non-numeric comment id, is caught and
		// dropped, so no request is sent.
		try {
			switch (refreshMode) {
			case 1:
				// Mode 1 continues at the adapter's count, e.g. 16 loaded items request the next
				// 16 starting at index 16, and only while hasMore.
				if(hasMore) {
					loadingMore = true;
					loadLast30Sales(goodsAdapter.getCount());
				}
				break;
			case 2:
				loadingMore = true;
				// Pages hold 10 posts and count from 0, so 10 posts loaded request page 1.
				loadGoodsPage(postList.size() / 10);
				break;
			case 3:
				loadingMore = true;
				// The last loaded comment's id, parsed as an int, becomes the page argument.
				CommentItem lastItem = (CommentItem) commentList.get(commentList.size() - 1);
				loadCommentPage(Integer.parseInt(lastItem.id));
				break;
			default:
				break;
			}
		}
		catch(Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 100 is the request code of every login launch in this class; only a successful login
		// refreshes the user's state.
		if(requestCode == 100 && resultCode == RESULT_OK) {
			loginResultOk = true;
			refreshUserInfo();
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch(view.getId()) {
		case R.id.tv_brand_follow:
		case R.id.ib_sticky_follow:
		case R.id.tv_sticky_follow:
			// All three follow controls share the same toggle.
			toggleFollow();
			break;
		case R.id.iv_brand_message:
			// Nothing happens unless messaging is enabled for this shop.
			if (refreshMessageEnabled) {
				int id = PreferenceStore.getUserId();
				if (id < 0) {
					// 未登陆时跳转到登陆界面
					intent = new Intent(this, LoginActivity.class);
					// 传递参数，用于判断来自哪一个界面
					intent.putExtra("from", 1);
					intent.putExtra("position", 100);
					startActivityForResult(intent, 100);
				} else {
					if (!TextUtils.isEmpty(refreshChatUserId)) {
						intent = new Intent(this, MessageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("BRAND", refreshBrandInfo.brand);
						bundle.putString("fuid", refreshChatUserId);
						bundle.putString("faceUrl", refreshBrandInfo.faceUrl);
						bundle.putBoolean("FROMBRAND", true);
						bundle.putInt("type",
								IMSDKJni.MessageType.MT_PERSONAL.value());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						ToastUtils.show(getApplicationContext(),
								R.string.message_cannot_be_sent);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		resources = getResources();
		initMenu();		
		setContentView(R.layout.activity_shop_refresh_home);
		initViews();
		
		Intent intent = getIntent();
		refreshShopId = intent.getStringExtra("shopId");
		if(refreshShopId == null) {
			refreshShopId = "";
		}
		refreshDialog = new LoadingDialog(this);
		refreshDialog.setMessage(resources.getString(R.string.loading));
		refreshDialog.setCanceledOnTouchOutside(false);	// 触屏时不关闭dialog
		fansUnit = resources.getString(R.string.fans_label);	// 粉丝
		followingUnit = resources.getString(R.string.following_label);	// 关注
		refreshCallback = new ShopHomeRefreshResponseCallback(this);	// 回调
		
		// 加载品牌数据
		loadShopInfo();	
		refreshUserInfo();
		setRefreshTime(getRefreshTimeText());
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
		((RadioButton) filterGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the posts mode opens an item on click, through BrandRingHelper.
		switch (refreshMode) {
		case 2:
			// With one header row, for example, position 1 maps to postList index 0.
			if (seriesAdapter != null && refreshListView != null && position >= refreshListView.getHeaderViewsCount()) {
				// The header count is subtracted to get the data index; the position check skips
				// the header rows.
				Post post = (Post) postList.get(position - refreshListView.getHeaderViewsCount());
				BrandRingHelper.handleItemClick(this, post, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		((F2CApplication)getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "店铺主页");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// Resumes the shared image loader.
		ImageLoaderHelper.getLoader().resume();
		F2CApplication application = (F2CApplication) getApplication();
		application.addListener(this);
		// Applies the current network type at once, so the empty view matches the connection
		// without waiting for a change.
		onNetworkChanged(application.networkType);
		AnalyticsHelper.pageStart(this, "店铺主页");
		AnalyticsHelper.initialize(this);
	}
}
