/*
 * Lets the user pick a goods category from a three-level tree using three cascading spinners.
 * onCreate reads the intent extras and sets up the title bar. If categoryTree is not set, it
 * requests the tree through ApiRequests with a CategoryListCallback. If it is set, onCreate
 * flattens the top level into firstNames/firstIds and fills the lower levels for the first entry.
 * Each refresh method walks categoryTree by code and fills a names array with child codes plus an
 * Ids map from code to name; the spinners display these arrays. When opened from "SPAddActivity"
 * the title changes and the third spinner is hidden.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.Group;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.HashMap;
import java.util.List;

public class SPAddGoodsCategorySelection extends Activity {

	Integer firstIndex = -1, secondIndex = -1, thirdIndex = -1;

	Spinner firstSpinner, secondSpinner, thirdSpinner;

	Group categoryTree = null;

	HashMap firstIds = new HashMap();
	HashMap secondIds = new HashMap();
	HashMap thirdIds = new HashMap();
	String firstValue, secondValue, thirdValue, fromPage;
	String[] firstNames = { "" }, secondNames = { "" }, thirdNames = { "" };
	String activityId;
	private ArrayAdapter firstAdapter;
	ArrayAdapter secondAdapter, thirdAdapter;
	String productId;

	Resources resources;

	/**
	 * Returns "" for null or empty input and the original string otherwise.
	 */
	String nullToEmpty(String original) {
		if (original == null || TextUtils.equals("", original)) {
			return "";
		}
		return original;
	}

	/**
	 * The "from" extra picks both the title text and the back icon; the action listener receives
	 * this activity.
	 */
	private void setupTitleBar() {
		TitleBar bar = (TitleBar) findViewById(R.id.buyer_title_bar);
		if (!TextUtils.isEmpty(fromPage) && fromPage.equals("SPAddActivity")) {
			bar.setTitle(resources.getString(R.string.Category_Select)).addAction(
					new TitleBarAction(1, 0,
							R.drawable.ic_indicator_back));
		} else {
			bar.setTitle(resources.getString(R.string.Goods_detail)).addAction(
					new TitleBarAction(1, 0,
							R.drawable.icon_title_back));
		}
		bar.setContentVisible(false).setOnActionListener(new SPAddGoodsCategorySelectionActionListener(this));
	}

	/**
	 * The node code is sent as a decimal string, e.g. 12 becomes "12", and the callback gets the
	 * same int so it knows which node the children belong to.
	 */
	void loadChildCategories(int nodeCode) {
		ApiRequests.fetchCoupon(this, "" + nodeCode,
				new GoodsCategoryCallback(this, nodeCode));
	}

	/**
	 * Builds a new adapter over strArray on each call, so the spinner shows exactly the array
	 * passed in, including a one-element placeholder such as {""}.
	 */
	final void populateSpinner(Spinner spinner, ArrayAdapter adapter,
			String[] strArray) {

		adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, strArray);

		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
	}

	/**
	 * Needs categoryTree to be loaded, and both codes must be non-empty or nothing changes.
	 * Example: level1 "A" and level2 "B", where B has children x and y, gives thirdNames {"x","y"}
	 * and thirdIds mapping x and y to their names. A B with a null child list gives an empty
	 * array.
	 */
	final void refreshThirdLevel(String level1, String level2) {

		if (level1 != null && !"".equals(level1) && level2 != null
				&& !"".equals(level2)) {

			// Cleared before the search, so if no node matches, thirdIds ends empty while
			// thirdNames keeps its previous contents.
			thirdIds.clear();
			for (int i = 0; i < categoryTree.list.size(); i++) {

				if (level1.equals(categoryTree.list.get(i).code)
						&& categoryTree.list.get(i).list != null) {

					for (int j = 0; j < categoryTree.list.get(i).list.size(); j++) {

						if (level2.equals(categoryTree.list.get(i).list.get(j).code)) {

							List listGroup = categoryTree.list.get(i).list.get(j).list;
							int listSize = listGroup != null ? categoryTree.list.get(i).list
									.get(j).list.size() : 0;

							thirdNames = new String[listSize];

							for (int k = 0; k < listSize; k++) {
								thirdIds.put(categoryTree.list.get(i).list
										.get(j).list.get(k).code,
										categoryTree.list.get(i).list.get(j).list
												.get(k).name);

								thirdNames[k] = categoryTree.list.get(i).list
										.get(j).list.get(k).code;
							}
						}
					}
				}
			}
		}
	}

	private void loadCategoryTree() {
		ApiRequests.fetchSessionToken(this, new CategoryListCallback(this));
	}

	/**
	 * Same lookup one level up: finds the top node whose code equals level and copies its
	 * children's codes into secondNames and code-to-name pairs into secondIds. A non-empty level
	 * with no match clears secondIds but leaves secondNames as it was.
	 */
	final void refreshSecondLevel(String level) {
		if (level != null && !"".equals(level)) {
			secondIds.clear();
			for (int i = 0; i < categoryTree.list.size(); i++) {
				if (level.equals(categoryTree.list.get(i).code)) {
					List listGroup = categoryTree.list.get(i).list;
					int listSize = listGroup != null ? categoryTree.list.get(i).list
							.size() : 0;

					secondNames = new String[listSize];

					for (int j = 0; j < listSize; j++) {

						secondIds.put(categoryTree.list.get(i).list.get(j).code,
								categoryTree.list.get(i).list.get(j).name);
						secondNames[j] = categoryTree.list.get(i).list.get(j).code;
					}
				}
			}
		}
	}

	final void initViews() {
		firstSpinner = (Spinner) findViewById(R.id.first);
		secondSpinner = (Spinner) findViewById(R.id.second);
		thirdSpinner = (Spinner) findViewById(R.id.third);

		// Same check as in setupTitleBar, so the "SPAddActivity" flow shows only two levels.
		if (!TextUtils.isEmpty(fromPage) && fromPage.equals("SPAddActivity")) {
			thirdSpinner.setVisibility(View.GONE);
		} else {
			thirdSpinner.setVisibility(View.VISIBLE);
		}

		firstSpinner.setPrompt(resources.getString(R.string.first_category));
		// Built from whatever firstNames holds at this point, which is the {""} placeholder while
		// the tree is still being requested.
		firstAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, firstNames);
		// Specify the layout to use when the list of choices appears
		firstAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		firstSpinner.setAdapter(firstAdapter);
		firstSpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sp_add_goods_category_selection);
		productId = getIntent().getStringExtra("productId");
		activityId = getIntent().getStringExtra("activityId");
		fromPage = getIntent().getStringExtra("from");
		resources = this.getResources();
		this.setupTitleBar();
		if (categoryTree == null) {
			loadCategoryTree();
		} else {
			// Relies on the tree having at least one top-level node whose first child list is
			// non-empty, since index 0 of firstNames and secondNames is read below.
			firstNames = new String[categoryTree.list.size()];
			for (int i = 0; i < categoryTree.list.size(); i++) {
				firstIds.put(categoryTree.list.get(i).code,
						categoryTree.list.get(i).name);
				firstNames[i] = categoryTree.list.get(i).code;
			}
			refreshSecondLevel(firstNames[0]);
			refreshThirdLevel(firstNames[0], secondNames[0]);
		}
		// Runs after the branch above so the first spinner binds to the filled firstNames when the
		// tree was already present.
		this.initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Same page name as in onResume, so the start and end events pair up for this screen.
		AnalyticsHelper.pageEnd(this, "SP_AddGoods_CategorySelect");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "SP_AddGoods_CategorySelect");
		AnalyticsHelper.initialize(this);
	}
	

}
