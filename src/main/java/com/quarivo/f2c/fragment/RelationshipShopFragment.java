/*
 * Lists shop brands in an indexed contact list and opens a brand's shop page when it is tapped.
 * loadBrands asks ContactsCache for contacts and hands the result to a ShopDataCallback that holds
 * this fragment. A stored analytics flag decides whether that request may use cached data, and
 * onActivityResult sets the flag to false after certain results. onResume and hideSearchHint both
 * reload. The destroyed flag, setEmptyState and delayedRefresh are package-level hooks that let
 * code outside this class check the fragment's state and update the view.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.adapter.BuddyAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactType;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.contacts.SideBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;

public class RelationshipShopFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private EditText searchEditText;
	private View rootView;
	TextView title_view;
	private SideBar sideBar;
	private TextView dialog;
	public int listMode = 13;
	public boolean isInit = false;
	DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_head_blue)
			.showImageForEmptyUri(R.drawable.icon_default_head_blue)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
	ListView listView;
	LoadingDialog loadingDialog;
	BuddyAdapter adapter;
	/**
	 * Kept as a package-level counter; nothing in this class reads or changes it.
	 */
	int requestCount = 0;
	/**
	 * Cleared in onCreateView and set in onDestroy; isDestroyed exposes it so code running after a
	 * load can tell whether the fragment is gone.
	 */
	private boolean destroyed;

    /**
     * The flag defaults to true (use the cache). A stored value replaces it through
     * Boolean.valueOf, which is true only for "true" in any letter case. For example, "TRUE" gives
     * true, "false" or "yes" gives false, and a missing or empty value keeps true.
     */
    final void loadBrands() {
        Object properties = Analytics.get("brand_loadFromCache_used");
        boolean loadFromCache = true;
        if(properties != null && !TextUtils.isEmpty(properties.toString())) {
            loadFromCache = Boolean.valueOf(properties.toString()).booleanValue();
        }

        ContactsCache.getInstance().fetchCachedContacts(this.getActivity(), loadFromCache, new ShopDataCallback(this));
    }

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.contacts_list);
		View searchView = LayoutInflater.from(getActivity()).inflate(
				R.layout.contact_list_head_layout, null);
		listView.addHeaderView(searchView);
		SearchField sField = (SearchField) searchView
				.findViewById(R.id.search_field);
		searchEditText = sField.getEditText();
		title_view = (TextView) rootView.findViewById(R.id.title_view);
		title_view.setText(getString(R.string.contacts_shop_title));
		listView.setOnItemClickListener(this);
		adapter = new BuddyAdapter(getActivity(), null, imageFetcher,
				displayOption);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true,
				true));
		sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
		dialog = (TextView) rootView.findViewById(R.id.dialog);
		dialog.setVisibility(View.INVISIBLE);
		// Unlike the fans list, the side bar starts visible here; setEmptyState hides it when
		// there is nothing to index.
		sideBar.setVisibility(View.VISIBLE);
		sideBar.setListView(listView);
		sideBar.setAdapter(adapter);
		sideBar.setEditText(searchEditText);
		sideBar.setTextView(dialog);
		searchEditText.addTextChangedListener(new ShopSearchWatcher(this));
	}

	/**
	 * When empty, this hides the section headers and removes the side bar from layout; otherwise
	 * the sections show and the side bar is visible.
	 */
	void setEmptyState(boolean isEmpty) {
		adapter.setSectionsHidden(isEmpty);
		int VISIBLE = View.VISIBLE;
		if (isEmpty) {
			VISIBLE = View.GONE;
		}
		sideBar.setVisibility(VISIBLE);
	}

	/**
	 * Does nothing before initViews has created the list; otherwise a ShopRefreshRunnable runs on
	 * the UI thread 2000 ms later.
	 */
	final void delayedRefresh() {
		if(listView != null) {
			listView.postDelayed(new ShopRefreshRunnable(this), 2000);
		}
	}
	
	final boolean isDestroyed() {
		return this.destroyed;
	}
	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 1 for request 1 (the shop page opened by onItemClick), or 2 for request 2,
		// passes result 1 up to the host activity. It also stores false so the next loadBrands
		// skips the cache.
		if (requestCode == 1) {
			if (resultCode == 1) {
				getActivity().setResult(1);
				Analytics.put("brand_loadFromCache_used", false);
			}
		} else if (requestCode == 2) {
			if (resultCode == 2) {
				getActivity().setResult(1);
				Analytics.put("brand_loadFromCache_used", false);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initImageLoaders();
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.contacts_list_layout,
					container, false);
			initViews(rootView);
		}
		// Reset here so a view recreated on the same instance counts as live again.
		destroyed = false;
		// A new dialog is created and shown on every view creation.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		return rootView;
	}

	@Override
	public void onDestroy() {
		this.destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int realPosition = position - listView.getHeaderViewsCount();
		// Bounded by the adapter count, not a list field; a header tap gives -1, which is skipped.
		if (realPosition >= 0 && realPosition <= adapter.getCount() - 1) {
			Contact item = adapter.getContact(realPosition);
			// Only public brand contacts in mode 13 react; any other type or mode ignores the tap.
			if (item.getType() == ContactType.PUBLIC_BRAND
					&& this.listMode == 13) {
				Intent intent = new Intent(getActivity(),
						ShopHomeRefreshActivity.class);
				intent.putExtra("shopId", item.shopId);
				// Request code 1 ties the shop page's result to the first branch of
				// onActivityResult.
				startActivityForResult(intent, 1);
			}
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reloads on every resume, so a flag cleared by onActivityResult takes effect when this
		// page returns.
		loadBrands();
		super.onResume();
	}

	@Override
	public void hideSearchHint() {
		// Here hiding the search hint also triggers a reload.
		loadBrands();
	}

}
