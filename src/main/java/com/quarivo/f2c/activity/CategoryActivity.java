package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CategorySectionAdapter;
import com.quarivo.f2c.adapter.IconLabelAdapter;
import com.quarivo.f2c.adapter.SelectableTextAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.parser.CategoryTreeParser;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Reference;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.io.File;
import java.util.Collections;

/** Category selection screen of the product categories. */
public class CategoryActivity extends Activity {

	TitleBar titleBar;
	Intent shopIntent;
	
	private ListView leftList;
	/** The sectioned list of right part */
	ListView rightList;
	/** The grid view of right part */
	GridView gridView;
	/* Get the empty view which will contain no data */
	private LinearLayout emptyView;
	
	SelectableTextAdapter leftListAdapter;
	IconLabelAdapter gridAdapter;

	LoadingDialog loadingDialog;
	ItemList categories;
	ItemList subCategories;

	/** The name of "All categories" */
	private static String allLabel;

	/* The "All categories" entry */
	private Reference allCategory;

	/** The selected item index in the categories */
	int selectedIndex = 0;
	
	/** The categories adapter */
	public static CategorySectionAdapter categoryAdapter;

	/**
	 * Not assigned in this class.
	 */
	public RequestTask callback = null;

	/** Fetch and show the views */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		allLabel = getResources().getString(R.string.all_categories);
		leftList = (ListView) findViewById(R.id.list_categories);
		rightList = (ListView) findViewById(R.id.list_sub);
		gridView = (GridView) findViewById(R.id.grid_sub);
		/* Get the empty layout */
		emptyView = (LinearLayout) findViewById(R.id.empty_view_categories);
		/* Empty layout is invisible by default */
		emptyView.setVisibility(View.GONE);
		categoryAdapter = new CategorySectionAdapter(this);
		gridAdapter = new IconLabelAdapter(this);
		leftListAdapter = new SelectableTextAdapter(this);
		leftList.setAdapter(leftListAdapter);
		rightList.setAdapter(categoryAdapter);
		leftList.setOnItemClickListener(new CategoryItemClickListener(this));
		shopIntent = new Intent(this, ShopHomeRefreshActivity.class);
		gridView.setOnItemClickListener(new CategoryShopClickListener(this));
	}

	/**
	 * Show the sub categories at the right side
	 * 
	 * @param subs the sub categories
	 */
	final void showSubCategories(ItemList subs) {
		subCategories = subs;
		gridAdapter.setItems(subCategories);
		gridAdapter.notifyDataSetChanged();
	}

	/** Initialize the title bar of the category screen */
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleText(R.string.categories).setFlag(false).addAction(
				new TitleBarAction(1,
						0, R.drawable.back_button)).setOnActionListener(new CategoryTitleListener(this));
	}

	/** Show all categories */
	final void showCategories(ItemList list) {
		categories = list;
		if (categories.size() > 0) {
			// sortCategories sorts the list in place and returns the same object, so newCategories
			// and categories are one list.
			ItemList newCategories = sortCategories(categories);
			//Add "All categories" to the first position of the list
			if (!((Reference) categories.get(0)).id.equals("0")
					&& allCategory != null) {
				categories.add(0, allCategory);
			}
			leftListAdapter.setItems(newCategories);
			leftListAdapter.notifyDataSetChanged();

			// selectedIndex must be below the list size; a list that is shorter after a reload
			// would throw here.
			categoryAdapter.setItems(((Reference) newCategories.get(selectedIndex)).children);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sort the categories before showing
	 * 
	 * @param categories the input categories
	 * @return the sorted categories
	 */
	private ItemList sortCategories(ItemList categories) {
		// Collections.sort changes the list it is given.
		Collections.sort(categories, new CategoryNameComparator(this));
		return categories;
	}

	/** Show the loading dialog and request fresh data */
	private void loadCategories() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		HomeRequester.getUserTopicList(this, new CategoryBrandsResponseListener(this));
	}
	
	/* Get the local category data */
	private void loadCachedCategories() {
		// Load the category data from local storage then
		final String cachedCategories = FileUtils2.readFileContent(
								new File(FileUtils2.getExternalStoragePath() 
										+ FileUtils2.rootDir + "category.txt")).trim();
		// An empty cache file, or one that does not parse, sends control to the network path; a
		// cache that parses is shown at once.
		categories = cachedCategories.equals("") ? null : CategoryTreeParser.parseCategories(cachedCategories);
		if (categories != null) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			showCategories(categories);
		} else {
			/* If there's no cache data, need to regenerate a new data*/
			if (!AppConfig.offlineMode) {
				allCategory = new Reference();
				allCategory.id = "0";
				allCategory.name = allLabel;
			}
			/** Get the category data */
			ApiRequests.getCategory(this, new CategoryDataResponseListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories);
		initViews();
		initTitleBar();
		loadCachedCategories();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		ImageLoader.getInstance().pause();
		AnalyticsHelper.pageEnd(this, "CategoryActivity");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// Online, a fresh load runs on every resume, after any cached data was shown in onCreate.
		if (!AppConfig.offlineMode) {
			loadCategories();
		}
		// Restores the highlight after returning to the screen.
		leftListAdapter.setSelectedPosition(selectedIndex);
		AnalyticsHelper.pageStart(this, "CategoryActivity");
		AnalyticsHelper.initialize(this);
	}
}
