/*
 * Previews goods before they are published. onCreate reads the goods, images, prices and mode from
 * the launching intent, builds the views, then fills them. Modes 0 and 2 show the first goods
 * entry of a GoodsDetail; modes 1 and 3 show the store and price extras. Local images fill a
 * ViewPager with a page indicator, and an AttributeShow reports the chosen goods.
 * requestGoodsInfo, syncGoodsList and requestGoodsList start API calls whose callbacks are built
 * with this activity.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.ScoreRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.AttributeShow;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Shows the goods of a buyer's shopping spree with images, attributes and prices. */
public class SpBuyerGoodsShow extends Activity implements OnClickListener{

	private final String title = "买手扫货商品展示";

	private TextView titleText, nameText, priceText, fullPriceText, stockText, stockInfoText, sloganText;

	ViewPager pager;
	private HomeViewPagerAdapter pagerAdapter;

	/**
	 * One ImageView per image URL, shared with pagerAdapter and rebuilt by loadImages.
	 */
	private List<ImageView> pageViews;
	
	private GoodsDetail goodsDetails = null;
	
	private List goodsList = null;
	
	private String advertisement = null;

	private List attributes;

	private ArrayList<GoodsInfo> goodsGroup;

	private String limitNumText;

	private AttributeShow attributeView;

	private CirclePageIndicator pageIndicator;

	ArrayList<String> imageUrls;

	private String activityId;
	private String categoryId;
	private String productId;
	private String goodsName;
	private String slogan;
	/**
	 * When the extras are missing, limitNum defaults to 0, store to -1 and price to -1.0f.
	 */
	private int limitNum;
	private int store;
	private float price;

	/**
	 * The goods whose quantity and unit price updatePrices shows in modes 0 and 2. refreshViews
	 * sets it to the first goods entry.
	 */
	GoodsInfo currentGoods;

	private String priceFormat;
	private String sloganFormat;
	private String fullPriceFormat;
	private String priceFormatSecond;

	Handler handler;

	LoadingDialog loadingDialog;

	int mode;

	List imageItems;

