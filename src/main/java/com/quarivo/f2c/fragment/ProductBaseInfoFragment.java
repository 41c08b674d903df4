/*
 * Shows one product's images, title, prices, notes and attribute selector, and handles the share,
 * favorite, add-to-cart and buy-now actions. The host must call setProductInfo, and optionally
 * setProductId, before the view is created. onCreate loads the format strings and creates the
 * loading dialog and callbacks; onCreateView inflates the layout once, wires the views and
 * requests the product detail. bindProduct, updateSelectedSku and updatePrices work on the shared
 * selectedItem and refresh the views from it. Purchase actions check stock against the chosen
 * quantity, then either send logged-out users to login or an offline cart file, or go on to order
 * confirmation or the server cart.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.AttrSelector;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

public class ProductBaseInfoFragment extends Fragment implements View.OnClickListener {
	private ViewGroup rootLayout;
	private ViewGroup infoContainer;
	private ViewGroup dataContainer;

	AttrSelector attrSelector;

	private Gallery imageGallery;
	ProductGalleryAdapter galleryAdapter;

	private TextView titleView;
	private TextView priceView;
	private TextView originalPriceView;
	TextView labelView;
	private TextView noteView;
	private TextView deliveryFeeView;

	private String priceFormat;
	private String pointsFormat;
	private String strikePriceFormat;
	private String zeroPointsText;

	private String priceLabel;
	private String stockFormat;
	String selectedCountFormat;

	private Button shareButton;
	CheckBox favoriteCheckBox;
	private Button addToCartButton;
	private Button buyNowButton;

	/**
	 * While false, updatePrices enables both purchase buttons by stock alone, and buy-now skips
	 * its zero-stock reload branch.
	 */
	private boolean attrsLoaded = false;

	LoadingDialog loadingDialog;
	private RequestListener requestCallback;

	private String productId = "";
	/**
	 * Set by buy-now and cleared by add-to-cart; after a login, onActivityResult continues to
	 * order confirmation only while it is true.
	 */
	private boolean buyNowPending = false;
	Activity activity;

	GoodsSeries productInfo;
	OrderRecord cartItem;
	ItemList selectedOptions;
	/**
	 * The SKU currently shown. Most view updates read it, so they need bindProduct to have set it
	 * first.
	 */
	GoodsDetail selectedItem = null;
	int selectedCount = 0;
	/**
	 * Counts favorite clicks made while productInfo.cancelled is true, to choose which toast to
	 * show.
	 */
	private int favoriteClickCount = 0;


	private void setCartItem(OrderRecord item) {
		cartItem = item;
	}

	private JsonResponseHandler requestListener = new ProductCollectHandler(this);

	/**
	 * Copies stock, prices, comment, rating, extras and entries from the first entry whose skuId
	 * matches the selected one, then redraws the prices. It returns unchanged on a null or empty
	 * list, no selection, or an empty skuId.
	 */
	void updateSelectedSku(ArrayList items) {
		if (items == null || items.size() <= 0 || selectedItem == null || TextUtils.isEmpty(selectedItem.skuId)) return;

		String skuId = selectedItem.skuId;

		for (Object element : items) {
			GoodsDetail item = (GoodsDetail) element;
			if (skuId.equals(item.skuId)) {
				selectedItem.stock = item.stock;

				selectedItem.discountPrice = item.discountPrice;
				selectedItem.price = item.price;
				selectedItem.comment = item.comment;
				selectedItem.rating = item.rating;
				selectedItem.extras = item.extras;
				selectedItem.entries = item.entries;

				ProductBaseInfoFragment.this.updatePrices();
				break;
			}
		}

	}

	/**
	 * Buy-now stays enabled in both branches, and add-to-cart is enabled only for positive stock.
	 * Stock of exactly 0 picks one buy label and any other value picks the other; for example,
	 * stock -1 disables add-to-cart yet takes the second label.
	 */
	private void updateButtons() {
		buyNowButton.setEnabled(true);
		if (selectedItem.stock == 0) {
			addToCartButton.setEnabled(selectedItem.stock <= 0 ? false : true);
			buyNowButton.setText(getResources().getString(2131493833));
		} else {
			addToCartButton.setEnabled(selectedItem.stock <= 0 ? false : true);
			buyNowButton.setText(getResources().getString(2131493832));
		}
	}

	/**
	 * Used for items that are not purchasable. It fills the info container's title, price, brand
	 * and stock line from selectedItem, then replaces every child of rootLayout with that
	 * container.
	 */
	private void showCarInfo() {
		TextView title = (TextView) infoContainer.findViewById(R.id.car_title);
		TextView price = (TextView) infoContainer.findViewById(R.id.car_price);

		TextView brand = (TextView) infoContainer.findViewById(R.id.car_brandName);
		TextView complaint = (TextView) infoContainer.findViewById(R.id.car_complaint);
		ImageView image = (ImageView) infoContainer.findViewById(R.id.car_image);

		complaint.setVisibility(View.VISIBLE);
		brand.setVisibility(View.VISIBLE);
		title.setText(selectedItem.title);
		price.setText(priceLabel + selectedItem.price);
		brand.setText(selectedItem.brandName);
		complaint.setText(String.format(stockFormat, selectedItem.stockInfo));

		ImageLoaderHelper.displayImage(selectedItem.imageUrl, image);

		rootLayout.removeAllViews();
		infoContainer.setVisibility(View.VISIBLE);
		rootLayout.addView(infoContainer);
	}

	private void fetchProduct(String id) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		ApiRequests.loadProductDetail(activity, id, requestCallback);
	}

	/**
	 * Same as fetchProduct, but the reply goes to ProductListCallback2 instead of the shared
	 * requestCallback; buy-now uses it to reload when stock is 0.
	 */
	private void fetchProductInfo(String id){
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		ApiRequests.loadProductDetail(activity, id, new ProductListCallback2(this));
	}

	/**
	 * With a productId set, it picks the matching goods entry, which may be null, in which case
	 * nothing is bound. Without one, it takes the first entry of goodsList, which must not be
	 * empty, and copies its shippingFee onto productInfo. A purchasable item sends the params,
	 * prices and favorite-state requests by prepayId, fills the selector and texts, enables the
	 * actions and redraws prices.
	 */
	final void bindProduct() {
		if (!TextUtils.isEmpty(productId)) {
			selectedItem = productInfo.findGoods(productId);
		} else {
			selectedItem = (GoodsDetail) productInfo.goodsList.get(0);
			productInfo.shippingFee = selectedItem.shippingFee;
		}

		if (selectedItem != null) {
			if (selectedItem.purchasable) {
				ApiRequests.loadProductParams(activity, productInfo.prepayId, requestCallback);
				ApiRequests.loadGoodsPrices(activity, productInfo.prepayId, requestCallback);
				ApiRequests.checkFavorite(activity, PreferenceStore.getCmsUserId() + "", productInfo.prepayId, requestCallback);
				galleryAdapter.notifyDataSetChanged();

				attrSelector.setItems(productInfo.goodsList);

				titleView.setText(selectedItem.title);

				noteView.setText(selectedItem.comment);
				noteView.setVisibility(TextUtils.isEmpty(selectedItem.comment) ? View.GONE : View.VISIBLE);
				addToCartButton.setEnabled(true);
				favoriteCheckBox.setEnabled(true);
				shareButton.setEnabled(true);
				updatePrices();
			} else {
				showCarInfo();
			}
		}
	}

	/**
	 * Example: price 99 with discountPrice 79 shows 99 struck through in priceView and 79 in
	 * originalPriceView. A discountPrice of 0, or one equal to price, hides originalPriceView.
	 * setFlags replaces the whole flag set, so each branch overrides the other's flag.
	 */
	final void updatePrices() {
		final double discountPrice = selectedItem.discountPrice;

		priceView.setText(String.format(priceFormat, selectedItem.price));
		if (discountPrice != 0 && discountPrice != selectedItem.price) {
			originalPriceView.setVisibility(View.VISIBLE);
			originalPriceView.setText(String.format(strikePriceFormat, discountPrice));
			priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			originalPriceView.setVisibility(View.GONE);
			priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}

		noteView.setText(selectedItem.comment);
		noteView.setVisibility(TextUtils.isEmpty(selectedItem.comment) ? View.GONE : View.VISIBLE);

		deliveryFeeView.setText(selectedItem.rating == 0 ? zeroPointsText : String.format(pointsFormat, selectedItem.rating));

		// Before attributes load, both buttons follow stock alone, so stock 0 also disables
		// buy-now; afterwards, updateButtons keeps buy-now enabled.
		if (attrsLoaded) {
			updateButtons();
		} else {
			addToCartButton.setEnabled(selectedItem.stock > 0);
			buyNowButton.setEnabled(selectedItem.stock > 0);
		}

	}

	/**
	 * Builds the Post used for sharing: type 1, the product's prepayId, and a kind-2 detail with
	 * the SKU's store, title and prices as strings. The first selected option's name is added when
	 * any option is chosen.
	 */
	private Post buildOrder() {
		Post post = new Post();
		post.type = 1;
		post.productId = productInfo.prepayId;

		ActivityInfo info = new ActivityInfo();
		info.kind = 2;
		info.storeId = selectedItem.storeId;
		info.price = String.valueOf(selectedItem.price);
		info.discountPrice = String.valueOf(selectedItem.discountPrice);
		info.title = selectedItem.title;

		if (selectedOptions != null && selectedOptions.size() >= 1) {
			info.option = ((SortableItem) selectedOptions.get(0)).name;
		}
		post.detail = info;
		return post;
	}

	/**
	 * Passes the SKU and the selector's current quantity as one JSON pair under the IDS extra.
	 */
	private void goToConfirmOrder() {
		Intent intent = new Intent(activity, ConfirmOrderActivity.class);
		intent.putExtra("IDS", OrderUtils.toJsonPair(selectedItem.skuId, attrSelector.getNumber()));
		startActivity(intent);
	}

	/**
	 * Used when no user is logged in. It copies the SKU fields into an OrderRecord, keeps it as
	 * cartItem and appends it to car.txt in the offline cart folder on external storage. The
	 * record's total takes the SKU's rating.
	 */
	private void saveCartItem() {
		OrderRecord record = new OrderRecord();
		record.skuId = selectedItem.skuId;
		record.count = attrSelector.getNumber();
		record.shippingFee = selectedItem.shippingFee;
		record.imageUrl = selectedItem.imageUrl;
		record.largeImageUrl = selectedItem.largeImageUrl;
		record.storeId = selectedItem.storeId;
		record.title = selectedItem.title;
		record.stock = selectedItem.stock;
		record.goodsCode = selectedItem.goodsCode;
		record.spec = selectedItem.spec;
		record.purchasable = selectedItem.purchasable;
		record.total = selectedItem.rating;
		record.productId = productInfo.prepayId;
		record.price = selectedItem.price;
		record.discountPrice = selectedItem.discountPrice;
		record.entries = selectedItem.entries;
		record.discounts = selectedItem.discounts;
		record.extras = selectedItem.extras;

		setCartItem(record);
		FileUtils2.appendChatMessage(FileUtils2.getExternalStoragePath() + FileUtils2.rootDir + "offLineCarData/", "car.txt", record);

	}

	/**
	 * Must be called before the view is created, because onCreateView and initViews read
	 * productInfo.
	 */
	public void setProductInfo(GoodsSeries productInfo) {
		this.productInfo = productInfo;
	}

	public void setProductId(String id) {
		this.productId = id;
	}

	/**
	 * Every action button starts disabled until bindProduct enables it, and both price views show
	 * productInfo.tradeState until real prices arrive.
	 */
	private void initViews() {
		attrSelector = (AttrSelector) rootLayout.findViewById(R.id.product_attributes);

		imageGallery = (Gallery) rootLayout.findViewById(R.id.product_image_gallery);
		imageGallery.setAdapter(galleryAdapter);
		imageGallery.setOnItemClickListener(new BigPicClickListener(this));

		dataContainer = (ViewGroup) rootLayout.findViewById(R.id.product_info);

		titleView = (TextView) rootLayout.findViewById(R.id.product_title);
		originalPriceView = (TextView) rootLayout.findViewById(R.id.product_ori_price);
		priceView = (TextView) rootLayout.findViewById(R.id.product_price);
		noteView = (TextView) rootLayout.findViewById(R.id.product_note);
		deliveryFeeView = (TextView) rootLayout.findViewById(R.id.delivery_cost);
		labelView = (TextView) rootLayout.findViewById(R.id.product_label);

		shareButton = (Button) rootLayout.findViewById(R.id.btn_share);
		favoriteCheckBox = (CheckBox) rootLayout.findViewById(R.id.btn_favorite);
		addToCartButton = (Button) rootLayout.findViewById(R.id.btn_add_cart);
		buyNowButton = (Button) rootLayout.findViewById(R.id.btn_buy_now);

		favoriteCheckBox.setOnClickListener(this);
		favoriteCheckBox.setEnabled(false);

		shareButton.setEnabled(false);
		shareButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		addToCartButton.setEnabled(false);
		buyNowButton.setEnabled(false);
		buyNowButton.setOnClickListener(this);

		attrSelector.setOnAttrChangeListener(new ProductSkuSelectListener(this));

		favoriteCheckBox.setText(String.format(selectedCountFormat, selectedCount));
		titleView.setText(productInfo.note);

		originalPriceView.setText(String.format(strikePriceFormat, productInfo.tradeState));
		priceView.setText(String.format(priceFormat, productInfo.tradeState));
		noteView.setText("");
	}

	void addToCart(String sku, int number, String userId) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		new AsyncHttpClient().send(ApiRequestBuilder.addCartWithGoods(sku, number, userId), requestListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than cancelled counts, and the request code is not checked, so a login
		// finished after buy-now continues to order confirmation.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (buyNowPending) {
				goToConfirmOrder();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy_now:
			attrSelector.clearInputFocus();
			// Example: stock 3 with quantity 5 shows the low-stock toast, while stock 5 with
			// quantity 5 goes ahead. When attributes are loaded and stock is 0, the button is
			// disabled and the product is reloaded instead.
			if (attrsLoaded && selectedItem.stock == 0) {
				buyNowButton.setEnabled(false);
				fetchProductInfo(productInfo.prepayId);
			} else if (selectedItem.stock < attrSelector.getNumber()) {
				ToastUtils.show(activity, 2131493840);
			} else {
				buyNowPending = true;
				// A negative user id means no login, so the login screen is started for a result
				// and onActivityResult can resume the purchase.
				if (PreferenceStore.getUserId() < 0) {
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.putExtra("from", 1);
					intent.putExtra("position", 100);
					startActivityForResult(intent, 100);
				} else {
					goToConfirmOrder();
				}
			}

			break;
		case R.id.btn_add_cart:
			attrSelector.clearInputFocus();

			if (selectedItem.stock < attrSelector.getNumber()) {
				ToastUtils.show(activity, 2131493840);
			} else {
				buyNowPending = false;
				if (PreferenceStore.getUserId() < 0) {
					saveCartItem();
					ToastUtils.show(activity, 2131493628);
				} else {
					addToCart(String.valueOf(selectedItem.skuId), attrSelector.getNumber(), String.valueOf(PreferenceStore.getUserId()));
				}

			}
			break;
		case R.id.btn_share:
			// The login screen is started without a result, so sharing does not resume afterward.
			if (PreferenceStore.getCmsUserId() < 0) {
				Intent intent = new Intent(activity,LoginActivity.class);
				startActivity(intent);
			} else {
				Post order = buildOrder();
				Analytics.trackShare(order);
				ShareLauncher.brandFlag = true;
				ShareLauncher.launch(activity, order, true);
			}
			break;
		case R.id.btn_favorite:
			// Resets the checkbox to productInfo.cancelled, undoing its own toggle, so its state
			// follows productInfo rather than the tap.
			favoriteCheckBox.setChecked(productInfo.cancelled);
			if (PreferenceStore.getCmsUserId() < 0) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("position", 100);
				startActivityForResult(intent, 100);
			} else {
				// Example: the first three clicks while cancelled is true show one toast, and the
				// fourth and later clicks show another.
				if (productInfo.cancelled) {
					favoriteClickCount++;
					ToastUtils.show(activity, favoriteClickCount > 3 ? 2131493842 : 2131493841);
				} else {
					ApiRequests.addFavorite(activity, PreferenceStore.getCmsUserId() + "", productInfo.prepayId, requestCallback);
				}
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		Resources resources = getResources();
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage(resources.getString(2131493335));

		strikePriceFormat = resources.getString(2131493810);
		priceFormat = resources.getString(2131493809);
		pointsFormat = resources.getString(2131493811);
		zeroPointsText = resources.getString(2131493813);
		selectedCountFormat = resources.getString(2131493808);
		stockFormat = resources.getString(2131493812);
		priceLabel = resources.getString(2131493309);

		galleryAdapter = new ProductGalleryAdapter(this);
		// Created here, before onCreateView, so fetchProduct and bindProduct have a callback to
		// pass.
		requestCallback = new ProductBaseInfoCallback(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A layout still attached to a parent is detached and reused without refetching. A null
		// layout, or one without a parent, is inflated anew and the product is requested again.
		if (rootLayout != null && rootLayout.getParent() != null) {
			((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
		} else {
			rootLayout = (ViewGroup) inflater.inflate(2130903324, null, false);

			infoContainer = (ViewGroup) rootLayout.findViewById(R.id.car_product_view);

			int count = rootLayout.getChildCount();
			// Only the root's direct children get touchListener.
			for (int i = 0; i < count; i++) {
				rootLayout.getChildAt(i).setOnTouchListener(touchListener);
			}

			initViews();

			fetchProduct(productInfo.prepayId);
		}

		return rootLayout;
	}

	@Override
	public void onDestroy() {
		// The four pending request types are cancelled before super.onDestroy runs.
		ApiRequests.cancel(RequestType.productDetail);
		ApiRequests.cancel(RequestType.productParams);
		ApiRequests.cancel(RequestType.goodsPrices);
		ApiRequests.cancel(RequestType.favorite);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.getLoader().pause();
		AnalyticsHelper.fragmentPageEnd(this, "ProductBaseInfoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.getLoader().resume();
		AnalyticsHelper.fragmentPageStart(this, "ProductBaseInfoFragment");
	}

	/**
	 * Set by a field initializer, so it exists before onCreateView reads it, even though it is
	 * declared last.
	 */
	View.OnTouchListener touchListener = new KeyboardHideListener(this);

}
