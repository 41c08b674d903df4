/*
 * Builds a user home screen with a name and avatar header, three radio tabs, and a content
 * container that shows one of three pre-inflated panels at a time. Every server call goes through
 * loadTab, which maps an integer code to an ApiRequests call with a callback holding this
 * fragment. onCreateView looks up the views, sends the count and profile requests, inflates the
 * panels, shows the panel for currentTab, sets the tab labels and requests stats. The tabs, the
 * back button and all three lists share the same click, item-click and long-click listeners.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ShippingInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.List;

public class MyhomeFragment1 extends BaseFragment {
	private BaseActivity activity;

	private View contentView;
	private ViewGroup contentContainer;
	private View gridPanel;
	private View listPanel;
	private View thirdPanel;
	private String cmsUserId;
	private int userId;

	MyhomeAdapter listAdapter;
	List productList;
	List commentList;
	List historyList;

	private ImageButton backButton;
	private TextView nameView;
	TextView subtitleView;
	private ImageView avatarView;

	RadioButton firstTabButton;
	RadioButton secondTabButton;
	RadioButton thirdTabButton;
	int currentTab;
	int selectedPosition;
	AlertDialog.Builder dialogBuilder;
	GridView gridView;
	private ListView listView;
	ListView thirdListView;
	MyhomeTextHolder tabAdapter;
	MyhomeImageHolder itemAdapter;
	Handler handler;
	HomeViewHolder cardAdapter;
	Resources resources;

	MyhomeListAdapter gridAdapter;
	MyhomeCardAdapter historyAdapter;

	private AdapterView.OnItemLongClickListener itemLongClickListener = new HomeItemLongClickListener(this);

	private View.OnClickListener tabClickListener = new HomeActionClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

	Attribute userInfo;

	/**
	 * Requires userInfo to be set and nameView and avatarView to be looked up already, otherwise
	 * it throws on null.
	 */
	final void updateHeader() {
		nameView.setText(userInfo.getName());
		displayImageDefault(userInfo.avatarUrl, avatarView);
	}

	/**
	 * Codes 0 and 2 fetch up to 100 entries from offset 0, code 3 fetches the profile by numeric
	 * user id, and codes 9 and 10 fetch counts and stats. Codes 4, 5 and 6 read the entry at
	 * selectedPosition from productList, commentList or historyList, so that list must be loaded
	 * and the position in range. Any other code, 1 included, falls to default and sends nothing.
	 */
	private void loadTab(int type) {
		switch (type) {
		case 0:
			ApiRequests.loadProducts(getActivity(), cmsUserId, 0, 100, new ProductListCallback(this));
			break;
		case 2:
			ApiRequests.loadBrands(getActivity(), cmsUserId, 0, 100, new BrandListCallback(this));
			break;
		case 3:
			ApiRequests.getUserInfoById(getActivity(), userId, new ProfileCallback(this));
			break;
		case 4:
			Post p1 = (Post) productList.get(selectedPosition);
			ApiRequests.removeProduct(getActivity(), cmsUserId, p1.detail.goodsId, 1, new RemoveProductCallback(this));
			break;
		case 5:
			Post p2 = (Post) commentList.get(selectedPosition);
			ApiRequests.removeItem(getActivity(), cmsUserId, p2.tid, new RemoveItemCallback(this));
			break;
		case 6:
			ShippingInfo s = (ShippingInfo) historyList.get(selectedPosition);
			// This call and code 9 send the numeric user id as text, while the other calls send
			// cmsUserId.
			ApiRequests.removeBrand(getActivity(), userId + "", s.id, new RemoveBrandCallback(this));
			break;
		case 9:
			ApiRequests.loadShopCount(getActivity(), userId + "", new ShopCountCallback(this));
			break;
		case 10:
			ApiRequests.loadStats(getActivity(), cmsUserId, new StatsCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Type 0 shows the grid panel and loads products. Type 1 shows the list panel, but loadTab(1)
	 * sends no request. Any other value shows the third panel and loads brands. The container is
	 * cleared first, so after this call it holds only the chosen panel.
	 */
	public void showTab(int type) {
		View panel;
		if (type == 0) {
			loadTab(0);
			panel = gridPanel;
		} else if (type == 1) {
			loadTab(1);
			panel = listPanel;
		} else {
			loadTab(2);
			panel = thirdPanel;
		}
		contentContainer.removeAllViews();
		contentContainer.addView(panel);
	}

	@Override
	public void hideSearchHint() {
	}

	@Override
	public String getPageName() {
		return "MyhomeFragment1";
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		resources = activity.getResources();

		contentView = inflater.inflate(2130903276, container, false);
		initImageLoaders();
		// Both ids fall back to 0 when the preference is missing.
		cmsUserId = "" + PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", 0);
		userId = PreferenceStore.getUserPrefs().getInt("USER_ID", 0);

		listAdapter = new MyhomeAdapter(this, this);

		backButton = (ImageButton) contentView.findViewById(R.id.back);
		nameView = (TextView) contentView.findViewById(R.id.name);
		subtitleView = (TextView) contentView.findViewById(R.id.title);
		loadTab(9);

		backButton.setOnClickListener(tabClickListener);
		avatarView = (ImageView) contentView.findViewById(R.id.avatar);
		// Sent only after nameView and avatarView, the two views updateHeader writes, have been
		// looked up.
		loadTab(3);

		firstTabButton = (RadioButton) contentView.findViewById(R.id.type1);
		firstTabButton.setOnClickListener(tabClickListener);
		secondTabButton = (RadioButton) contentView.findViewById(R.id.type2);
		secondTabButton.setOnClickListener(tabClickListener);
		thirdTabButton = (RadioButton) contentView.findViewById(R.id.type3);
		thirdTabButton.setOnClickListener(tabClickListener);

		contentContainer = (ViewGroup) contentView.findViewById(R.id.content);

		// Panels are inflated without a parent so showTab can add them to the content container
		// later.
		gridPanel = LayoutInflater.from(getActivity()).inflate(2130903277, null, false);
		listPanel = LayoutInflater.from(getActivity()).inflate(2130903278, null, false);
		thirdPanel = LayoutInflater.from(getActivity()).inflate(2130903273, null, false);

		gridView = (GridView) gridPanel.findViewById(R.id.gridView);
		// A ColorDrawable of 0 is fully transparent, which hides the grid's selection highlight.
		gridView.setSelector(new ColorDrawable(0));

		gridAdapter = new MyhomeListAdapter(this, getActivity());
		// Runs only after all three panels exist. currentTab starts at 0, so the first view shows
		// the grid panel and requests products.
		showTab(currentTab);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		gridView.setOnItemClickListener(itemClickListener);

		listView = (ListView) listPanel.findViewById(R.id.listView);
		listView.setAdapter(listAdapter);

		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnItemClickListener(itemClickListener);

		thirdListView = (ListView) thirdPanel.findViewById(R.id.myhome_listView);
		historyAdapter = new MyhomeCardAdapter(this, getActivity());

		thirdListView.setOnItemLongClickListener(itemLongClickListener);
		thirdListView.setOnItemClickListener(itemClickListener);

		//默认0
		firstTabButton.setText(String.format(getResources().getString(2131493230), "0"));
		thirdTabButton.setText(String.format(getResources().getString(2131493232), "0"));
		secondTabButton.setText(String.format(getResources().getString(2131493231), "0"));
		loadTab(10);

		handler = new ToastHandler(this);
		return contentView;
	}

}
