/*
 * Builds the side menu: a header that shows either the logged-in user (avatar, nickname, points)
 * or a logged-out prompt, above a list of menu entries stored as maps. Each entry map holds
 * "tv_menu_type", a name, an icon resource and, for some types, a "tv_menu_num" badge string that
 * setUnreadCounts rewrites before notifying the adapter. onCreateView adds the fragment to
 * LoginManager as an Observer, and onDestroy removes it. Login changes arrive in update and
 * repaint the header. onResume either starts a shop request with the stored CMS user id or shows
 * the cached points directly.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.animation.TriangleInterpolator;
import com.quarivo.f2c.callback.PositionCallback;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.MenuCounts;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class LeftMenuFragment extends ListFragment implements Observer {

	public static boolean menuEnabled = true;

	private View rootView;
	private RelativeLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	private ImageView avatarView;
	private ImageView vipView;
	private TextView nameView;
	TextView pointsView;
	private SharedPreferences preferences;
	private int userId;
	Resources resources;
	MainActivity activity;
	private String nickname;
	private String avatarUrl;
	private String signature;
	String points;
	/**
	 * Modes for refreshUserInfo: 1 paints from the fields already held, and any other value
	 * reloads avatar, nickname and points from PreferenceStore first.
	 */
	private final int typeAvatarOnly = 1;
	private final int typeFullInfo = 2;
	private MenuAdapter adapter;
	int selectedPosition;
	PositionCallback menuHelper;
	MenuViewHolder menuListener = null;
	MenuCounts unreadCounts = new MenuCounts();
	/**
	 * Entry maps in display order, replaced wholesale by loadMenu, so badge values written by
	 * setUnreadCounts are lost on the next loadMenu.
	 */
	List<Map<String, Object>> menuItems;

	public MenuAdapter getMenuAdapter() {
		return adapter;
	}

	/**
	 * After finding the header views, the header is chosen by login state. A logged-out flag or a
	 * USER_ID below zero (the default is -1) shows loggedOutLayout; otherwise
	 * refreshUserInfo(mode) shows the user block. Both layouts share clickListener.
	 */
	private void bindUserViews(int mode) {
		this.loggedInLayout = (RelativeLayout) this.rootView.findViewById(R.id.menu_alreadylogin);
		this.loggedOutLayout = (LinearLayout) this.rootView.findViewById(R.id.menu_notlogin);
		this.avatarView = (ImageView) this.rootView.findViewById(R.id.menu_headImage);
		this.vipView = (ImageView) this.rootView.findViewById(R.id.menu_ivgrade);
		this.nameView = (TextView) this.rootView.findViewById(R.id.menu_nickname);
		this.pointsView = (TextView) this.rootView.findViewById(R.id.menu_integral);
		this.loggedInLayout.setOnClickListener(this.clickListener);
		this.preferences = this.activity.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
		this.userId = this.preferences.getInt("USER_ID", -1);
		if (PreferenceStore.isLoggedOut() || this.userId < 0) {
			this.loggedInLayout.setVisibility(View.GONE);
			this.loggedOutLayout.setVisibility(View.VISIBLE);
		} else {
			this.refreshUserInfo(mode);
		}

		this.loggedOutLayout.setOnClickListener(this.clickListener);
	}

	/**
	 * Field initializers run at construction, before onCreateView, so this listener is already set
	 * when bindUserViews attaches it even though it is declared below.
	 */
	private View.OnClickListener clickListener = new LeftMenuClickListener(this);

	/**
	 * Always shows the logged-in block. In mode 1 an empty points value becomes "0" before
	 * formatting, so the header never shows a blank score; refreshIfChanged passes 11, which takes
	 * the reload branch.
	 */
	private void refreshUserInfo(int mode) {
		this.loggedInLayout.setVisibility(View.VISIBLE);
		this.loggedOutLayout.setVisibility(View.GONE);
		if (mode == typeAvatarOnly) {
			ImageLoaderHelper.displayAlt(avatarUrl, this.avatarView);

			this.nameView.setText(nickname);

			if (TextUtils.isEmpty(this.points)) {
				this.points = "0";
			}
			this.pointsView.setText(String.format(resources.getString(R.string.super2), points));
		} else {
			avatarUrl = PreferenceStore.getAvatarUrl();
			nickname = PreferenceStore.getNickname();
			points = PreferenceStore.getPoints();

			ImageLoaderHelper.displayAlt(avatarUrl, avatarView);
			this.nameView.setText(nickname);
			this.pointsView.setText(String.format(resources.getString(R.string.super2), this.points));
		}

	}

	@Override
	public void onActivityCreated(Bundle v) {
		super.onActivityCreated(v);
		// Installs a fresh adapter in place of the one loadMenu set during onCreateView. The item
		// click listener goes here because getListView needs the created view.
		adapter = new MenuAdapter(this, getActivity());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new LeftMenuItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle V) {
		// The host must be a MainActivity, and it doubles as the PositionCallback for menu
		// actions.
		activity = (MainActivity) this.getActivity();
		menuHelper = activity;

		rootView = inflater.inflate(R.layout.left_menu, container, false);
		resources = activity.getResources();
		bindUserViews(typeFullInfo);// 获取用户数据
		LoginManager login = LoginManager.getInstance();// 注册一个观察者。当用户数据有变动时，由update方法更新数据
		login.addObserver(this);
		loadMenu();// 加载menu
		return rootView;
	}

	/**
	 * Guarded because adapter exists only after loadMenu or onActivityCreated has run.
	 */
	private void notifyMenuChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The payload is cast to UpdateEvent, so any other object throws ClassCastException. Only
		// status 1 acts: a null faceUrl keeps the previous avatar, and refreshUserInfo(1) repaints
		// from these fields without rereading preferences.
		UpdateEvent event = (UpdateEvent) data;
		if (event.status == 1) {
			nickname = event.nickname;
			if (event.faceUrl != null) {
				avatarUrl = event.faceUrl;
			}
			points = event.userScore;
			signature = PreferenceStore.getSign().trim();

			refreshUserInfo(1);
		}
	}

	/**
	 * 设置被选择的Menu
	 */
	public void setSelected(int position) {
		// Before the adapter exists the position is not stored at all, so early calls are lost.
		if (adapter != null) {
			selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		ImageLoaderHelper.clearMemoryCache();
		super.onPause();
	}

	/**
	 * 更新menu上显示的数字
	 * 
	 * @param counts
	 */
	public void setUnreadCounts(MenuCounts counts) {
		// Each badge is located by type rather than by position. The message badge adds
		// ImManager's total unread to counts.messageCount, so 3 and 2 show "5". The type 7 entry
		// is touched only when shaidan is enabled, the only case in which buildMenuData adds it.
		this.unreadCounts = counts;
		Map typeTwoItem = (Map) this.menuItems.get(findPositionOfType(2));
		typeTwoItem.remove("tv_menu_num");
		typeTwoItem.put("tv_menu_num", String.valueOf(counts.typeTwoCount));
		Map messageItem = (Map) this.menuItems.get(findPositionOfType(3));
		messageItem.remove("tv_menu_num");
		int i = ImManager.getInstance().getTotalUnreadCount() + this.unreadCounts.messageCount;
		messageItem.put("tv_menu_num", String.valueOf(i));
		Map typeSixItem = (Map) this.menuItems.get(findPositionOfType(6));
		typeSixItem.remove("tv_menu_num");
		typeSixItem.put("tv_menu_num", String.valueOf(counts.typeSixCount));
		if (AppConfig.shaidanEnabled) {
			Map typeSevenItem = (Map) this.menuItems.get(findPositionOfType(7));
			typeSevenItem.remove("tv_menu_num");
			typeSevenItem.put("tv_menu_num", String.valueOf(counts.typeSevenCount));
		}
		notifyMenuChanged();
	}

	/**
	 * Reads the boxed "tv_menu_type" of the adapter item at position i.
	 */
	public int getItemType(int i) {
		return (Integer) ((Map) this.adapter.getItem(i)).get("tv_menu_type");
	}

	/**
	 * Linear scan that returns the first index with a matching type, or 0 when none matches. With
	 * shaidan enabled the order is 0, 7, 1, 3, 2, 6, so type 2 gives 4; with it disabled, type 2
	 * gives 3.
	 */
	public int findPositionOfType(int type) {
		int count = this.adapter.getCount();
		for (int i = 0;; i++) {
			if (i >= count)
				return 0;
			if (type == (Integer) ((Map) this.adapter.getItem(i)).get("tv_menu_type"))
				return i;
		}
	}

	/**
	 * menuItems must be filled before the adapter is built and notified.
	 */
	public void loadMenu() {
		menuItems = createMenuItems();
		adapter = new MenuAdapter(this, getActivity());
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private List createMenuItems() {
		return buildMenuData();
	}

	/**
	 * Fixed order is home (0), optional 7, then 1, 3, 2, 6. Types 7, 3, 2 and 6 start with badge
	 * "0"; types 0 and 1 carry no badge key.
	 */
	private List buildMenuData() {
		ArrayList items = new ArrayList();
		Map item0 = new HashMap();
		item0.put("tv_menu_type", 0);
		item0.put("tv_menu_name", this.resources.getString(R.string.left_item_0));
		item0.put("tv_menu_image", R.drawable.homepage);
		items.add(item0);
		if (AppConfig.shaidanEnabled) {
			Map item7 = new HashMap();
			item7.put("tv_menu_type", 7);
			item7.put("tv_menu_name", this.resources.getString(R.string.shaidan));
			item7.put("tv_menu_image", R.drawable.spree);
			item7.put("tv_menu_num", "0");
			items.add(item7);
		}
		Map item1 = new HashMap();
		item1.put("tv_menu_type", 1);
		item1.put("tv_menu_name", this.resources.getString(R.string.left_item_10));
		item1.put("tv_menu_image", R.drawable.category);
		items.add(item1);

		Map item3 = new HashMap();
		item3.put("tv_menu_type", 3);
		item3.put("tv_menu_name", this.resources.getString(R.string.left_item_8));
		item3.put("tv_menu_num", "0");
		item3.put("tv_menu_image", R.drawable.mymessagecenter);
		items.add(item3);

		Map item2 = new HashMap();
		item2.put("tv_menu_type", 2);
		item2.put("tv_menu_name", this.resources.getString(R.string.left_item_2));
		item2.put("tv_menu_num", "0");
		item2.put("tv_menu_image", R.drawable.brandring);
		items.add(item2);

		Map item6 = new HashMap();
		item6.put("tv_menu_type", 6);
		item6.put("tv_menu_name", this.resources.getString(R.string.fragment_intro));
		item6.put("tv_menu_image", R.drawable.community);
		item6.put("tv_menu_num", "0");
		items.add(item6);

		return items;
	}

	/**
	 * 检测名字和头像是否更新
	 */

	public void refreshIfChanged() {
		// Runs only for a stored CMS user id other than -1. It repaints when either the nickname
		// or the avatar URL in preferences differs from the held value, using mode 11 so both are
		// reloaded.
		if (PreferenceStore.getCmsUserId() != -1) {
			String nowName = PreferenceStore.getNickname();
			if (!nowName.equals(this.nickname) || !PreferenceStore.getAvatarUrl().equals(this.avatarUrl)) {
				this.refreshUserInfo(11);

			}
		}
	}

	/**
	 * 头像动画
	 */
	public void playAvatarAnimation() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom);
		animation.setInterpolator(new TriangleInterpolator());
		this.avatarView.startAnimation(animation);
	}

	@Override
	public void onResume() {
		// Points and unfinished are read before the branch, so FragmentRangeCallback receives the
		// values as they stood when the request started. Without a pending refresh, the cached
		// points are formatted straight into the header.
		ImageLoaderHelper.clearDiskCache();

		String points = PreferenceStore.getPoints();
		String unfinished = PreferenceStore.getUnfinished();

		if (PreferenceStore.needsRefresh()) {
			int cardid = PreferenceStore.getCmsUserId();
			ShopRequests.loadByShop(this.getActivity(), cardid, new FragmentRangeCallback(this, points, unfinished));
		} else {
			pointsView.setText(String.format(resources.getString(R.string.super2), points));
		}

		super.onResume();
	}

}