	/**
	 * One listener is shared by every page image.
	 */
	private OnClickListener itemClickListener = new GoodsShowPicClickListener(this);
	
	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_add_show);
		
		// The dialog is built once and cannot be dismissed by touching outside it.
		if (loadingDialog == null) {
			String hint = getResources().getString(R.string.app_loading);
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(hint);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		handler = new GoodsShowHandler(this);

		priceFormat = getResources().getString(R.string.mine_cash_full_price);
		sloganFormat = getResources().getString(
				R.string.activities_full_price_hint);
		fullPriceFormat = getResources().getString(R.string.mine_cash_full_backcash);
		priceFormatSecond = getResources().getString(
				R.string.mine_cash_single_price);
		
		this.goodsGroup = (ArrayList<GoodsInfo>) this.getIntent().getSerializableExtra("goodslist");
		this.advertisement = this.getIntent().getStringExtra("advertisement");
		this.limitNumText = this.getIntent().getStringExtra("limitNum");
		
		//活动
		mode = this.getIntent().getIntExtra("PRE_MODE", 1);
		imageItems = this.getIntent().getParcelableArrayListExtra("PRE_MLIST");
		activityId = this.getIntent().getStringExtra("PRE_ACTIVITYID");
		categoryId = this.getIntent().getStringExtra("PRE_CATEGORYID");
		productId = this.getIntent().getStringExtra("PRE_PRODUCTID");
		goodsName = this.getIntent().getStringExtra("PRE_GOODNAME");
		slogan = this.getIntent().getStringExtra("PRE_SLOGAN");
		limitNum = this.getIntent().getIntExtra("PRE_LIMITNUM", 0);
		store =this.getIntent().getIntExtra("PRE_STORE", -1);
		price =this.getIntent().getFloatExtra("PRE_PRICE", -1.0f);
		// Reads imageItems, so it must run after the PRE_MLIST extra has been read, and that extra
		// must be present.
		imageUrls = buildImageUrls();
		
		goodsDetails = (GoodsDetail) this.getIntent().getSerializableExtra("PRE_GOODSDETAILS");
		attributes = (List) this.getIntent().getSerializableExtra("PRE_ATTRS");
		goodsList = (List) this.getIntent().getSerializableExtra("PRE_GOODSLIST");		

		// initViews must run first, because refreshViews writes into the views it finds.
		initViews();
		refreshViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
	}

	void requestGoodsInfo(String durl) {
		// The CMS user id is turned into a string by concatenation, and the response goes to
		// GoodsListCallback.
		ApiRequests.fetchByKeyPair(this, "" + PreferenceStore.getCmsUserId(),
				durl, new GoodsListCallback(this));
	}

	void syncGoodsList(ArrayList<GoodsInfo> goodsList) {
		// Runs only when both lists have the same length. Each returned goods id is copied into
		// the name of the ScoreRecord at the same index, for example response item 2 names record
		// 2, and then the whole list is sent. On a size mismatch nothing is sent.
		if (this.goodsList.size() == goodsList.size()) {
			for (int i = 0; i < this.goodsList.size(); i++) {
				((ScoreRecord) this.goodsList.get(i)).name = goodsList.get(i).id;
			}

			ApiRequests.fetchByList(this, this.goodsList,
					new GoodsAddCallback(this));
		}
	}

	void requestGoodsList(List attrs) {
		// Publishes with goodsName as the title, the slogan, the chosen attrs, and the attributes
		// list read from the intent. BuyerGoodsInfoCallback receives the result.
		ApiRequests.publishGoods(this, "" + activityId, categoryId,
				goodsName,  // title
				slogan, // slogan
				attrs,
				limitNum, productId, attributes, store, price, new BuyerGoodsInfoCallback(this));
	}

	private ArrayList<String> buildImageUrls() {
		ArrayList<String> list = new ArrayList<String>();
		int size = imageItems.size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(((MyImageItem) imageItems.get(i))
					.getTitle())) {
				list.add("file://"
						+ ((MyImageItem) imageItems.get(i)).getTitle());
			}
		}
		return list;
	}

	private void refreshViews() {
		this.titleText.setText(this.slogan);
		this.nameText.setText(this.goodsName);

		// Formats limitNum into the slogan template and renders it as HTML.
		this.sloganText.setText(Html.fromHtml(String.format(Locale
				.getDefault(), sloganFormat, this.limitNum)));

		// modes 0 and 2 take their goods from the goods details
		switch (mode) {
		case 0:
		case 2:
			// Without goods details, goodsGroup and currentGoods stay unchanged. Otherwise the
			// goods list must be non-empty, because its first entry becomes current.
			if (goodsDetails != null) {
				goodsGroup = goodsDetails.goodsInfo;
				attributeView.setGoodsList(goodsGroup);
				currentGoods = goodsGroup.get(0);
			}
			break;
		default:
			break;
		}
		
		// Prices are set after currentGoods is chosen, and images come last.
		updatePrices();
		loadImages();
	}

	private void initViews() {
		initTitleBar();

		pageViews = new ArrayList<ImageView>();
		pagerAdapter = new HomeViewPagerAdapter(pageViews);
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(pagerAdapter);

		attributeView = (AttributeShow) findViewById(R.id.attributes);

		pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
		pageIndicator.setViewPager(pager);

		titleText = (TextView) findViewById(R.id.maketext);
		nameText = (TextView) findViewById(R.id.itemtext);
		priceText = (TextView) findViewById(R.id.price);
		fullPriceText = (TextView) findViewById(R.id.fullpricetext);
		stockText = (TextView) findViewById(R.id.stocktext);
		stockInfoText = (TextView) findViewById(R.id.stockText);
		sloganText = (TextView) findViewById(R.id.slogantext);

		// The intent's goods list is given to the attribute view here. Modes 0 and 2 replace it in
		// refreshViews.
		if (this.goodsGroup != null) {
			attributeView.setGoodsList(goodsGroup);
		}

		attributeView.setOnAttrChangeListener(new GoodsSelectListener(this));
	}

	/**
	 * The full-price text shows 30% of the unit price rounded to 2 decimals, so 19.90 gives 5.97.
	 * Stock uses priceFormat with the quantity or the store value. A mode outside 0 to 3 leaves
	 * all three texts unset.
	 */
	final void updatePrices() {
		switch (mode) {
		case 0:
		case 2:
			stockInfoText.setText(Html.fromHtml(String.format(Locale
					.getDefault(), priceFormat, currentGoods.quantity)));
			priceText.setText(Html.fromHtml(String.format(Locale.getDefault(),
					priceFormatSecond, DecimalUtils.round(currentGoods.unitPrice, 2))));
			fullPriceText.setText(Html.fromHtml(String.format(Locale
					.getDefault(), fullPriceFormat, DecimalUtils.round(DecimalUtils.multiply2(currentGoods.unitPrice, 0.3), 2))));
			break;
		case 1:
		case 3:
			stockInfoText.setText(Html.fromHtml(String.format(Locale
					.getDefault(), priceFormat, store)));
			priceText.setText(Html.fromHtml(String.format(Locale.getDefault(),
					priceFormatSecond, DecimalUtils.round(price, 2))));
			fullPriceText.setText(Html.fromHtml(String.format(Locale
					.getDefault(), fullPriceFormat, DecimalUtils.round(DecimalUtils.multiply2(price, 0.3), 2))));
			break;
		}
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Hides the default back button and adds action 1 with a back icon, which
		// GoodsShowCallback handles.
		titleBar.setTitleText(R.string.app_confirm).setBackVisible(false)
				.addAction(new TitleBarAction(1, 0,
						R.drawable.btn_back_black))
				.setOnActionListener(new GoodsShowCallback(this));
	}

	/**
	 * Shows the dialog only if it is hidden, yet starts a new ImageSaveTask thread on every call.
	 */
	final void showLoading() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		new Thread(new ImageSaveTask(this)).start();
	}

	protected void loadImages() {
		// Rebuilds every page from the URLs. Both the pager adapter and the indicator are notified
		// so their page counts match.
		Object[] uris = this.imageUrls.toArray();
		if (uris != null) {
			int size = uris.length;
			this.pageViews.clear();
			for (int i = 0; i < size; i++) {
				ImageView img = new ImageView(this);
				this.pageViews.add(img);
				img.setOnClickListener(this.itemClickListener);
				ImageLoaderHelper.displayImage(uris[i].toString(), img);
			}
			pagerAdapter.notifyDataSetChanged();
			pageIndicator.notifyDataSetChanged();
		}
	}
	
}
