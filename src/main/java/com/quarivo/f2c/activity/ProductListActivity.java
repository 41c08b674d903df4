/*
 * Shows a paged product search list with four sort buttons and a right-hand sliding filter menu
 * that holds a promotion toggle, a price range and the country, brand and category groups.
 * onCreate reads the intent, builds the views and the menu, then clicks the default sort button to
 * fetch the first page. Sort clicks, the menu's search button, onLoadMore and onNewIntent all end
 * in loadProducts, which turns the shared sort and filter fields into a filter string. It passes
 * that string to ApiRequests.searchProducts with a ProductListSearchCallback for the requested
 * page. Filter edits only change those fields: nothing is fetched until the search button or a
 * sort button is pressed.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CategoryExpandableAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.ImageFlowIndicator;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the sort, search, reset and promotion views, and as the
 * list's refresh listener, where only load-more does any work.
 */
public class ProductListActivity extends SlidingFragmentActivity implements View.OnClickListener,
        RefreshListener {

  /**
   * 当前商品排序字段
   */
  private String sortField = "";

  /**
   * 当前商品排序方式
   */
  private int sortOrder = 0;

  /**
   * 当前商品搜索关键字
   */
  String keyword = "";

  /**
   * 当前商品过滤后的价格区间字符串
   */
  private String priceRange = "";

  /**
   * 商品详细的过滤参数 json 字符串
   */
  private String filterJson = "";

  /**
   * 当前搜索的国家 ID
   */
  String countryId = "";

  /**
   * 当前搜索的品牌 ID
   */
  String brandId = "";

  /**
   * 商铺 id
   */
  private String shopId = "";

  ExpandableListView categoryList;
  ImageButton promotionToggle;
  EditText minPriceInput, maxPriceInput;
  ProductListAdapter goodsAdapter;
  RefreshListView goodsList;
  TitleBar titleBar;
  CategoryExpandableAdapter categoryAdapter;
  View headerView;

  private Button sortDefaultButton, sortSalesButton, sortPriceButton, sortCommentButton;
  Button resetButton;

  /**
   * Parallel lists for the filter menu: the title at index i heads the item list at index i, in
   * the order country, brand, category.
   */
  private ArrayList categoryTitles = new ArrayList(), categoryItems = new ArrayList();

  /**
   * 图片加载选项
   */
  DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(R.drawable.ic_empty)
          .cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

  TextView searchButton;
  RelativeLayout searchBar;
  String catLevel3Id, category1Name, category2Name, category3Name, labelCat1, labelCat2,
          labelCat3, defaultHint, pendingQuery;
  private String labelAll, minPriceText, maxPriceText;
  com.quarivo.f2c.view.LoadingDialog loadingDialog;
  LinearLayout headerLayout;
  private LinearLayout indicatorContainer;
  private ImageFlowIndicator sortIndicator;
  private Drawable activeArrow, inactiveArrow, priceAscArrow, priceDescArrow, neutralArrow;
  /**
   * True once price has been pressed since another sort was chosen; it decides whether the next
   * price click flips sortOrder or starts at 1.
   */
  private boolean priceSortToggled;
  int categoryLevel;
  private String brandName;

  Resources resources;
  String defaultSearchText2 = null;
  String searchGoodsKeyword2 = null;
  boolean showSortButtons;
  private String catLevel1Id;
  private String catLevel2Id;
  /**
   * Keeps the intent's cat_3 value so that resetFilters can restore catLevel3Id to it.
   */
  private String defaultCat3Id;
  int pageIndex = 0;
  /**
   * Either 0 or 1, flipped by the promotion toggle; it is sent as "promotion" only when it is 1.
   */
  private int promotionFlag = 0;
  boolean fromBrand = false;

  /**
   * Fetches one page of 15 products. A pageIndex of 0 starts a fresh result by showing the loading
   * dialog and emptying the adapter before the request. Any other value, such as the item count
   * passed by onLoadMore, keeps the products already loaded.
   */
  private void loadProducts(int pageIndex) {
    if (pageIndex == 0 && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
    if (pageIndex == 0) {
      goodsAdapter.setProducts(null);
    }
    StringBuffer strBuffer = new StringBuffer();
    String filterString = "";
    // Builds comma-separated key:value pairs only when no ready filter came from the intent. Only
    // the most specific category is sent, and values that are empty or "0" are left out. For
    // example, cat_3 "12", country "0" and promotion 1 give "cat_l3":12,"promotion":1,"trade":1
    // once the trailing comma is cut.
    if (TextUtils.isEmpty(filterJson)) {
      if (isSetValue(catLevel3Id)) {
        categoryLevel = 3;
        strBuffer.append("\"cat_l3\":").append(catLevel3Id).append(",");
      } else if (isSetValue(catLevel2Id)) {
        strBuffer.append("\"cat_l2\":").append(catLevel2Id).append(",");
      } else if (isSetValue(catLevel1Id)) {
        strBuffer.append("\"cat_l1\":").append(catLevel1Id).append(",");
      }
      if (isSetValue(countryId)) {
        strBuffer.append("\"country\":").append(countryId).append(",");
      }
      if (isSetValue(promotionFlag + "")) {
        strBuffer.append("\"promotion\":").append(promotionFlag).append(",");
      }
      if (isSetValue(brandId)) {
        strBuffer.append("\"brand\":").append(brandId).append(",");
      }

      if (isSetValue(shopId)) {
        strBuffer.append("\"shop\":").append(shopId).append(",");
      }

      if (isSetValue(priceRange)) {
        strBuffer.append("\"price\":").append(priceRange).append(",");
      }

      // Because trade is always appended, the buffer is never empty when the trailing comma is
      // removed below.
      strBuffer.append("\"trade\":").append(1).append(",");

      if (strBuffer.length() > 0) {
        strBuffer.deleteCharAt(strBuffer.length() - 1);
        filterString = strBuffer.toString();
      }

      if (filterString == null) {
        filterString = "";
      }
    } else {
      filterString = filterJson;
    }

    // The callback receives the same pageIndex as the request it answers.
    com.quarivo.f2c.mould.ApiRequests.searchProducts(this, keyword, pageIndex, 15, sortField, sortOrder,
            filterString, new ProductListSearchCallback(this,pageIndex));
  }

  /**
   * Copies the search inputs from an intent into the shared fields. It runs from onCreate after
   * initViews, because it writes to titleBar, and again from onNewIntent. Every field is
   * overwritten, so an extra missing from a new intent leaves null, which isSetValue treats as
   * unset; price, keyword and country instead fall back to "", "" and "0".
   */
  private void applyIntentExtras(Intent intent) {
    if (intent.getIntExtra("is_from_brand",0) > 0) {
      fromBrand = true;
      titleBar.setButtonVisible(false, 1);
    }
    titleName = intent.getStringExtra("name");
    brandId = intent.getStringExtra("brand_id");
    countryId = intent.getIntExtra("country_id", 0) + "";
    priceRange = intent.getStringExtra("price");
    filterJson = intent.getStringExtra("filter");
    if (priceRange == null) {
      priceRange = "";
    }

    catLevel1Id = intent.getStringExtra("cat_1");
    catLevel2Id = intent.getStringExtra("cat_2");
    defaultCat3Id = intent.getStringExtra("cat_3");
    // cat_3 goes into both fields, so resetFilters can bring the category back after the user
    // changes it.
    catLevel3Id = intent.getStringExtra("cat_3");
    shopId = intent.getStringExtra("shopId");
    String cs = intent.getStringExtra("key_word");
    String searchGoods = intent.getStringExtra("searchGoods");
    keyword = cs == null ? "" : cs;

    // The title prefers the name extra, then the keyword. searchGoodsKeyword2 is set only in the
    // keyword case when a searchGoods extra is present, and onPause uses it to pick the analytics
    // page name.
    if (!TextUtils.isEmpty(titleName)) {
      titleBar.setTitle(titleName);
    } else if (!TextUtils.isEmpty(keyword)) {
      titleBar.setTitle(keyword);
      if (searchGoods != null) {
        searchGoodsKeyword2 = keyword;
      }
    }
  }

  /**
   * Static entry point that forwards to the instance method, for callers that hold an activity
   * reference.
   */
  static void bindCategoryData(ProductListActivity activity, MouldConfig mouldConfig) {
    activity.bindCategoryData(mouldConfig);
  }

  /**
   * Rebuilds the three filter groups from a config: group 0 from countries, 1 from brands and 2
   * from categories. Each group gets a title made of its label plus the "all" text and an item
   * list starting with an "all" entry whose id is "0", a value isSetValue treats as no filter. A
   * missing list is replaced by one that holds only that entry.
   */
  void bindCategoryData(MouldConfig mouldConfig) {
    categoryTitles.clear();
    categoryItems.clear();
    // bind parent category list
    if (mouldConfig.countries != null) {
      categoryTitles.add(labelCat1 + labelAll);
      ItemList itemList = mouldConfig.countries;
      Extra allOption = new Extra();
      allOption.id = "0";
      allOption.name = labelAll;
      // The "all" entry is inserted into the list object held by mouldConfig itself.
      itemList.add(0, allOption);
      categoryItems.add(itemList);

      // categoryItems was cleared above, so it holds exactly this one list here. In this method
      // the adapter is handed the lists only from branches where the config supplied a list.
      if (categoryItems.size() == 1) {
        categoryAdapter.setData(categoryTitles, categoryItems);
        categoryAdapter.notifyDataSetChanged();
      }
    } // if there is no category available, give a default list instead
    else {
      categoryTitles.add(labelCat1 + labelAll);
      Extra allOption = new Extra();
      ItemList itemList = new ItemList();
      allOption.id = "0";
      allOption.name = labelAll;
      itemList.add(0, allOption);
      categoryItems.add(itemList);
    }

    if (mouldConfig.brands != null) {
      categoryTitles.add(labelCat2 + labelAll);
      ItemList itemList = mouldConfig.brands;
      Extra allOption = new Extra();
      allOption.id = "0";
      allOption.name = labelAll;
      itemList.add(0, allOption);
      categoryItems.add(itemList);

      if (categoryItems.size() == 2) {
        categoryAdapter.setData(categoryTitles, categoryItems);
        categoryAdapter.notifyDataSetChanged();
      }
    } // if there is no category available, give a default list instead
    else {
      categoryTitles.add(labelCat2 + labelAll);
      Extra allOption = new Extra();
      ItemList itemList = new ItemList();
      allOption.id = "0";
      allOption.name = labelAll;
      itemList.add(0, allOption);
      categoryItems.add(itemList);
    }

    if (mouldConfig.categories != null) {
      categoryTitles.add(labelCat3 + labelAll);
      ItemList itemList = mouldConfig.categories;
      Extra allOption = new Extra();
      allOption.id = "0";
      allOption.name = labelAll;
      itemList.add(0, allOption);
      categoryItems.add(itemList);

      if (categoryItems.size() == 3) {
        categoryAdapter.setData(categoryTitles, categoryItems);
        categoryAdapter.notifyDataSetChanged();
      }
    } // if there is no category available, give a default list instead
    else {
      categoryTitles.add(labelCat3 + labelAll);
      Extra allOption = new Extra();
      ItemList itemList = new ItemList();
      allOption.id = "0";
      allOption.name = labelAll;
      itemList.add(0, allOption);
      categoryItems.add(itemList);
    }

    // Groups already chosen by name show that name instead of "all"; positions 0, 1 and 2 follow
    // the order in which the groups were added above.
    if (category1Name != null) {
      categoryAdapter.replaceGroup(0, labelCat1 + category1Name);
    }
    if (category2Name != null) {
      categoryAdapter.replaceGroup(1, labelCat2 + category2Name);
    }
    if (category3Name != null) {
      categoryAdapter.replaceGroup(2, labelCat3 + category3Name);
    }

  }


  /**
   * Sets the right-hand arrow of each sort button for the sort just chosen. The chosen sales or
   * comment button gets activeArrow, unchosen ones get inactiveArrow, and the price button gets
   * neutralArrow unless price is chosen. The default case changes only the other three buttons.
   */
  private void updateSortButtons(int id) {
    switch (id) {
      case R.id.sortButton_default:
        sortSalesButton.setCompoundDrawables(null, null, inactiveArrow, null);
        sortCommentButton.setCompoundDrawables(null, null, inactiveArrow, null);
        sortPriceButton.setCompoundDrawables(null, null, neutralArrow, null);
        break;
      case R.id.sortButton_sales:
        sortSalesButton.setCompoundDrawables(null, null, activeArrow, null);
        sortCommentButton.setCompoundDrawables(null, null, inactiveArrow, null);
        sortPriceButton.setCompoundDrawables(null, null, neutralArrow, null);
        break;
      // Reads sortOrder, so the price handler must update it before calling: 0 shows
      // priceDescArrow and 1 shows priceAscArrow.
      case R.id.sortButton_price:
        if (sortOrder == 0) {
          sortPriceButton.setCompoundDrawables(null, null, priceDescArrow, null);
        } else {
          sortPriceButton.setCompoundDrawables(null, null, priceAscArrow, null);
        }
        sortCommentButton.setCompoundDrawables(null, null, inactiveArrow, null);
        sortSalesButton.setCompoundDrawables(null, null, inactiveArrow, null);
        break;
      case R.id.sortButton_comment:
        sortCommentButton.setCompoundDrawables(null, null, activeArrow, null);
        sortPriceButton.setCompoundDrawables(null, null, neutralArrow, null);
        sortSalesButton.setCompoundDrawables(null, null, inactiveArrow, null);
        break;
    }
  }

  /**
   * Check if the value is non-empty and not "0"
   * @param str String
   * @return boolean
   */
  private boolean isSetValue(String str) {
    // null counts as empty, so absent intent extras are unset; promotionFlag arrives here as "0"
    // or "1".
    return ((!TextUtils.isEmpty(str)) && !str.equals("0"));
  }

  /**
   * Title action 3 opens or closes the filter menu.
   */
  final void handleTitleAction() {
    toggle();
  }

  /**
   * Places the filter menu behind the content on the right. Swiping is disabled, so the menu opens
   * and closes only through toggle(), from the title action or the search button. initSearchBar
   * must run first because searchButton gets its listener below.
   */
  private void initSlidingMenu() {
    setBehindContentView(R.layout.filter_menu);
    initSearchBar();

    SlidingMenu menu = getSlidingMenu();
    menu.setSlidingEnabled(false);

    titleBar.setButtonVisible(false, 1);

    menu.setMode(SlidingMenu.RIGHT);
    menu.setShadowWidthRes(R.dimen.shadow_width);
    menu.setShadowDrawable(R.drawable.shadow_r);
    menu.setBehindOffset((int) getResources().getDimension(R.dimen.behind_offset));
    menu.setFadeDegree(0.35f);
    menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

    resetButton = (Button) findViewById(R.id.slidingmenu_button_reset);
    categoryList = (ExpandableListView) findViewById(R.id.slidingmenu_list_categories);
    // The promotion toggle and the price fields live in a header inflated here and added to the
    // category list, so they scroll together with the groups.
    headerView = LayoutInflater.from(this).inflate(R.layout.productlist_header, null);
    promotionToggle = (ImageButton) headerView.findViewById(R.id.slidingmenu_promotion_toggle);
    minPriceInput = (EditText) headerView.findViewById(R.id.slidingmenu_pricerange_min);
    maxPriceInput = (EditText) headerView.findViewById(R.id.slidingmenu_pricerange_max);

    categoryList.setGroupIndicator(null);
    categoryList.addHeaderView(headerView);

    categoryAdapter = new CategoryExpandableAdapter(this);
    categoryList.setAdapter(categoryAdapter);

    searchButton.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    promotionToggle.setOnClickListener(this);

    // Only the maximum price field gets the watcher.
    maxPriceInput.addTextChangedListener(new PriceTextWatcher(this));

    categoryList.setOnChildClickListener(new ProductListChildClickListener(this));
  }

  /**
   * Creates titleBar, so it must run before applyIntentExtras and initSlidingMenu, both of which
   * use it.
   */
  private void initViews() {
    initTitleBar();
    headerLayout = (LinearLayout) findViewById(R.id.header_product_list);

    sortPriceButton = (Button) findViewById(R.id.sortButton_price);
    sortPriceButton.setOnClickListener(this);

    sortSalesButton = (Button) findViewById(R.id.sortButton_sales);
    sortSalesButton.setOnClickListener(this);

    sortCommentButton = (Button) findViewById(R.id.sortButton_comment);
    sortCommentButton.setOnClickListener(this);

    sortDefaultButton = (Button) findViewById(R.id.sortButton_default);
    sortDefaultButton.setOnClickListener(this);

    indicatorContainer = (LinearLayout) findViewById(R.id.indicator_sort_container);
    sortIndicator = (ImageFlowIndicator) findViewById(R.id.indicator_sort);
    // Four positions, matching the indexes 0 to 3 set by the default, sales, price and comment
    // clicks.
    sortIndicator.setViewCount(4);

    if (!showSortButtons) {
      indicatorContainer.setVisibility(View.GONE);
      sortIndicator.setVisibility(View.GONE);
    }

    goodsList = (RefreshListView) findViewById(R.id.list_data);
    // Paging works only by load-more; pull to refresh is off and onRefresh does nothing.
    goodsList.setLoadMoreEnabled(true);
    goodsList.setPullRefreshEnable(false);
    goodsList.setOnItemClickListener(new ProductListItemClickListener(this));
    goodsList.setXListViewListener(this);
  }

  /**
   * Relies on brandName and showSortButtons, which onCreate reads from the intent before calling
   * initViews.
   */
  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.title_data_search);

    if (!TextUtils.isEmpty(brandName)) {
      // brandTitleFlag gets its false initializer before onCreate runs, so it has a value by this
      // point.
      titleBar.setTitle(brandName).setBackVisible(brandTitleFlag);
    } else {
      titleBar.setTitleRes(R.string.product_list_search_result).setBackVisible(false);
    }

    titleBar.setOnActionListener(new ProductListBackListener(this));

    // The filter text appears only when sorting is shown, and its listener handles the title
    // actions.
    if (showSortButtons) {
      titleBar.setRightText(R.string.filterbutton).setOnActionListener(
              new ProductListActionListener(this));
    } else {
      titleBar.setRightText(R.string.txt_null);
    }

  }

  /**
   * 初始化底部搜索栏产品搜索框
   */
  private void initSearchBar() {
    searchBar = (RelativeLayout) findViewById(R.id.panel_bottom);
    searchButton = (TextView) searchBar.findViewById(R.id.button_search);
  }

  boolean brandTitleFlag = false;

  /**
   * Empty inputs default to 0 and 999999. If min >= max, the bounds are swapped both in the range
   * and in the fields. For example, min 300 and max 50 gives "50_300". A lowest price that does not
   * parse counts as 0, as an empty one; the highest price's field keeps itself a number.
   */
  private void parsePriceRange() {
    minPriceText = minPriceInput.getText().toString().trim();
    maxPriceText = maxPriceInput.getText().toString().trim();
    if (TextUtils.isEmpty(minPriceText)) {
      minPriceText = "0";
    }
    if (TextUtils.isEmpty(maxPriceText)) {
      maxPriceText = "999999";
    }
    try {
      Double.valueOf(minPriceText);
    } catch (NumberFormatException e) {
      minPriceText = "0";
    }

    // Equal bounds also take this branch: 100 and 100 give "100_100", the same result either way.
    priceRange = (Double.valueOf(minPriceText) >= Double.valueOf(maxPriceText)) ?
            String.format("\"%s_%s\"", maxPriceText, minPriceText) :
            String.format("\"%s_%s\"", minPriceText, maxPriceText);

    // Rewrites the fields in ascending order, so they show the range that was actually sent.
    if (Double.valueOf(minPriceText) >= Double.valueOf(maxPriceText)) {  // 对调输入值
      minPriceInput.setText(maxPriceText);
      maxPriceInput.setText(minPriceText);
    }
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Hides the soft keyboard on every touch down anywhere in the activity, then dispatches the
    // event as usual.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // 获得当前得到焦点的View，一般情况下就是EditText
      View v = getCurrentFocus();
      KeyboardUtils.hideKeyboard(v);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onLoadMore() {
    // Passes the number of products already loaded as pageIndex; any non-zero value appends to the
    // list instead of clearing it.
    loadProducts(goodsAdapter.getCount());
  }

  /**
   * 重置过滤器
   */
  public void resetFilters() {
    // Clears the menu's filter state but fetches nothing; the next search click applies it.
    // priceRange is not cleared here, but parsePriceRange rebuilds it from the emptied fields as
    // "0_999999". Category names are kept and only their group titles go back to "all";
    // catLevel1Id and catLevel2Id are left untouched.
    promotionToggle.setBackgroundResource(R.drawable.cart_check2);
    promotionFlag = 0;
    minPriceInput.setText("");
    maxPriceInput.setText("");
    // Price range
    minPriceText = "";
    maxPriceText = "";
    countryId = "";
    brandId = "";

    if (category1Name != null) {
      categoryAdapter.replaceGroup(0, labelCat1 + labelAll);
    }
    if (category2Name != null) {
      categoryAdapter.replaceGroup(1, labelCat2 + labelAll);
    }
    if (category3Name != null) {
      categoryAdapter.replaceGroup(2, labelCat3 + labelAll);
    }

    // Both "" and "0" mean no filter to isSetValue.
    countryId = "0";
    brandId = "0";
    catLevel3Id = defaultCat3Id;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.panel_title_left:
        finish();
        break;
      case R.id.button_search:
        // Acts only when the clicked view sits directly in the bottom panel found by
        // initSearchBar: it reads the price fields, reloads from page 0 and closes the menu.
        if (searchBar == v.getParent()) {
          parsePriceRange();
          loadProducts(0);
          toggle();
        }
        break;
      case R.id.sortButton_default:
        goodsList.setLoadMoreEnabled(false);
        sortField = "";
        priceSortToggled = false;
        sortIndicator.setIndex(0);
        updateSortButtons(v.getId());
        loadProducts(0);
        break;
      case R.id.sortButton_sales:
        goodsList.setLoadMoreEnabled(false);
        // Pressing sales while it is already the active sort does nothing. The identity comparison
        // holds because this private field is only ever assigned these literals, which Java
        // interns.
        if (sortField != "last30SaleNum") {
          priceSortToggled = false;
          updateSortButtons(v.getId());
          sortOrder = 0;
          sortIndicator.setIndex(1);
          sortField = "last30SaleNum";
          loadProducts(0);
          // 记录销量排序
          AnalyticsHelper.onEventDuration(this, "plist_sale_num", "SaleNum", 108000);
        }
        break;
      case R.id.sortButton_price:
        goodsList.setLoadMoreEnabled(false);
        sortField = "mobileSortPrice";
        sortIndicator.setIndex(2);
        // The first price click after another sort gives 1 (priceAscArrow, event plist_price_in),
        // and each further click flips between 0 and 1.
        if (priceSortToggled) {
          sortOrder = (sortOrder == 0) ? 1 : 0;
        } else {
          sortOrder = 1;
          priceSortToggled = true;
        }

        // 记录价格排序
        AnalyticsHelper.onEventDuration(this, sortOrder == 0 ? "plist_price_de" : "plist_price_in", "mobileSortPrice", 130000);

        updateSortButtons(v.getId());
        loadProducts(0);
        break;
      case R.id.sortButton_comment:
        goodsList.setLoadMoreEnabled(false);
        // Uses the same guard as sales, so a repeated comment click is ignored.
        if (sortField != "commentNum") {
          priceSortToggled = false;
          sortOrder = 0;
          updateSortButtons(v.getId());
          sortIndicator.setIndex(3);
          sortField = "commentNum";
          loadProducts(0);
          // 记录评论排序
          AnalyticsHelper.onEventDuration(this, "plist_com_num", "commentNum", 25000);
        }
        break;
      case R.id.slidingmenu_promotion_toggle:
        // Only flips the flag and the check image; loadProducts picks up the change on the next
        // search.
        if (promotionFlag == 1) {
          promotionToggle.setBackgroundResource(R.drawable.cart_check2);
          promotionFlag = 0;
        } else {
          promotionToggle.setBackgroundResource(R.drawable.cart_check1);
          promotionFlag = 1;
        }
        break;
      case R.id.slidingmenu_button_reset:
        resetFilters();
        break;
      default:
        break;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prodect_search_list);
    resources = getResources();

    loadingDialog = new com.quarivo.f2c.view.LoadingDialog(this);
    loadingDialog.setMessage(resources.getString(R.string.order_load_toast));
    loadingDialog.setCanceledOnTouchOutside(false);
    labelCat1 = resources.getString(R.string.product_list_country);
    labelCat3 = resources.getString(R.string.product_list_category);
    labelCat2 = resources.getString(R.string.product_list_brand);
    labelAll = resources.getString(R.string.product_list_all);
    defaultHint = resources.getString(R.string.card_goods_price);
    activeArrow = resources.getDrawable(R.drawable.searchdown_blue);
    inactiveArrow = resources.getDrawable(R.drawable.searchdown_gray);
    priceAscArrow = resources.getDrawable(R.drawable.search_priceup);
    priceDescArrow = resources.getDrawable(R.drawable.search_pricedown);
    neutralArrow = resources.getDrawable(R.drawable.search_price);
    // bounding box for sorting arrows
    activeArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());
    // Every arrow takes activeArrow's minimum size as its bounds, because setCompoundDrawables
    // draws with bounds already set and the arrows would otherwise have no size.
    inactiveArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());
    priceAscArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());
    priceDescArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());
    neutralArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());
    // Read before initViews, which uses both values.
    showSortButtons = getIntent().getBooleanExtra("SHOWSORT", true);
    brandName = getIntent().getStringExtra("brand_name");

    initViews();
    applyIntentExtras(getIntent());
    // goodsAdapter must exist before the default sort click at the end triggers the first load.
    goodsAdapter = new ProductListAdapter(this);

    initSlidingMenu();

    goodsList.setAdapter(goodsAdapter);

    PauseOnScrollListener scrollListener = new PauseOnScrollListener(ImageLoaderHelper.getLoader(), true, true);
    goodsList.setOnScrollListener(scrollListener);
    goodsList.setFooterViewVisible(View.GONE);

    // default to fetch products
    onClick(sortDefaultButton);

  }

  @Override
  protected void onDestroy() {
    ApiRequests.cancel(RequestType.PRODUCT_LIST);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // The sales handler ignores clicks while sales is already the sort, so that case reloads
    // directly. Otherwise the click switches to sales and loads page 0.
    super.onNewIntent(intent);
    applyIntentExtras(intent);
    if ("last30SaleNum".equals(sortField)) {
      loadProducts(0);
    } else {
      onClick(sortSalesButton);
    }
  }

  @Override
  public void onPause() {
    // Frees cached images, stops image loading and dismisses the dialog. The analytics page name
    // is "SearchGoods" only when applyIntentExtras stored a searchGoods keyword.
    super.onPause();
    ImageLoaderHelper.clearMemoryCache();
    ImageLoader.getInstance().stop();
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }

    if (!TextUtils.isEmpty(searchGoodsKeyword2)) {
      AnalyticsHelper.pageEnd(this, "SearchGoods");
      AnalyticsHelper.shutdown(this);
    } else {
      AnalyticsHelper.pageEnd(this, "搜索结果");
      AnalyticsHelper.shutdown(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ImageLoaderHelper.clearDiskCache();
    ImageLoaderHelper.getLoader().resume();
  }

  private String titleName;

}
