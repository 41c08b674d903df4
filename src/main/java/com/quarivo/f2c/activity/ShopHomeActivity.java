/*
 * Shows a brand shop's home screen. It has a header with the name, follow state, fan and share
 * counts and a message icon, plus three tabbed fragments and a right-side sliding menu. onCreate
 * builds the menu and main views, reads the shop id from the intent, creates the goods, dynamic
 * and comment fragments, then requests shop info and the user's state through one shared
 * RequestListener. Follow clicks send follow or unfollow requests for the logged-in user, or open
 * login; replies go to ShopHomeResponseCallback, which holds this activity. The menu action and
 * sliding stay off until showShopData receives menu entries.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.AddAttentionFragment;
import com.quarivo.f2c.fragment.BrandCommentFragment;
import com.quarivo.f2c.fragment.BrandDynamicFragment;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.fragment.ShopGoodsFragment;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopHomeActivity extends SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares these labels; onCreate fills them from resources and
	 * updateFollowState appends fansLabel to the fan count.
	 */
	static String fansLabel;
	static String followingLabel;
	ImageButton followButton;
	TextView followButtonText;
	
	/**
	 * Public and static, so it holds the brand-name view of whichever instance ran initViews last.
	 */
	public static TextView titleView;
	private RadioGroup tabGroup;
	String shopId;
	/**
	 * While this stays empty, a message click shows a toast instead of opening a chat.
	 */
	String chatUserId = "";
	/**
	 * Gates the message icon: while false, clicks on it do nothing.
	 */
	boolean messageEnabled;
	private LoadingDialog loadingDialog;
	Resources resources;
	
	ShopGoodsFragment goodsFragment;
	
	TitleBar titleBar;
	// 关注按钮、关注数和分享数
	TextView headerFollowText;
	TextView shareCountView;
	TextView fansCountView;
	ImageView messageIcon;
	/**
	 * Read by updateFollowState for the fan count and by the message click for the brand name and
	 * face URL.
	 */
	PriceInfo brandInfo;
	
	// 侧边菜单
	ListView listView;
	ImageView menuButton;
	TextView sideTitleView;
	TextView sideFansView;	// 粉丝数
	BrandEntryAdapter listAdapter;
	
	/**
	 * Holds the goods, dynamic and comment fragments in that order, filled in onCreate.
	 */
	ArrayList fragments = new ArrayList();
	/**
	 * Decides whether a follow click unfollows or follows, and which look updateFollowState
	 * applies.
	 */
	boolean followed = false;
	private RequestListener requestCallback;

	private Html.ImageGetter imageGetter;

	/**
	 * Renders an inline icon followed by a string resource in one TextView; imageGetter must
	 * already exist, which is why initViews calls initImageGetter first.
	 */
	private void setIconText(TextView text, int textResId, int iconResId) {
		// The icon resource id is written as the img src; imageGetter must turn that number back
		// into a drawable. Spaces come from the two &nbsp; entities, which Html.fromHtml does not
		// collapse.
		String html = "<img src='" + iconResId + "'/>".concat("&nbsp;&nbsp;").concat(resources.getString(textResId));
		text.setText(Html.fromHtml(html, imageGetter, null));
	}

	/**
	 * 更新关注状态
	 */
	final void updateFollowState() {
		if(brandInfo != null) {
			sideFansView.setText(brandInfo.shopCount + fansLabel);
			fansCountView.setText(brandInfo.shopCount + fansLabel);
		}
		
		if(followed) {
			setIconText(headerFollowText, R.string.have_followed, R.drawable.followed_icon);
			headerFollowText.setTextColor(getResources().getColor(R.color.love_red));
			
			// 侧边关注按钮
			followButton.setBackgroundResource(R.drawable.followed_icon);
			followButtonText.setText(getResources().getString(R.string.have_followed));
			followButtonText.setTextColor(getResources().getColor(R.color.love_red));
			
		}
		else {
			setIconText(headerFollowText, R.string.follow_text, R.drawable.unfollowed_icon);
			headerFollowText.setTextColor(getResources().getColor(R.color.ui_dark_red));
			
			// 侧边关注按钮
			followButton.setBackgroundResource(R.drawable.unfollowed_icon);
			followButtonText.setText(getResources().getString(R.string.follow_text));
			followButtonText.setTextColor(getResources().getColor(R.color.ui_dark_red));
		}
	}

	private void initImageGetter() {
		this.imageGetter = new ShopHomeImageGetter(this);
	}

	// ----------------- 初始化和侧边菜单 -----------------------------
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
		listView = (ListView) findViewById(R.id.lv_brand_menu);
		menuButton = (ImageView) findViewById(R.id.iv_sticky_menu);
		listAdapter = new BrandEntryAdapter(this);
		listView.setAdapter(listAdapter);
		
		menuButton.setOnClickListener(this);
		listView.setOnItemClickListener(new ShopHomeItemClickListener(this));
	}
	
	// --------------------------------- 数据 -----------------------------------
	private void loadBrandInfo() {
		// Leaves a dialog that is already showing as it is.
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// loadingDialog must exist before this call; onCreate creates it first.
		ApiRequests.getShopInfo(this, shopId, requestCallback);	// 获取品牌专卖店信息
	}
	
	private void refreshUserState() {
		// The current user id is sent as a string, the same id whose negative value the click
		// handler treats as logged out.
		HomeRequester.getVoteNum(this, shopId, PreferenceStore.getUserId() + "", requestCallback);
	}

	private void initViews() {
		// The image getter comes first because setIconText depends on it.
		initImageGetter();
		initTitleBar();
		titleView = (TextView) findViewById(R.id.tv_brand_name);
		tabGroup = (RadioGroup) findViewById(R.id.ll_shop_tab);
		headerFollowText = (TextView) findViewById(R.id.tv_brand_follow);
		headerFollowText.setOnClickListener(this);
		shareCountView = (TextView) findViewById(R.id.tv_brand_share);
		fansCountView = (TextView) findViewById(R.id.tv_brand_fans);
		messageIcon = (ImageView) findViewById(R.id.iv_brand_message);
		messageIcon.setOnClickListener(this);

		// Tab changes go to ShopHomeTabListener; onCreate checks the first tab as its last step,
		// which fires this listener.
		tabGroup.setOnCheckedChangeListener(new ShopHomeTabListener(this));
	}
	
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.tb_shop_home_layout);
		// Action id 1 is the menu button; it and sliding are turned off here and turned on by
		// showShopData once shop data arrives.
		titleBar.setBackVisible(false).addAction(new TitleBarAction(1, 0, R.drawable.menu_button))
			.setOnActionListener(new ShopHomeDialogListener(this));
		
		// 禁止侧滑
		getSlidingMenu().setSlidingEnabled(false);
		titleBar.setActionVisible(false, 1);
	}
	
	/**
	 * Enables the menu action and sliding, then hands the entry map to the side-menu adapter.
	 */
	public void showShopData(HashMap map) {
		titleBar.setActionVisible(true, 1);
		getSlidingMenu().setSlidingEnabled(true);	// 可侧滑
		listAdapter.loadEntries(map);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch(view.getId()) {
		case R.id.tv_brand_follow:
		case R.id.ib_sticky_follow:
		case R.id.tv_sticky_follow:
			// A negative user id means no logged-in user.
			int userId = PreferenceStore.getUserId();
			if(userId < 0) {
				// 未登陆时跳转到登陆界面
				intent  = new Intent(this, LoginActivity.class);
				// 传递参数，用于判断来自哪一个界面
				intent.putExtra("from", 1);
				intent.putExtra("position", 100);
				startActivityForResult(intent, 100);
			}
			else {
				if(followed) {
					// The static reload flags on both fragments are set before either request is
					// sent, whatever its outcome.
					AddAttentionFragment.needReload = true;
					BrandRingFragment.forceRefresh = true;
					ApiRequests.unfollowBrand(this, "" + userId, shopId, requestCallback);	// 取消关注品牌
				}
				else {
					AddAttentionFragment.needReload = true;
					BrandRingFragment.forceRefresh = true;
					ApiRequests.followBrand(this, "" + userId, shopId, requestCallback);	// 关注品牌
				}
			}
			break;
		case R.id.iv_brand_message:
			// Nothing happens unless messaging is enabled for this shop.
			if (messageEnabled) {
				int id = PreferenceStore.getUserId();
				if (id < 0) {
					// 未登陆时跳转到登陆界面
					intent = new Intent(this, LoginActivity.class);
					// 传递参数，用于判断来自哪一个界面
					intent.putExtra("from", 1);
					intent.putExtra("position", 100);
					startActivityForResult(intent, 100);
				} else {
					if (!TextUtils.isEmpty(chatUserId)) {
						// Opens a personal chat with the shop's chat user, passing the brand name
						// and face URL from brandInfo.
						intent = new Intent(this, MessageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("BRAND", brandInfo.brand);
						bundle.putString("fuid", chatUserId);
						bundle.putString("faceUrl", brandInfo.faceUrl);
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

	/**
	 * Order matters: views exist before the fragments and callback are set up. The dialog and
	 * requestCallback exist before loadBrandInfo and refreshUserState use them, and the first tab
	 * is checked last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resources = getResources();
		
		initMenu();		
		setContentView(R.layout.activity_shop_home);
		
		initViews();
		
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		// A missing extra becomes an empty id, so fragments and requests get "" rather than null.
		if(shopId == null) {
			shopId = "";
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(resources.getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);	// 触屏时不关闭dialog
		goodsFragment = new ShopGoodsFragment();
		// The goods fragment shares this activity's loading dialog.
		goodsFragment.loadingDialog = loadingDialog;
		BrandDynamicFragment dynamicFragment = new BrandDynamicFragment();
		dynamicFragment.setBrandId(shopId);
		goodsFragment.setShopId(shopId);
		dynamicFragment.setBrandId(shopId);
		
		BrandCommentFragment commentFragment = new BrandCommentFragment();
		commentFragment.setBrandId(shopId);

		fragments.add(goodsFragment);
		fragments.add(dynamicFragment);
		fragments.add(commentFragment);
	
		fansLabel = resources.getString(R.string.fans_label);
		followingLabel = resources.getString(R.string.following_label);		
		requestCallback = new ShopHomeResponseCallback(this);
		
		// 加载品牌数据
		loadBrandInfo();	
		refreshUserState();
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onDestroy() {
		// Cancels pending requests of the three types whose replies go to requestCallback, before
		// the activity is torn down.
		ApiRequests.cancelRequest(RequestType.SHOP_INFO);
		ApiRequests.cancelRequest(RequestType.FOLLOW_BRAND);
		ApiRequests.cancelRequest(RequestType.UNFOLLOW_BRAND);
		super.onDestroy();
		// The goods fragment's views are released after super.onDestroy.
		if (goodsFragment != null) {
			goodsFragment.releaseViews();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The in-memory image cache is cleared on pause; the disk cache is cleared on resume.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "ShopHome");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "ShopHome");
	}
}
