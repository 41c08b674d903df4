/*
 * Shows one brand's home page, with three content fragments in tabs and a right-hand sliding menu
 * of categories and follow controls. onCreate runs its steps in a fixed order. It binds the
 * sliding menu and content views, then reads the brand id, then builds the loading dialog and the
 * shared response listener, and only then requests brand info and follow status, because both
 * requests use that dialog and listener. Clicking any of the three follow views, once a user id is
 * known, sends an add or a cancel request chosen by the attended flag, and refreshAttentionState
 * repaints every follow view from that flag.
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
import com.quarivo.f2c.fragment.BrandGoodsFragment;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Spec;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandHomeActivity extends SlidingFragmentActivity implements View.OnClickListener {
	/**
	 * Set from the brand_id extra in onCreate; an absent extra becomes the empty string rather
	 * than null.
	 */
	String brandId;
	private RadioGroup tabGroup;
	/**
	 * Button captions read from resources in onCreate; because they are static, each new instance
	 * overwrites them.
	 */
	static String followText;
	static String unfollowText;
	ImageView menuButton;
	ListView menuList;
	ImageButton attentionButton;
	TextView attentionText;
	TextView brandNameText;
	Resources resources;
	Spec brandInfo;
	BrandHomeCategoryAdapter menuAdapter;
	TextView attentionLabel;
	TitleBar titleBar;
	ImageView chatButton;

	boolean loggedIn;
	LoadingDialog loadingDialog;
	RequestListener callback;
	/**
	 * Holds the goods, dynamic and comment fragments in that order, filled once in onCreate.
	 */
	ArrayList fragments = new ArrayList();
	private Html.ImageGetter imageGetter;
	/**
	 * User id of the brand owner for chat; while it stays empty, the chat button only shows an
	 * error toast.
	 */
	String ownerUserId = "";
	
	// Drawables for the followed and the not followed state
	private static final int PIC_FOLLOWED = R.drawable.liked;
	private static final int PIC_NOT_FOLLOWED = R.drawable.like;
	TextView infoText;
	TextView countText;
	
	/**
	 * Whether the current user follows this brand; it selects both the request sent on click and
	 * the look drawn by refreshAttentionState.
	 */
	boolean attended = false;

	/* prefix the text of the textview with an inline icon */
	private void setIconText(TextView brandNameText, int textID, int arrowID) {
    	// The drawable resource id is written in decimal as the img source, so Html.fromHtml hands
    	// that number as a string to imageGetter, and two non-breaking spaces separate the icon
    	// from the text; an id of 42 gives <img src='42'/>&nbsp;&nbsp; followed by the string.
    	String text = "<img src='" + arrowID + "'/>";
		String textWithPadding = text.concat("&nbsp;&nbsp;").concat(
						resources.getString(textID));
		brandNameText.setText(Html.fromHtml(textWithPadding.toString(), imageGetter, null));
	}
	
	/**
	 * Both branches update the same four views and title bar action 1, so the screen matches the
	 * flag after each call; true uses the followed string, liked icon and red_follow colour, false
	 * uses the not-followed set.
	 */
	final void refreshAttentionState() {
		if (attended) {
			titleBar.setActionChecked(true, 1);
			setIconText(attentionLabel, R.string.followed, PIC_FOLLOWED);
			attentionLabel.setTextColor(getResources().getColor(R.color.red_follow));
			attentionButton.setBackgroundResource(PIC_FOLLOWED);
			attentionText.setText(getResources().getString(R.string.followed));
			attentionText.setTextColor(getResources().getColor(R.color.red_follow));
		} else {
			titleBar.setActionChecked(false, 1);
			setIconText(attentionLabel, R.string.not_followed, PIC_NOT_FOLLOWED);
			attentionLabel.setTextColor(getResources().getColor(R.color.red_not_follow));
			attentionButton.setBackgroundResource(PIC_NOT_FOLLOWED);
			attentionText.setText(getResources().getString(R.string.not_followed));
			attentionText.setTextColor(getResources().getColor(R.color.red_not_follow));
		}
	}
	
	private void initImageGetter() {
		imageGetter = new BrandHomeImageGetter(this);
	}

	private void initSlidingMenu() {
		setBehindContentView(R.layout.slidingmenu_frame_brand);
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffset((int) getResources().getDimension(R.dimen.slidingmenu_offset));
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Looked up after setBehindContentView, so the menu layout is already in place.
		attentionButton = (ImageButton) findViewById(R.id.icon_attention);
		attentionText = (TextView) findViewById(R.id.text_attention);
		
		attentionButton.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		
		infoText = (TextView) findViewById(R.id.slidingmenu_info_text);
		countText = (TextView) findViewById(R.id.slidingmenu_count_text);
		
		menuList = (ListView) findViewById(R.id.slidingmenu_category_list);
		menuButton = (ImageView) findViewById(R.id.button_category);
		menuAdapter = new BrandHomeCategoryAdapter(this);
		menuList.setAdapter(menuAdapter);
		menuButton.setOnClickListener(this);
		menuList.setOnItemClickListener(new BrandHomeCategoryClickListener(this));
	}

	private void loadBrandInfo() {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		ApiRequests.getBrandInfo(this, brandId, callback);
	}
	
	final void loadAttentionStatus() {
		// The numeric user id is passed as decimal text, so 42 becomes "42".
		int userId = PreferenceStore.getUserId();
		ApiRequests.getAttentionStatus(this, brandId, userId + "", callback);
	}

	private void initViews() {
		initImageGetter();
		initTitleBar();
		
		tabGroup = (RadioGroup) findViewById(R.id.group_tabs);
		attentionLabel = (TextView) findViewById(R.id.text_attention_label);
		attentionLabel.setOnClickListener(this);
		brandNameText = (TextView) findViewById(R.id.text_brand_name);
		
		chatButton = (ImageView) findViewById(R.id.button_chat_brand);
		chatButton.setOnClickListener(this);
		
		tabGroup.setOnCheckedChangeListener(new BrandHomeTabListener(this));
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar_brand);
		// Action id 1 is the one refreshAttentionState checks and unchecks.
		titleBar.setTitleText(R.string.brand_title).setFlag(false).addAction(
				new TitleBarAction(1,
						0, R.drawable.menu_brand)).setOnActionListener(new BrandHomeTitleListener(this));
	}

	/**
	 * Passes the raw category map to the sliding menu adapter, so it can only be called after
	 * initSlidingMenu has created that adapter.
	 */
	public void updateMenu(HashMap menuMap) {
		menuAdapter.loadEntries(menuMap);
	}
	
    /**
     * Get the brand ID
     * @return the brand ID
     */
    public String getBrandId() {
    	return this.brandId;
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_chat_brand:
			if (loggedIn) {
				int userId = PreferenceStore.getUserId();
				// A negative user id is treated as signed out, so the login screen opens with
				// request code 100 instead of the chat.
				if (userId < 0) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("from", 1);
					intent.putExtra("position", 100);
					startActivityForResult(intent, 100);
				} else {
					// Without the owner's user id there is no one to chat with, so only a toast is
					// shown.
					if (TextUtils.isEmpty(ownerUserId)) {
						ToastUtils.show(getApplicationContext(), R.string.contact_owner_load_error);
					}
				    else {
				    	// The bundle carries the brand name and logo, the owner id as fuid, and
				    	// the personal message type.
				    	Intent intent = new Intent(this, MessageActivity.class);
					    Bundle bundle = new Bundle();
				        bundle.putString("BRAND", brandInfo.brandName);
				        bundle.putString("fuid", ownerUserId);
				        bundle.putString("faceUrl", brandInfo.logoUrl);
				        bundle.putBoolean("FROMBRAND", true);
				        bundle.putInt("type", MessageType.MT_PERSONAL.value());
					    intent.putExtras(bundle);	
				        startActivity(intent);
				    }
				}
			}
			break;
		case R.id.icon_attention:
		case R.id.text_attention:
		case R.id.text_attention_label:
			int userId = PreferenceStore.getUserId();
			// Same sign-in check as the chat button: a negative id leads to login with request
			// code 100.
			if (userId < 0) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("position", 100);
				startActivityForResult(intent, 100);
			} else {
				if (!loadingDialog.isShowing())
					loadingDialog.show();
				// The request is picked from the current flag, and attended itself is not changed
				// here; both paths first set the static refresh flags of AddAttentionFragment and
				// BrandRingFragment.
				if (attended) {
					AddAttentionFragment.needReload = true;
					BrandRingFragment.forceRefresh = true;
			               
					ApiRequests.cancelAttention(this, userId + "", brandId, callback);
				} else {
					AddAttentionFragment.needReload = true;
					BrandRingFragment.forceRefresh = true;
					ApiRequests.addAttention(this, userId + "", brandId, callback);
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
		resources = getResources();

		initSlidingMenu();
		setContentView(R.layout.brand_home);
		initViews();
		// The id is read before the fragments are made, because the dynamic fragment receives it
		// below.
		String id = getIntent().getStringExtra("brand_id");
		this.brandId = id == null ? "" : id;
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(resources.getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);

		BrandGoodsFragment goodsFragment = new BrandGoodsFragment();
		goodsFragment.goodsView = loadingDialog;
		fragments.add(goodsFragment);
		
		BrandDynamicFragment dynamicFragment = new BrandDynamicFragment();
		dynamicFragment.setBrandId(brandId);
		fragments.add(dynamicFragment);
		fragments.add(new BrandCommentFragment());
		followText = resources.getString(R.string.brand_follow_button);
		unfollowText = resources.getString(R.string.brand_unfollow_button);
		// The shared response listener must exist before the two loads below, which both pass it
		// to ApiRequests.
		callback = new BrandHomeResponseListener(this);
		loadBrandInfo();
		loadAttentionStatus();
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}
	
	@Override
	public void onDestroy() {
		// Outstanding brand info and follow requests are cancelled before teardown.
		ApiRequests.cancelRequest(RequestType.BRAND_INFO);
		ApiRequests.cancelRequest(RequestType.BRAND_ATTENTION);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory cache is cleared when leaving and the disk cache when returning; analytics is
		// shut down here and started again in onResume.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.initialize(this);
	}
}
