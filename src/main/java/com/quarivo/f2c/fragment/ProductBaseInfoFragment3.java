/*
 * Shows the basic-information page of one product series: an image carousel, price lines, an
 * attribute-selection row, a promotion countdown, related-product cards, and buttons for cart,
 * buy-now, favorite, share, shop home and chat. onCreate prepares format strings and
 * productCallback, and onCreateView inflates the layout once, binds views and requests the product
 * detail; setProduct must therefore have been called first unless the state is being restored.
 * Each answer arrives in productCallback and is dispatched by its type. A GoodsSeries answer runs
 * refreshProductInfo, which fires further requests back into the same callback. The chosen goods
 * (selectedGoods), the quantity (buyNum) and the offline cart count are shared by the click
 * handlers, onActivityResult and the cart and order flows.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AttributeSelectionActivity;
import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.PraiseFriendActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.activity.SubShoppingCartActivity;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Coupon;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.mould.types.StockInfo;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AttrSelector;
import com.quarivo.f2c.view.OnAttrListener;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情的基本信息页
 */
public class ProductBaseInfoFragment3 extends Fragment implements View.OnClickListener {
	/**
	 * 为true时不允许加入购物车，属性不可选
	 */
	public static boolean										purchaseLocked;

	/**
	 * 当前展示的商品系列
	 */
	GoodsSeries												product;

	// 展示上面的轮播图片
	ViewPager													imagePager;

	/**
	 * Shown before the detail, stock and group-buy requests; each request's callback cancels it on
	 * an answer or an error.
	 */
	LoadingDialog												loadingDialog;

	/**
	 * A single listener shared by the detail request and every follow-up request; it is created in
	 * onCreate, so it exists before onCreateView sends the first request.
	 */
	private RequestListener										productCallback;

	/**
	 * Receives stock lists for loadGoodsStock; it is created in initCartCallback, which
	 * onCreateView calls right after bindViews.
	 */
	private RequestListener										cartCallback;

	// 轮播图片以及分页指示器
	private HomeViewPagerAdapter								pagerAdapter;

	// 属性选择
	AttrSelector												attrSelector;

	/**
	 * Bound to imagePager in bindViews and hidden by updateImageGallery when at most one image is
	 * shown.
	 */
	private CirclePageIndicator									pageIndicator;

	/**
	 * Created lazily by startCountdown; onDestroy removes any pending tick from it.
	 */
	Handler														countdownHandler;

	/**
	 * Created once and reused, so every startCountdown call posts the same Runnable instance.
	 */
	private Runnable											countdownRunnable;

	/**
	 * Kept across onCreateView calls, so the inflated tree and every view bound to it are reused
	 * when the fragment's view is recreated.
	 */
	ViewGroup													rootView;

	/**
	 * 基本信息
	 */
	private ViewGroup											panelGroup;

	/**
	 * 库存信息
	 */
	RelativeLayout												saleLayout;

	/**
	 * 商品外层容器
	 */
	LinearLayout												imageContainer;

	/**
	 * Receives the post rows built by addRecommendItem.
	 */
	LinearLayout												recommendContainer;

	LinearLayout												infoLayout;

	/**
	 * Hidden together with the buy controls in hideBuyActions.
	 */
	private LinearLayout										actionLayout;

	/**
	 * 店铺信息布局
	 */
	LinearLayout												shopLayout;

	/**
	 * 店铺标签
	 */
	FixedGridLayout												tagGrid;

	/**
	 * Disabled in bindViews and enabled once refreshProductInfo or a selection result has product
	 * data.
	 */
	private Button												shopHomeButton;

	/**
	 * Disabled in bindViews and enabled at the same points as the shop-home button.
	 */
	private Button												chatButton;

	/**
	 * Its enabled state is recomputed from stock, purchaseLocked and promotion type in
	 * updateButtonState and updateGroupButtons.
	 */
	Button														addCartButton;

	/**
	 * In group mode its text switches between the group-buy and remind labels depending on stock.
	 */
	private Button												buyNowButton;

	/**
	 * Disabled until product info is shown; a click also disables it for three seconds.
	 */
	Button														shareButton;

	/**
	 * Holds the user of the last post passed to addRecommendItem.
	 */
	UserInfo													currentSeries;

	/**
	 * Format for product.titleTag; the result is appended to the title and the whole string is
	 * parsed with Html.fromHtml.
	 */
	private String												titleSuffixFormat;

	private String												brandFormat;

	/**
	 * Mirrors product.favorited; only favoriteCallback and onFavoriteClick set its checked state.
	 */
	CheckBox													favoriteCheckBox;

	private TextView											titleText;

	private TextView											groupPriceText;

	private TextView											priceText;

	TextView													promoText;

	TextView													couponText;

	private TextView											soldOutText;

	/**
	 * 品牌信息
	 */
	private TextView											brandText;

	TextView													stockText;

	/**
	 * 配送与运送
	 */
	TextView													deliveryText;

	TextView													shipText;

	/**
	 * 选择属性
	 */
	private TextView											attrText;

	/**
	 * 购物车商品数量
	 */
	TextView													cartCountText;

	/**
	 * A click opens the dialer through onClick.
	 */
	private TextView											phoneText;

	/**
	 * 店铺名称
	 */
	TextView													shopNameText;

	/**
	 * Request id of the most recent add-to-cart client created in addToCart.
	 */
	String														requestId;

	/**
	 * Set in onCreate to the same string as priceFormat and priceTemplate.
	 */
	private String												groupPriceFormat;

	private String												priceFormat;

	private String												promoFormat;

	private String												couponFormat;

	/**
	 * Set to "%s" in onCreate and used to show selectedAttrCount as the favorite box text.
	 */
	String														plainFormat;

	private String												priceTemplate;

	/**
	 * Label placed before the chosen attribute values and the quantity in the attribute row.
	 */
	private String												attrPrefix;

	/**
	 * Prompt placed before the list of attribute names when nothing specific is chosen.
	 */
	private String												selectAttrHint;

	/**
	 * Takes two amounts, the lowest price first and then the highest, as used in
	 * refreshProductInfo.
	 */
	private String												discountPriceFormat;

	// ~--------------------------动画部分------------------------------------
	AnimationSet												flyToCartSet;

	/**
	 * Grows and then shrinks the cart icon; when it ends, its listener starts flyToCartSet.
	 */
	AnimationSet												pulseSet;

	/**
	 * Hidden by hideBuyActions when the goods cannot be bought.
	 */
	public View													cartBarView;

	public View													bottomBarView;

	/**
	 * Invisible at rest; the add-to-cart click makes it visible, and flyToCartSet hides it again
	 * when it ends.
	 */
	public ImageView											cartIcon;

	/**
	 * The cart entry button, which is also the on-screen target of the fly-to-cart animation.
	 */
	public ImageView											cartEntry;

	/**
	 * Created in bindViews but attached to rootView only while the favorite animation plays.
	 */
	public ImageView											flyImage;

	/**
	 * 当前的title
	 */
	public String												currentTitle;

	/**
	 * Width of cartEntry; it scales the horizontal travel of the fly animation.
	 */
	int															flyStartWidth;

	/**
	 * Screen top of cartIcon; the vertical travel is the cart entry's top minus this value.
	 */
	int															flyStartTop;

	// 屏幕宽
	int															screenWidth;

	/**
	 * Set in onCreate. bindViews casts it to View.OnClickListener, and the shop-home click casts
	 * it to ProductDetailActivity, so the host must satisfy both.
	 */
	Activity													hostActivity;

	Resources													resources;

	/**
	 * The same list instance is owned by pagerAdapter; updateImageGallery clears and refills it in
	 * place so the adapter sees the new views.
	 */
	private List												thumbViews;

	/**
	 * The product's images after sorting; its first entry supplies the image for chat and share.
	 */
	private ItemList											imageInfos;

	/**
	 * Guest cart records read back from the car.txt file.
	 */
	private List<OrderRecord>									offlineCartList;

	/**
	 * Last record saved to the guest cart; saveCartItem uses it so repeated adds of the same goods
	 * are not counted twice.
	 */
	private OrderRecord											lastCartItem;

	/**
	 * Record built for a logged-in add; it is only stored here.
	 */
	private OrderRecord											pendingCartItem;

	/**
	 * Returned by the attribute-selection screen and passed back on its next launch so the earlier
	 * checks are restored.
	 */
	private HashMap<String, Integer>							checkedAttrMap		= null;

	// 当前选择好商品的属性
	private ItemKey												currentAttribute	= null;

	/**
	 * 选择后的商品
	 */
	GoodsDetail													selectedGoods		= null;

	/**
	 * Goods used for promotion data: the goodsId match, or else the first sku, even when no goods
	 * are selected yet.
	 */
	GoodsDetail													fallbackGoods		= null;

	/**
	 * Guards the lazy creation of the countdown handler and runnable.
	 */
	Object														lock				= new Object();

	/**
	 * Goods to preselect. When it is empty, refreshProductInfo picks from skuList. It is saved in
	 * onSaveInstanceState.
	 */
	private String												goodsId				= "";

	/**
	 * Prefixed to skuGoodsId to form the path reported by RemoteApi.submitOrderDetail.
	 */
	public String												detailPathPrefix	= "index/detail/";

	/**
	 * 按屏幕宽度选择的图片尺寸后缀
	 */
	private String												imageSizeSuffix		= "";

	/**
	 * 产品是否来自购物车
	 */
	private boolean												fromShoppingCart	= false;

	/**
	 * 是否显示代金券的信息
	 */
	private boolean												hideExtraPrice		= true;

	/**
	 * 是否待下单
	 */
	private boolean												pendingOrder		= false;

	/**
	 * 团购模式
	 */
	private boolean												groupMode			= false;

	/**
	 * Shown as the favorite checkbox text through plainFormat in bindViews.
	 */
	int															selectedAttrCount	= 0;

	// 离线购物车记录数
	private int													offlineCartCount	= 0;

	/**
	 * 已收藏提示计数
	 */
	private int													loginPromptCount	= 0;

	/**
	 * 购物车记录数
	 */
	int															cartBadgeCount		= 0;

	/**
	 * Quantity to buy. It starts at 1 and is replaced by the selection result; it is compared with
	 * inventory before any cart add or order, and sent with both.
	 */
	private int													buyNum				= 1;

	// 倒计时剩余秒数
	long														time				= 0L;

	HideKeyboardAndSelectorOnTouch										touchHolder;

	/**
	 * Attached to every direct child of rootView in onCreateView; returning false leaves each
	 * touch to the view's normal handling.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};

	/**相关推荐 点击事件*/
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**标题长按处理*/
	View.OnLongClickListener titleLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Returning true consumes the long press, so the title gets no click afterwards.
			return true;
		}
	};

	// 收藏及收藏状态的回调
	private RequestListener favoriteCallback = new RequestListener() {
		@Override
		public void onRequest(RequestParams params) {
			// The result is an Extra carrying the raw JSON; with no result, the favorite state and
			// the checkbox stay as they are.
			JSONObject json = params.result == null ? null : ((Extra) params.result).json;
			if (json != null) {
				// A favorite answer succeeds with status code 0; a state answer has myCount 1
				// when this user already keeps the product.
				if (params.tag == RequestType.ADD_FAVORITE) {
					// For example, a status of code 0 marks the product favorited, and a missing
					// status object leaves it false.
					JSONObject status = json.optJSONObject("status");
					product.favorited = status != null && status.optInt("code") == 0;
				} else {
					// Any other tag is the favorite-state request issued after login, which
					// reports through returndata.
					JSONObject data = json.optJSONObject("returndata");
					product.favorited = data != null && data.optInt("myCount") == 1;
				}
				// The checkbox is updated only here and in onFavoriteClick, so it always reflects
				// the last server answer.
				favoriteCheckBox.setChecked(product.favorited);
			}
		}
	};

	// 添加购物车时的回调
	private JsonResponseHandler addCartCallback = new JsonResponseHandler() {
		@Override
		public void onSuccess(JSONObject response) {
			// Both outcomes go through onLoadingFinished with request id 0.
			onLoadingFinished(true, 0, response, null);
		}

		@Override
		public void onFailure(Throwable error) {
			onLoadingFinished(false, 0, null, error == null ? null : error.getMessage());
		}

		public void onLoadingStarted(long id) {
		}

		// Only a successful add refreshes the cart badge from the server; a failure changes
		// nothing on screen.
		public void onLoadingFinished(boolean succeeded, long id, Object result, String message) {
			if (succeeded) {
				refreshCartCount();
			}
		}
	};

	/**处理轮播图片的事件处理*/
	private View.OnClickListener thumbClickListener = new View.OnClickListener() {
		// Set on every carousel image created in updateImageGallery.
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Shows the loading dialog unless it is already up, then asks for the stock of
	 * product.prepayId; cartCallback closes the dialog and merges the returned list into
	 * selectedGoods.
	 */
	void loadGoodsStock(int index) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ApiRequests.getGoodsStock(getActivity(), product.prepayId, cartCallback);
	}

	/**相关推荐的条目
	 * @param convertView
	 * @param post
	 */
	final void addRecommendItem(View convertView, Post post) {
		// When the helper returns no view for the post, nothing is added, including the series
		// row.
		View ring = BrandRingHelper.getRingItemView(getActivity(), post);
		if (ring != null) {
			ring.setTag(post);
			ring.setOnClickListener(itemClickListener);
			((ViewGroup) convertView.findViewById(R.id.ll_series)).addView(ring);

			ImageView faceImage = (ImageView) convertView.findViewById(R.id.iv_series_face);
			TextView name = (TextView) convertView.findViewById(R.id.tv_series_name);
			TextView desc = (TextView) convertView.findViewById(R.id.tv_latest);
			// The post's user supplies the face, the nickname and the time line; without a user
			// those views keep their layout defaults.
			currentSeries = post.user;
			if (currentSeries != null) {
				ImageLoaderHelper.displayAlt(currentSeries.faceUrl, faceImage);
				name.setText(currentSeries.nickname);
				desc.setText(FileUtils2.parseAndFormatRelative("", post.createTime));
			}
			// The row is added to the recommendation container only after its ring has been
			// attached.
			recommendContainer.addView(convertView);
		}
	}

	/**
	 * Replaces the hint line with the promotion panel and fills it from the option: the price line
	 * from commentTime, the description from comment, and the face and masked name from userInfo
	 * when present.
	 */
	void showPromoBanner(ProductOption option) {
		TextView infoText = (TextView) rootView.findViewById(R.id.tv_promo_hint);
		RelativeLayout promoLayout = (RelativeLayout) rootView.findViewById(R.id.panel_promotion);

		ImageView promoImage = (ImageView) promoLayout.findViewById(R.id.iv_promo);
		TextView promoLabel = (TextView) promoLayout.findViewById(R.id.tv_promo_label);
		TextView activeText = (TextView) promoLayout.findViewById(R.id.tv_promo_desc);
		TextView promoPrice = (TextView) promoLayout.findViewById(R.id.tv_promo_price);

		infoText.setVisibility(View.GONE);
		promoLayout.setVisibility(View.VISIBLE);
		promoPrice.setText(option.commentTime);
		activeText.setText(option.comment);
		Attribute attr = option.userInfo;
		if (attr != null) {
			ImageLoaderHelper.displayAlt(attr.headImageUrl, promoImage);
			promoLabel.setText(StringUtils.maskName(attr.getName()));
		}
	}

	private void setPendingCartItem(OrderRecord itemKey) {
		pendingCartItem = itemKey;
	}

	/**用最新的库存信息更新已选商品*/
	private void applyAttrMatch(ArrayList<GoodsDetail> goods) {
		// Does nothing when the list is empty or no sku is selected yet, so a stock answer before
		// the user picks goods is dropped.
		if (goods == null || goods.size() <= 0) { return; }
		if (selectedGoods == null || TextUtils.isEmpty(selectedGoods.skuGoodsId)) { return; }
		String id = selectedGoods.skuGoodsId;
		// Copies stock, prices, promo text, remark and attribute data from the first entry with
		// the same skuGoodsId, then recomputes the buttons; if no entry matches, nothing changes.
		for (GoodsDetail item : goods) {
			if (id.equals(item.skuGoodsId)) {
				selectedGoods.inventory = item.inventory;
				selectedGoods.skuPromotionPrice = item.skuPromotionPrice;
				selectedGoods.skuPrice = item.skuPrice;
				selectedGoods.promoText = item.promoText;
				selectedGoods.remark = item.remark;
				selectedGoods.extraInfo = item.extraInfo;
				selectedGoods.attrDesc = item.attrDesc;
				updateButtonState();
				break;
			}
		}
	}

	/**保存购物车条目，未登录时离线存储*/
	private void saveCartItem(boolean remote) {
		// Builds a cart record from selectedGoods and product, so both must be non-null; storedKey
		// fills both storedKey and cartKey.
		OrderRecord itemKey = new OrderRecord();
		itemKey.goodsId = product == null ? null : selectedGoods.skuGoodsId;
		itemKey.goodsId = selectedGoods.skuGoodsId;
		itemKey.quantity = buyNum;
		itemKey.goodsNo = selectedGoods.goodsCount;
		itemKey.option = selectedGoods.option;
		itemKey.title = selectedGoods.title;
		itemKey.image = selectedGoods.image;
		itemKey.material = selectedGoods.material;
		itemKey.name = selectedGoods.spuName;
		itemKey.stock = selectedGoods.inventory;
		itemKey.code = selectedGoods.code;
		itemKey.sku = selectedGoods.sku;
		itemKey.selectable = selectedGoods.selectable;
		itemKey.onSale = selectedGoods.onSale;
		itemKey.remark = selectedGoods.remark;
		itemKey.productId = product.prepayId;
		itemKey.price = selectedGoods.skuPrice;
		itemKey.promotionPrice = selectedGoods.skuPromotionPrice;
		itemKey.storedKey = selectedGoods.storedKey;
		itemKey.cartKey = selectedGoods.storedKey;
		itemKey.attrDesc = selectedGoods.attrDesc;
		itemKey.attributes = selectedGoods.skuAttributes;
		itemKey.extraInfo = selectedGoods.extraInfo;

		// For a logged-in user the record is only kept here; the caller sends the server request
		// through addToCart.
		if (remote) {
			setPendingCartItem(itemKey);
		} else {
			// Guests get the record appended to car.txt under offLineCarData in external storage.
			FileUtils2.appendChatMessage(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt", itemKey);
			// On the first guest add, the whole file is read back, so the count equals the file's
			// size, including the record just appended.
			if (offlineCartList == null || offlineCartList.size() <= 0) {
				offlineCartList = (ArrayList<OrderRecord>) FileUtils2.readMessageList(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt");
				offlineCartCount = offlineCartList.size();
			} else {
				// 遍历比较购物车，不是同一件商品才加
				boolean exists = false;
				// Later adds compare against the list read earlier, not the file. For example,
				// with A in the list, adding B raises the count and becomes lastCartItem, and
				// adding B again matches lastCartItem and leaves the count alone.
				for (OrderRecord si : offlineCartList) {
					if (itemKey.goodsId.equals(si.goodsId)) {
						exists = true;
					}
				}
				if (!exists) {
					if (lastCartItem == null || (lastCartItem != null && !lastCartItem.goodsId.equals(itemKey.goodsId))) {
						offlineCartCount++;
					}
				}
			}
			// A count of 0 hides the badge; above 99 it reads "99+".
			if (offlineCartCount == 0) {
				cartCountText.setVisibility(View.GONE);
			} else {
				cartCountText.setVisibility(View.VISIBLE);
				if (offlineCartCount > 99) {
					cartCountText.setText("99+");
				} else {
					cartCountText.setText(String.valueOf(offlineCartCount));
				}
			}

			// Remembered so that the next guest add of the same goods is not counted again.
			lastCartItem = itemKey;
		}
	}

	/**
	 * Removes rank-7 entries from the list in place and returns the resulting size;
	 * getImageInfoArray sizes its array from this value.
	 */
	private int removeSoldOutItems(ArrayList<SortableItem> itemList) {
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			SortableItem item = itemList.get(i);
			if (item.rank == 7) { // 过滤售罄标志
				itemList.remove(i);
			}
		}
		return itemList.size();
	}

	/**
	 * Pads single digits with a leading zero: 5 becomes "05", while 12 stays "12".
	 */
	private static String padTwoDigits(long num) {
		return (num > 9L ? "" : "0") + num;
	}

	/**
	 * Needs rootView inflated and product, resources and the format strings set, so it may only
	 * run from onCreateView after onCreate.
	 */
	private void bindViews() {
		screenWidth = hostActivity.getResources().getDisplayMetrics().widthPixels;

		infoLayout = (LinearLayout) rootView.findViewById(R.id.ll_info);
		actionLayout = (LinearLayout) rootView.findViewById(R.id.ll_action);
		shopLayout = (LinearLayout) rootView.findViewById(R.id.ll_brand_info_layout);
		shopNameText = (TextView) rootView.findViewById(R.id.tv_brand_store);
		// 存放商品id
		shopNameText.setTag(product.prepayId);
		shopNameText.setOnClickListener(this);
		tagGrid = (FixedGridLayout) rootView.findViewById(R.id.ll_brand_label);

		attrText = (TextView) rootView.findViewById(R.id.tv_select_condition);
		attrText.setOnClickListener(this);
		// Clicks on the top area go straight to the host activity, which must implement
		// View.OnClickListener.
		rootView.findViewById(R.id.detail_top).setOnClickListener((View.OnClickListener) hostActivity);

		attrSelector = (AttrSelector) rootView.findViewById(R.id.iv_select_condition);
		// Hidden at start; refreshProductInfo refills it only while it is visible.
		attrSelector.setVisibility(View.GONE);

		imagePager = (ViewPager) rootView.findViewById(R.id.vp_product_images);
		// The adapter shows the thumbViews list, which updateImageGallery fills later.
		imagePager.setAdapter(pagerAdapter);

		pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.vpi_indicator);
		pageIndicator.setViewPager(imagePager);

		// 相关商品
		imageContainer = (LinearLayout) rootView.findViewById(R.id.ll_products_group);
		// 相关推荐
		recommendContainer = (LinearLayout) rootView.findViewById(R.id.ll_brands_group);
		// 商品基本信息
		panelGroup = (ViewGroup) rootView.findViewById(R.id.panel_group);

		// 标题
		titleText = (TextView) rootView.findViewById(R.id.tv_product_title);
		// 品牌信息
		brandText = (TextView) rootView.findViewById(R.id.tv_product_desc);
		groupPriceText = (TextView) rootView.findViewById(R.id.tv_product_price_old);
		priceText = (TextView) rootView.findViewById(R.id.tv_product_price_new);
		// 促销信息
		promoText = (TextView) rootView.findViewById(R.id.tv_product_promoted);
		// 代金券信息
		couponText = (TextView) rootView.findViewById(R.id.tv_brand_group);
		// 库存信息
		stockText = (TextView) rootView.findViewById(R.id.tv_inventory);
		// 配送信息
		deliveryText = (TextView) rootView.findViewById(R.id.tv_collaborate);
		// 运费描述
		shipText = (TextView) rootView.findViewById(R.id.tv_express_price);
		saleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sale_state);

		shareButton = (Button) rootView.findViewById(R.id.iv_share_product);
		// 收藏
		favoriteCheckBox = (CheckBox) rootView.findViewById(R.id.cb_favor_product);
		// 加入购物车按钮
		addCartButton = (Button) rootView.findViewById(R.id.iv_add_cart);
		// 立即购买按钮
		buyNowButton = (Button) rootView.findViewById(R.id.btn_buy_now);
		soldOutText = (TextView) rootView.findViewById(R.id.tv_sold_out);
		// 收藏动画图标
		flyImage = new ImageView(hostActivity);

		// 初始化购物车。
		cartCountText = (TextView) rootView.findViewById(R.id.tv_cart_count);
		// The badge stays hidden until a cart count is known.
		cartCountText.setVisibility(View.GONE);
		cartIcon = (ImageView) rootView.findViewById(R.id.iv_cart_icon);
		cartEntry = (ImageView) rootView.findViewById(R.id.iv_entry_cart);
		cartBarView = rootView.findViewById(R.id.fl_cart_bar);
		bottomBarView = rootView.findViewById(R.id.ll_actions);
		// The flying cart icon stays invisible until an add-to-cart click.
		cartIcon.setVisibility(View.INVISIBLE);

		// 设置长按监听器
		titleText.setOnLongClickListener(titleLongClickListener);
		cartEntry.setOnClickListener(this);

		favoriteCheckBox.setOnClickListener(this);
		// Favoriting and sharing wait until refreshProductInfo has real product data.
		favoriteCheckBox.setEnabled(false);

		shareButton.setEnabled(false);
		shareButton.setOnClickListener(this);

		addCartButton.setOnClickListener(this);

		// Both buttons start enabled, so the color checks pick the enabled color c2;
		// updateButtonState recomputes them later.
		buyNowButton.setEnabled(true);
		buyNowButton.setTextColor(buyNowButton.isEnabled() ? resources.getColor(R.color.c2) : resources.getColor(R.color.c22));
		addCartButton.setEnabled(true);
		addCartButton.setTextColor(addCartButton.isEnabled() ? resources.getColor(R.color.c2) : resources.getColor(R.color.c22));

		buyNowButton.setOnClickListener(this);

		shopHomeButton = (Button) rootView.findViewById(R.id.btn_brand_home);
		shopHomeButton.setOnClickListener(this);

		chatButton = (Button) rootView.findViewById(R.id.btn_brand_chat);
		chatButton.setOnClickListener(this);

		phoneText = (TextView) rootView.findViewById(R.id.tv_phone_num);
		phoneText.setOnClickListener(this);

		// Shop and chat wait for product data, like favorite and share.
		shopHomeButton.setEnabled(false);
		chatButton.setEnabled(false);

		attrSelector.setOnAttrChangeListener(new OnAttrListener() {

			@Override
			public void onPosition(int index) {
			}

			@Override
			public void onItemSelected(Template template, View view) {
			}
		});

		// With selectedAttrCount at its initial 0, the favorite text reads "0".
		favoriteCheckBox.setText(String.format(plainFormat, selectedAttrCount));

		// 基本需要展示的信息
		if (product != null) {
			// 标题
			if (TextUtils.isEmpty(product.titleTag)) {
				titleText.setText(product.note);
			} else {
				// The title tag is appended through titleSuffixFormat, and the joined string is
				// parsed as HTML.
				titleText.setText(Html.fromHtml(product.note.concat(String.format(titleSuffixFormat, product.titleTag))));
			}

			// Both price lines start from product.volume.
			groupPriceText.setText(String.format(groupPriceFormat, DecimalUtils.formatMoney(product.volume)));

			priceText.setText(String.format(priceFormat, DecimalUtils.formatMoney(product.volume)));

			promoText.setText("");
		}

		// Shows the cart count as soon as the views exist.
		refreshCartCount();
	}

	/**添加相关商品卡片*/
	void addProductCard(GoodsSeries products) {
		// Without an activity no card is built.
		if (hostActivity != null) {
			View convertView = hostActivity.getLayoutInflater().inflate(R.layout.group_product_card, null);

			ImageView image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			image.setScaleType(ImageView.ScaleType.FIT_XY);

			TextView title = (TextView) convertView.findViewById(R.id.tv_shop_name);
			TextView price0 = (TextView) convertView.findViewById(R.id.tv_product_price0);
			TextView price = (TextView) convertView.findViewById(R.id.tv_product_price);

			// The card image is loaded from the series' transactionId.
			title.setText(products.name);
			ImageLoaderHelper.displayImage(products.transactionId, image);

			// The first price line shows weight; the balance line is filled and struck through
			// only when its formatted amount differs from weight.
			price0.setText(String.format(priceTemplate,
					DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(products.weight))));
			if (!DecimalUtils.formatMoney(products.balance).equals(DecimalUtils.formatMoney(products.weight))) {
				price.setText(String.format(priceTemplate, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(products.balance))));
				price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				price.setText("");
			}

			// 每行三个卡片
			int w = (imageContainer.getWidth() - imageContainer.getPaddingLeft() * 2 - 24) / 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, DensityUtils.dip2px(hostActivity, 50.0F) + w);
			// When exactly one card is already present, the one being added gets 12 px margins on
			// both sides, which spaces the middle card of three.
			if (imageContainer.getChildCount() == 1) {
				params.leftMargin = 12;
				params.rightMargin = 12;
			}
			convertView.setLayoutParams(params);
			// The image's tag carries the series, which the iv_product_image click opens in a new
			// detail screen.
			image.setOnClickListener(this);
			image.setFocusableInTouchMode(true);
			image.setTag(products);
			imageContainer.addView(convertView);
		}
	}

	/**团购商品请求*/
	private void startGroupBuy(String productId) {
		// The loading dialog covers the group-buy request; a successful answer re-reads stock,
		// which shows the dialog again until the stock answer arrives.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ApiRequests.requestGroupBuy(hostActivity, productId, new RequestListener() {
			@Override
			public void onRequest(RequestParams params) {
				if (params != null && params.result != null) {
					onResponseReceived(0, params.result, null);
				} else {
					onResponseReceivedError(0, null, null);
				}
			}

			public void onResponseReceived(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				loadGoodsStock(0);
			}

			public void onProgress(int requestCode, int amount, Object userData) {
			}

			public void onResponseReceivedError(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		});
	}

	/**
	 * Answers that are an ArrayList are merged into the selected goods; any other result only
	 * closes the dialog.
	 */
	private void initCartCallback() {
		cartCallback = new RequestListener() {
			@Override
			public void onRequest(RequestParams params) {
				if (params != null && params.result != null) {
					onResponseReceived(0, params.result, null);
				} else {
					onResponseReceivedError(0, null, null);
				}
			}

			public void onResponseReceived(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (result instanceof ArrayList) {
					applyAttrMatch((ArrayList<GoodsDetail>) result);
				}
			}

			public void onProgress(int requestCode, int amount, Object userData) {
			}

			public void onResponseReceivedError(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		};
	}

	/**加载商品详情*/
	private void loadProductDetail(String productId) {
		// The dialog is shown first. An empty id sends no request, and a non-numeric id makes
		// Long.parseLong throw NumberFormatException.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (!TextUtils.isEmpty(productId)) {
			ApiRequests.getProductDetail(hostActivity, Long.parseLong(productId), productCallback);
		}
	}

	/**团购模式下的按钮状态*/
	private void updateGroupButtons() {
		// In group mode buy-now stays enabled. At zero stock it offers a reminder instead of a
		// group buy, and add-to-cart is enabled only with stock above zero and purchaseLocked off.
		boolean enabled = true;
		buyNowButton.setEnabled(true);
		if (selectedGoods.inventory == 0) {
			addCartButton.setEnabled(selectedGoods.inventory <= 0 ? false : enabled);
			buyNowButton.setText(getResources().getString(R.string.btn_group_remind));
		} else {
			addCartButton.setEnabled(selectedGoods.inventory <= 0 ? false : enabled);
			buyNowButton.setText(getResources().getString(R.string.btn_group_buy));
		}
		if (purchaseLocked) {
			addCartButton.setEnabled(false);
			addCartButton.setTextColor(resources.getColor(R.color.c22));
		}
	}

	/**商品不可售时隐藏购买操作*/
	private void hideBuyActions() {
		// Shows the sold-out label and the offline status in the price line, hides every buy
		// control, and removes the buy and cart listeners so the buttons do nothing even if they
		// are shown again.
		soldOutText.setVisibility(View.VISIBLE);
		addCartButton.setVisibility(View.GONE);
		buyNowButton.setVisibility(View.GONE);
		cartBarView.setVisibility(View.GONE);
		attrSelector.setVisibility(View.GONE);
		priceText.setText(R.string.product_sale_status_offline);
		priceText.setTextColor(hostActivity.getResources().getColor(R.color.account_product));
		buyNowButton.setOnClickListener(null);
		addCartButton.setOnClickListener(null);
		attrText.setVisibility(View.GONE);
		promoText.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);
	}

	// 更新商品的信息
	final void refreshProductInfo() {
		// Runs each time a GoodsSeries answer arrives, then sends the follow-up requests and
		// recomputes the buttons.
		groupPriceText.setText("");
		double groupPrice = product.maxPrice;
		double retailPrice = product.minPrice;

		// The highest price is shown after the lowest only when it is non-zero and above it;
		// otherwise the lowest price stands alone.
		if (groupPrice != 0 && groupPrice > retailPrice) {
			priceText.setText(String.format(discountPriceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(retailPrice)), DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(groupPrice))));
		} else {
			// 显示正常价格
			priceText.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(retailPrice))));
		}
		// Clears any strike-through that updateButtonState set for an earlier selection.
		priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		priceText.setTextColor(hostActivity.getResources().getColor(R.color.account_product));

		// 代金券信息
		if (!hideExtraPrice) {
			if (product.coupons != null && product.coupons.size() > 0) {
				// Only the first coupon counts; an amount of 0 shows the plain coupon text.
				double coupon = ((Coupon) product.coupons.get(0)).amount;
				if (coupon == 0) {
					couponText.setText(couponFormat);
				} else {
					couponText.setText(Html.fromHtml(String.format(promoFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(coupon)))));
				}
			} else {
				couponText.setText(couponFormat);
			}
		}

		// 品牌信息
		if (!TextUtils.isEmpty(product.brandName) && !product.brandName.equals("null")) {
			brandText.setText(String.format(brandFormat, product.brandName));
		} else {
			brandText.setVisibility(View.GONE);
		}

		// Starts the attribute row with the hint and every distinct attribute name; the branches
		// below may replace it.
		attrText.setText(selectAttrHint.concat(joinAttributeNames()));

		// 依据goodsId来设置初始化的信息
		if (!TextUtils.isEmpty(goodsId)) {
			// With a preset goodsId, the matching goods become both the selection and the
			// promotion source.
			selectedGoods = product.findGoods(goodsId);
			fallbackGoods = selectedGoods;
		} else if (product != null && product.skuList != null && product.skuList.size() > 0) {
			// Without a goodsId the first sku is the promotion source. A selection is made only
			// when the skus carry no attributes or there is just one sku; otherwise the user must
			// choose.
			fallbackGoods = product.skuList.get(0);

			// 无多种属性
			if (!hasMultiAttributes()) {
				selectedGoods = product.skuList.get(0);
				product.selectedGoodsNo = selectedGoods.goodsCount;

				if (selectedGoods.inventory > 0) {
					StringBuilder sb = new StringBuilder(attrPrefix);
					sb.append(("  ".concat(String.valueOf(buyNum)).concat(resources.getString(R.string.class_num))));
					attrText.setText(sb.toString());
				} else {
					attrText.setText(resources.getString(R.string.str_stock_zero));
				}

				// 多种属性，一种具体商品
			} else if (hasMultiAttributes() && product.skuList.size() == 1) {
				selectedGoods = product.skuList.get(0);
				product.selectedGoodsNo = selectedGoods.goodsCount;
				// 当前属性
				ArrayList<ItemKey> curAttrs = selectedGoods.skuAttributes;
				// 库存数量
				if (selectedGoods.inventory > 0) {
					String displayText = "";
					if (curAttrs != null) {
						if (curAttrs.size() > 0) {
							String attr = "";
							for (ItemKey key : curAttrs) {
								attr = attr.concat(key.value).concat(",");
							}
							// Drops the trailing comma added after the last value.
							displayText = attr.substring(0, attr.length() - 1);
						}
					}
					if (buyNum > 0) {
						if (!TextUtils.isEmpty(displayText)) {
							displayText = displayText.concat("  ");
						}
						displayText = displayText.concat(
								String.valueOf(buyNum)).concat(resources.getString(R.string.class_num));
					}

					StringBuilder sb = new StringBuilder(attrPrefix);
					sb.append("  ").append(displayText);
					attrText.setText(sb.toString());
				} else {
					attrText.setText(resources.getString(R.string.str_stock_zero));
				}
			}
		}

		// Rebuilds the carousel from the product's images before the follow-up requests are sent.
		updateImageGallery();

		// The follow-up requests all report to productCallback, which tells their answers apart by
		// result type.
		ApiRequests.getRelatedGoods(hostActivity, product.prepayId, productCallback);
		ApiRequests.getTopicBlogList(getActivity(), product.prepayId, 0, 1, productCallback);
		ApiRequests.getGoodsIdByUserId(hostActivity, "" + PreferenceStore.getCmsUserId(), product.prepayId, productCallback);
		// The coupon request is sent only while the coupon line itself is not filled here.
		if (hideExtraPrice) {
			ApiRequests.getValidCouponByUserId(hostActivity, PreferenceStore.getCmsUserId(), product.prepayId, productCallback);
		}

		// 获取店铺信息
		ApiRequests.getShopInfo(hostActivity, product.shopId, productCallback);

		// 获取相关话题
		HomeRequester.getGoodsTopic(hostActivity, product.shopId, product.categoryId, product.prepayId, productCallback);

		// With goods selected, the view is reported and the goods' sale flags decide whether the
		// buy controls stay.
		if (selectedGoods != null) {
			// 上送访问的状态
			RemoteApi.submitOrderDetail(getActivity(), "", detailPathPrefix + this.selectedGoods.skuGoodsId, "ProductDetail", this.selectedGoods, null);
			if (selectedGoods.onSale) {
				// A single sku that is not on sale at sku level hides the buy controls; otherwise
				// the selector is refilled only if it is visible.
				if (product.skuList.size() == 1 && !selectedGoods.skuOnSale) {
					hideBuyActions();
				} else {
					if (attrSelector.getVisibility() == View.VISIBLE)
						attrSelector.setItems(product.skuList);
				}
			} else {
				hideBuyActions();
			}

			// The title switches to the selected goods' spuName, keeping the title tag when there
			// is one.
			if (TextUtils.isEmpty(product.titleTag)) {
				titleText.setText(selectedGoods.spuName);
			} else {
				titleText.setText(Html.fromHtml(selectedGoods.spuName.concat(String.format(titleSuffixFormat, product.titleTag))));
			}

			// Add-to-cart is enabled first and then turned off again when purchaseLocked is set.
			addCartButton.setEnabled(true);
			if (purchaseLocked) {
				addCartButton.setEnabled(false);
			}
			favoriteCheckBox.setEnabled(true);

			shareButton.setEnabled(true);
			shopHomeButton.setEnabled(true);
			chatButton.setEnabled(true);

		} else {
			// With no selection, goodsStatus 4 is the on-sale value, the same rule used by
			// updateButtonState and the chat click.
			boolean onSell = (product.goodsStatus == 4);
			if (!onSell) {
				hideBuyActions();
			}
			if (TextUtils.isEmpty(product.titleTag)) {
				titleText.setText(product.spuName);
			} else {
				titleText.setText(Html.fromHtml(product.spuName.concat(String.format(titleSuffixFormat, product.titleTag))));
			}

			favoriteCheckBox.setEnabled(true);

			shareButton.setEnabled(true);
			shopHomeButton.setEnabled(true);
			chatButton.setEnabled(true);
		}

		// While purchaseLocked is set, every sku gets the product's lockState and the selector is
		// refilled, so attributes cannot be picked.
		if (purchaseLocked && product.skuList != null) { // 属性不可点击
			for (int i = 0; i < product.skuList.size(); i++) {
				product.skuList.get(i).lockState = product.lockState;
			}
			attrSelector.setItems(product.skuList);
		}

		if (fallbackGoods != null) {

			// 团购有关显示
			if (product.promotionType == 3) {
				time = fallbackGoods.remainSeconds;
				if (time > 0) {
					startCountdown();
				} else if (time == 0 && fallbackGoods.groupCount >= 0) {
					fallbackGoods.promoText = "团购:" + String.format("已团%s件", fallbackGoods.groupCount);
				}

				// 秒杀有关显示
			} else if (product.promotionType == 4) {
				// Promotion type 4 only runs the countdown; its remaining text comes from the
				// countdown ticks.
				time = fallbackGoods.remainSeconds;
				if (time > 0) {
					startCountdown();
				}
			} else {
				promoText.setText(fallbackGoods.promoText);
				promoText.setVisibility(TextUtils.isEmpty(fallbackGoods.promoText) ? View.GONE : View.VISIBLE);
			}

			// Visibility is reapplied for every promotion type from fallbackGoods.promoText; each
			// countdown tick then forces the line visible again.
			promoText.setVisibility(TextUtils.isEmpty(fallbackGoods.promoText) ? View.GONE : View.VISIBLE);
		}

		// Runs last so the prices and buttons reflect the selection made above.
		updateButtonState(); // 更新按钮状态
	}

	/**倒计时的显示*/
	private void startCountdown() {
		// Handler and runnable are created at most once under the lock and then reused.
		synchronized (lock) {
			if (countdownHandler == null) {
				countdownHandler = new Handler();
			}
			if (countdownRunnable == null) {
				countdownRunnable = new Runnable() {

					@Override
					public void run() {
						// Each tick lowers time by one, shows it and reposts after one second. For
						// example, at time 1 the tick drops it to 0 and shows formatCountdown(0),
						// an empty string, and no further tick is posted.
						if (time > 0) {
							time--;
							promoText.setText(formatCountdown(time));
							promoText.setVisibility(View.VISIBLE);
							countdownHandler.postDelayed(this, 1000L);
						}
					}
				};
			}

			// The first tick runs without delay.
			countdownHandler.post(countdownRunnable);
		}
	}

	/**更新轮播图片*/
	private void updateImageGallery() {
		// Sorts the images in place. It does nothing when there are none, leaving the earlier
		// views and the indicator untouched.
		imageInfos = product.spuImages;
		if (imageInfos != null && imageInfos.size() > 0) {
			Collections.sort(imageInfos);
			// Clears the adapter's own list, since the adapter keeps a reference to it.
			thumbViews.clear();
			ImageView thumbView = null;
			for (SortableItem item : (Iterable<SortableItem>) imageInfos) {
				// Entries with rank 7 are left out of the carousel.
				if (item.rank == 7) { // 过滤售罄标志
					continue;
				}

				thumbView = new ImageView(hostActivity);
				thumbViews.add(thumbView);
				thumbView.setOnClickListener(thumbClickListener);
				ImageLoaderHelper.displayImage(item.url, thumbView);
			}

			pagerAdapter.notifyDataSetChanged();
			pageIndicator.notifyDataSetChanged();

			// The indicator is hidden for zero or one image and never shown again here.
			if (thumbViews.size() <= 1) {
				pageIndicator.setVisibility(View.GONE);
			}
		}
	}

	/**商品规格参数拼成html*/
	final String buildSpecHtml() {
		// Turns each entry with both a key and a value into one font-wrapped "key:value;" line
		// followed by <br/>, in the map's iteration order. A null or empty map gives "".
		StringBuffer buffer = new StringBuffer();
		if (product.specParams != null) {
			for (Map.Entry<String, String> entry : product.specParams.entrySet()) {
				if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
					buffer.append(String.format("<font size='16'>%s:%s;</font><br/>", entry.getKey(), entry.getValue()));
				}
			}
			if (!TextUtils.isEmpty(buffer.toString())) {
				// Cuts the final <br/>, so the text ends with the last entry.
				buffer.replace(buffer.lastIndexOf("<br/>"), buffer.length(), "");
			}
		}
		return !TextUtils.isEmpty(buffer.toString()) ? buffer.toString() : "";
	}

	/**更新价格与按钮状态*/
	final void updateButtonState() {
		// goodsStatus 4 means on sale. Off sale, the status text goes into the second price line,
		// the selector is hidden, and the button states and colors are left unchanged.
		boolean enabled = true;
		boolean onSale = product.goodsStatus == 4;
		if (!onSale) {
			groupPriceText.setText(R.string.product_sale_status_offline);
			attrSelector.setVisibility(View.GONE);
		} else {
			if (selectedGoods != null) {
				double promoPrice = selectedGoods.skuPromotionPrice;
				priceText.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(selectedGoods.skuPrice))));
				// For example, a skuPrice of 100 with a promotion price of 80 shows 80 in the
				// second line and 100 struck through in price_strike; a promotion price of 0 or
				// above 100 hides the second line.
				if (promoPrice != 0 && promoPrice < selectedGoods.skuPrice) {
					groupPriceText.setVisibility(View.VISIBLE);
					groupPriceText.setText(String.format(groupPriceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(promoPrice))));
					priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					priceText.setTextColor(hostActivity.getResources().getColor(R.color.price_strike));
				} else {
					groupPriceText.setVisibility(View.GONE);
					priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
					priceText.setTextColor(hostActivity.getResources().getColor(R.color.account_product));
				}
				if (groupMode) {
					updateGroupButtons();
				} else {
					if (purchaseLocked) {
						addCartButton.setEnabled(false);
					} else {
						// Outside group mode, both buttons need stock above zero, and add-to-cart
						// also needs purchaseLocked off.
						addCartButton.setEnabled(selectedGoods.inventory > 0);
					}
					buyNowButton.setEnabled(selectedGoods.inventory <= 0 ? false : enabled);
				}
			}
			// Promotion type 4 or a lock disables add-to-cart even with stock.
			if (product.promotionType == 4 || purchaseLocked) {
				addCartButton.setEnabled(false);
			}
			// The text colors follow the final enabled states: c2 when enabled, c22 when disabled.
			addCartButton.setTextColor(addCartButton.isEnabled() ? resources.getColor(R.color.c2) : resources.getColor(R.color.c22));
			buyNowButton.setTextColor(buyNowButton.isEnabled() ? resources.getColor(R.color.c2) : resources.getColor(R.color.c22));
		}
	}

	/**加入购物车的飞入动画*/
	private void startFlyAnimation() {
		// Measures the cart entry and the cart icon on screen, then builds both animation sets;
		// only pulseSet starts here, and its end starts the flight.
		int screenW = ScreenInfo.width;
		Rect cartRect = new Rect();
		cartEntry.getGlobalVisibleRect(cartRect);
		int cartTop = cartRect.top;

		Rect iconRect = new Rect();
		cartIcon.getGlobalVisibleRect(iconRect);
		flyStartTop = iconRect.top;
		flyStartWidth = cartEntry.getWidth();

		flyToCartSet = new AnimationSet(false);
		pulseSet = new AnimationSet(false);
		// Scales up to 1.4 over 200 ms around the center, and the second scale returns to 1.0
		// starting at 200 ms.
		ScaleAnimation smallAnimation = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		smallAnimation.setDuration(200L);
		ScaleAnimation bigAnimation = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		bigAnimation.setStartOffset(200L);
		bigAnimation.setDuration(200L);
		pulseSet.addAnimation(smallAnimation);
		pulseSet.addAnimation(bigAnimation);

		pulseSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cartIcon.setVisibility(View.VISIBLE);
				cartIcon.startAnimation(flyToCartSet);
			}
		});
		cartIcon.startAnimation(pulseSet);

		OvershootInterpolator interpolator = new OvershootInterpolator();
		// Horizontal travel is half the screen minus 5/4 of the cart entry width; for example, a
		// 1080 px screen and a 96 px entry give 540 - 120 = 420 px.
		TranslateAnimation translateXAnimation = new TranslateAnimation(0.0F,
				screenW / 2 - flyStartWidth * 5 / 4, 0.0F, 0.0F);
		translateXAnimation.setInterpolator(interpolator);
		translateXAnimation.setInterpolator(new LinearInterpolator());
		// Vertical travel runs from the icon's top to the cart entry's top.
		TranslateAnimation translateYAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				cartTop - flyStartTop);
		translateYAnimation.setInterpolator(interpolator);
		translateYAnimation.setInterpolator(new AnticipateInterpolator());

		ScaleAnimation dotAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		flyToCartSet.addAnimation(dotAnimation);
		flyToCartSet.addAnimation(translateYAnimation);
		flyToCartSet.addAnimation(translateXAnimation);
		// The 700 ms duration applies to the shrink and both moves together.
		flyToCartSet.setDuration(700L);

		flyToCartSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The icon is hidden after landing, ready for the next add.
				cartIcon.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**收藏的动画效果*/
	@SuppressLint("NewApi")
	private void playAddToCartAnimation() {
		// Places the favorite image 1 dp left of and 80 dp above the checkbox's screen position,
		// then plays add_to_cart_anim on it.
		flyImage.setImageResource(R.drawable.favor_icon);
		flyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		Rect favorRect = new Rect();
		favoriteCheckBox.getGlobalVisibleRect(favorRect);
		int top = favorRect.top;
		int left = favorRect.left;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = left - DensityUtils.dip2px(hostActivity, 1.0F);
		lp.topMargin = top - DensityUtils.dip2px(hostActivity, 80.0F);
		flyImage.setLayoutParams(lp);
		// A view that still has a parent cannot be added again, so a leftover copy from an earlier
		// tap is removed first.
		if (flyImage.getParent() != null) {
			rootView.removeView(flyImage);
		}
		rootView.addView(flyImage);
		flyImage.setVisibility(View.VISIBLE);
		Animation addToCartAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.add_to_cart_anim);
		addToCartAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The image is hidden, not removed, and the next run detaches it before adding it
				// again.
				flyImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		flyImage.startAnimation(addToCartAnimation);
	}

	/**收藏按钮点击*/
	final void onFavoriteClick() {
		// Undoes the toggle from the tap, since only favoriteCallback may change the checked
		// state.
		favoriteCheckBox.setChecked(product.favorited);
		// With no user, login opens with request code 102, and onActivityResult then fetches the
		// favorite state.
		if (PreferenceStore.getCmsUserId() < 0) {
			Intent loginIntent = new Intent(hostActivity, LoginActivity.class);
			loginIntent.putExtra("from", 1);
			loginIntent.putExtra("position", 100);
			startActivityForResult(loginIntent, 102);
		} else if (product.favorited) {
			// Repeated taps on a favorited product count up, and from the fourth tap on the second
			// message is shown.
			loginPromptCount++;
			ToastUtils.show(hostActivity, loginPromptCount > 3 ? R.string.prompt_product_collected_2 : R.string.prompt_product_collected_1);
		} else {
			// The animation plays right away, before the server answers.
			ApiRequests.addFavorite(hostActivity, "" + PreferenceStore.getCmsUserId(), product.prepayId, favoriteCallback);
			playAddToCartAnimation();
		}
	}

	/**打开聊天窗口*/
	private void openChat() {
		// Needs a CMS user id above 0; otherwise login opens with request code 101, and a
		// successful login calls this method again.
		if (PreferenceStore.getCmsUserId() > 0) {
			Intent chatIntent = new Intent(hostActivity, MessageActivity.class);
			chatIntent.putExtra("BRAND", product.spuName);
			chatIntent.putExtra("fuid", product.prepayId);
			chatIntent.putExtra("shopId", product.shopId);
			chatIntent.putExtra("isOnSale", product != null ? product.goodsStatus : 4);

			if (selectedGoods != null) {
				// The price sent is the promotion price when it is non-zero and lower, else the
				// sku price, or the product's lowest price with no selection.
				if (selectedGoods.skuPromotionPrice != 0 && selectedGoods.skuPromotionPrice < selectedGoods.skuPrice) {
					chatIntent.putExtra("goodsPrice", selectedGoods.skuPromotionPrice);
				} else {
					chatIntent.putExtra("goodsPrice", selectedGoods.skuPrice);
				}
			} else {
				chatIntent.putExtra("goodsPrice", product.minPrice);
			}

			chatIntent.putExtra("type", IMSDKJni.MessageType.MT_CUSTOM.value());
			if (imageInfos != null && imageInfos.size() > 0) {
				chatIntent.putExtra("faceUrl", ((SortableItem) imageInfos.get(0)).url);
			}
			chatIntent.putExtra("FROMBRAND", true);
			chatIntent.putExtra("back", "finish");
			// REORDER_TO_FRONT brings an existing chat screen forward instead of stacking a second
			// one.
			chatIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(chatIntent);
		} else {
			startActivityForResult(new Intent(hostActivity, LoginActivity.class), 101);
		}
	}

	/**分享商品*/
	private void shareProduct() {
		// Records the share, then builds the link from AppConfig.shareBaseUrl and the product id.
		Post shareProduct = buildShareProduct();
		Analytics.recordShare(shareProduct);
		Intent intent = new Intent(hostActivity, ShareActivityNew1.class);
		String url = AppConfig.shareBaseUrl + "/#/product/" + shareProduct.activity.productId;
		intent.putExtra("shareInfo", new ShareInfo("", shareProduct.activity.title, url, shareProduct.activity.imageUrl, false, 4));
		hostActivity.startActivity(intent);
	}

	/**构造分享数据*/
	private Post buildShareProduct() {
		// Fills both field names of each share value, since the share screen reads either set.
		Post post = new Post();
		post.type = 1;
		post.targetId = product.prepayId;

		post.activity = new ActivityInfo();
		post.activity.type = 2;
		post.activity.productId = product.prepayId;
		post.activity.summary = product.summary;

		// The share screen's product row (ProductListAdapter) reads the commodity names.
		String orig = DecimalUtils.formatMoney(selectedGoods == null ? product.minPrice : selectedGoods.skuPrice);
		post.activity.price = post.activity.commodityPrice = orig;
		// With no goods chosen, both share prices fall back to the product's lowest price.
		String groupPrice = DecimalUtils.formatMoney(selectedGoods == null ? product.minPrice : selectedGoods.skuPromotionPrice);
		post.activity.promoPrice = post.activity.promotionPrice = groupPrice;
		post.activity.title = post.activity.commodityName = product.spuName;
		// goodsStatus 4 is shared as "1", anything else as "0".
		post.activity.onSale = post.activity.isOnSale = product.goodsStatus == 4 ? "1" : "0";
		// The share image is the first sorted carousel image, if any.
		if (imageInfos != null && imageInfos.size() >= 1) {
			post.activity.imageUrl = post.activity.commodityImg = ((SortableItem) imageInfos.get(0)).url;
		}
		return post;
	}

	/**打开订单界面*/
	private void goConfirmOrder() {
		// Sends the selected sku id and quantity as one pair in IDS, so selectedGoods must be set.
		Intent intent = new Intent(hostActivity, ConfirmOrderActivity.class);
		String shopIds = OrderUtils.toJsonPair(selectedGoods.skuGoodsId, buyNum);
		intent.putExtra("IDS", shopIds);
		intent.putExtra("add", false);
		startActivity(intent);
	}

	/**更新购物车数量*/
	final void updateCartBadge() {
		// Always makes the badge visible; counts above 99 read "99+".
		cartCountText.setVisibility(View.VISIBLE);
		if (cartBadgeCount > 99) {
			cartCountText.setText("99+");
		} else {
			cartCountText.setText(String.valueOf(cartBadgeCount));
		}
	}

	final void refreshCartCount() {
		// A user id of -1 skips the server request.
		int userId = PreferenceStore.getUserId();
		if (userId != -1) {
			ApiRequests.getCartGoodsCount(hostActivity, Long.valueOf(userId).longValue(), new RequestListener() {
				@Override
				public void onRequest(RequestParams params) {
					if (params != null && params.result != null) {
						onResponseReceived(0, params.result, null);
					} else {
						onResponseReceivedError(0, null, null);
					}
				}

				public void onResponseReceivedError(int requestCode, Object data, Object userData) {
				}

				public void onResponseReceived(int requestCode, Object data, Object userData) {
					ItemInfo info = (ItemInfo) data;
					// The server returns the count in the iconUrl field; an empty value counts as
					// 0, and non-numeric text would make Integer.valueOf throw.
					Integer count = TextUtils.isEmpty(info.iconUrl) ? null : Integer.valueOf(info.iconUrl);
					cartBadgeCount = count == null ? 0 : count;
					// Adds the guest cart records; for example, 5 on the server and 2 offline show
					// 7. A total of 0 leaves the badge as it was.
					cartBadgeCount = cartBadgeCount + offlineCartCount;
					if (cartBadgeCount == 0) {
						return;
					}
					updateCartBadge();
				}

				public void onProgress(int requestCode, int value, Object userData) {
				}
			});
		}

		// Negative user ids reload the guest cart file and show its size, hiding the badge when it
		// is empty.
		if (userId < 0) {
			offlineCartList = (ArrayList<OrderRecord>) FileUtils2.readMessageList(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt");
			if (offlineCartList != null) {
				offlineCartCount = offlineCartList.size();
			}

			if (offlineCartCount <= 0) {
				cartCountText.setVisibility(View.GONE);
			} else {
				cartCountText.setVisibility(View.VISIBLE);
				if (offlineCartCount > 99) {
					cartCountText.setText("99+");
				} else {
					cartCountText.setText(String.valueOf(offlineCartCount));
				}
			}
		}
	}

	// 是否有商品带有属性
	private boolean hasMultiAttributes() {
		// True as soon as any sku has a non-empty attribute list.
		boolean found = false;
		if (product.skuList != null) {
			for (GoodsDetail template : product.skuList) {
				ArrayList<ItemKey> attributes = template.skuAttributes;
				if (attributes != null && attributes.size() != 0) {
					for (ItemKey key : attributes) {
						found = true;
						break;
					}
					if (found) { break; }
				}
			}
		}

		return found;
	}

	/**去掉相同的类目属性*/
	private String joinAttributeNames() {
		// Starts with two spaces and appends each distinct shopId of the attribute keys plus a
		// space. For example, skus keyed color, size and color, size give "  color size ".
		String replacedString = "  ";
		if (product.skuList != null) {
			HashMap<String, Integer> nameHash = new HashMap<String, Integer>();
			for (GoodsDetail template : product.skuList) {
				ArrayList<ItemKey> attributes = template.skuAttributes;
				if (attributes != null && attributes.size() != 0) {
					for (ItemKey key : attributes) {
						if (!nameHash.containsKey(key.shopId)) {
							replacedString = replacedString.concat(key.shopId).concat(" ");
							nameHash.put(key.shopId, 0);
						}
					}
				}
			}
		}
		return replacedString;
	}

	/**格式化倒计时的时间*/
	public String formatCountdown(long time) {
		// For example, 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second, all shown
		// as "01". Days above 99 keep all their digits, and zero or negative time gives "".
		if (time > 0) {
			long day = Math.abs(time / (24 * 60 * 60));
			long hour = Math.abs((time - day * 24 * 60 * 60) / (60 * 60));
			long min = Math.abs((time - day * 24 * 60 * 60 - hour * 60 * 60) / 60);
			long sec = Math.abs(time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			String dayStr = padTwoDigits(day);
			String hourStr = padTwoDigits(hour);
			String minStr = padTwoDigits(min);
			String secStr = padTwoDigits(sec);
			return String.format(resources.getString(R.string.detail), dayStr, hourStr, minStr, secStr);
		}

		return "";
	}

	/**发送添加购物车的请求*/
	void addToCart(long goodsPropertyId, int buyNum, long cmsUserId) {
		// A new client per call. Its request id is kept in requestId, and the answer goes to
		// addCartCallback.
		AsyncHttpClient client2 = new AsyncHttpClient();
		String url = ApiRequestBuilder.addCart(goodsPropertyId, buyNum, cmsUserId);
		requestId = client2.getRequestId();
		client2.send(url, addCartCallback);
	}

	/**
	 * Must be called before the view is created unless the state is restored, since onCreateView
	 * and bindViews read product.
	 */
	public void setProduct(GoodsSeries product) {
		this.product = product;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Removes rank-7 entries from imageInfos itself and returns "url;desc" for each remaining
	 * image; imageInfos must already be loaded.
	 */
	public String[] getImageInfoArray() {
		int size = removeSoldOutItems(imageInfos);
		String[] imageArray = new String[size];
		for (int i = 0; i < size; i++) {
			SortableItem image = (SortableItem) imageInfos.get(i);
			imageArray[i] = image.url + ";" + image.desc;
		}
		return imageArray;
	}

	/**选择商品开启页面返回处理*/
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the login before buying: any result other than cancel goes on to the order
		// if one is pending, and cancel drops the pending order.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0) {
			if (resultCode != Activity.RESULT_CANCELED) {
				if (pendingOrder) {
					goConfirmOrder();
				}
			} else {
				pendingOrder = false;
			}
		}

		// Every other request code acts only on RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// 分享
		if (requestCode == 100) {
			shareProduct();
			return;
		}

		// 启动IM界面
		if (requestCode == 101) {
			openChat();
			return;
		}

		// 登录后重新获取收藏状态
		if (requestCode == 102) {
			ApiRequests.getFavoriteState(hostActivity, "" + PreferenceStore.getCmsUserId(), product.prepayId, favoriteCallback);
			return;
		}

		// 返回选择的属性信息
		if (requestCode == 200 && data != null) {
			// Reads the selection screen's goods, current attribute, quantity (default 1) and
			// checked-attribute map.
			selectedGoods = (GoodsDetail) data.getSerializableExtra("goods");
			currentAttribute = (ItemKey) data.getSerializableExtra("currentAttr");
			buyNum = data.getIntExtra("buyNum", 1);
			checkedAttrMap = (HashMap<String, Integer>) data.getSerializableExtra("checkedAttrs");

			// The returned text under the key slectedAttr is shown when the skus carry no
			// attributes or any of goods, current attribute or a quantity above 1 came back;
			// otherwise the row falls back to the hint and the attribute names.
			if (!hasMultiAttributes() || (selectedGoods != null || (currentAttribute != null || buyNum > 1))) {
				StringBuilder sb = new StringBuilder(attrPrefix);
				sb.append("  ").append(data.getStringExtra("slectedAttr"));
				attrText.setText(sb.toString());
			} else {
				String replacedString = joinAttributeNames();
				attrText.setText(selectAttrHint.concat(replacedString));
			}

			// 无多种类目属性
			if (!hasMultiAttributes()) {
				if (selectedGoods != null) {
					if (selectedGoods.inventory <= 0) {
						attrText.setText(resources.getString(R.string.str_stock_zero));
					}
				} else {
					attrText.setText(selectAttrHint);
				}

				// 多种类目属性，一种商品
			} else if (hasMultiAttributes() && product.skuList.size() == 1) {
				if (selectedGoods != null) {
					if (selectedGoods.inventory <= 0) {
						attrText.setText(resources.getString(R.string.str_stock_zero));
					}
				} else {
					attrText.setText(selectAttrHint);
				}
			}

			// A returned selection is reported, checked for sale status, and enables the same
			// controls as in refreshProductInfo before the buttons are recomputed.
			if (selectedGoods != null) {
				product.selectedGoodsNo = selectedGoods.goodsCount;
				// 上送访问的状态
				RemoteApi.submitOrderDetail(getActivity(), "", detailPathPrefix + this.selectedGoods.skuGoodsId, "ProductDetail", this.selectedGoods, null);

				if (selectedGoods.onSale) {
					if (product.skuList.size() == 1 && !selectedGoods.skuOnSale) {
						hideBuyActions();
					}
				} else {
					hideBuyActions();
				}

				addCartButton.setEnabled(true);

				if (purchaseLocked) {
					addCartButton.setEnabled(false);
				}
				favoriteCheckBox.setEnabled(true);
				shareButton.setEnabled(true);

				shopHomeButton.setEnabled(true);
				chatButton.setEnabled(true);

				updateButtonState();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; views with other ids reach the default branch.
		switch (v.getId()) {
		// 客服电话
		case R.id.tv_phone_num:
			// ACTION_DIAL only fills the number into the dialer; the call itself is not started.
			Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneIntent);
			break;

		// 相关商品
		case R.id.iv_product_image:
			// The series comes from the tag set in addProductCard.
			GoodsSeries series = (GoodsSeries) v.getTag();
			Intent detailIntent = new Intent(hostActivity, ProductDetailActivity.class);
			detailIntent.putExtra("goods_series", series);
			startActivity(detailIntent);
			break;

		case R.id.tv_brand_store:
			// Reads the product id stored in bindViews; an empty id opens nothing.
			String cmsId = (String) v.getTag();
			if (!TextUtils.isEmpty(cmsId)) {
				startActivity(PraiseFriendActivity.newIntent(hostActivity, cmsId, 40));
			}
			break;

		// 选择属性，结果在onActivityResult中处理
		case R.id.tv_select_condition:
			// The current selection state goes to the selection screen so it reopens as left; the
			// result returns through request 200.
			Intent intent = new Intent(hostActivity, AttributeSelectionActivity.class);
			intent.putExtra("fromShoppingCart", fromShoppingCart);
			intent.putExtra("goods_series", product);
			if (!TextUtils.isEmpty(goodsId)) {
				intent.putExtra("goodsId", goodsId);
			}
			if (selectedGoods != null) {
				intent.putExtra("goods", selectedGoods);
			}
			if (currentAttribute != null) {
				intent.putExtra("currentAttr", currentAttribute);
			}
			if (checkedAttrMap != null) {
				intent.putExtra("currentCheckedAttrs", checkedAttrMap);
			}
			if (buyNum > 0) {
				intent.putExtra("buyNum", buyNum);
			}
			startActivityForResult(intent, 200);
			break;

		case R.id.btn_buy_now:
			// With nothing selected, the selection screen opens instead of buying.
			attrSelector.clearInputFocus();
			if (selectedGoods == null) {
				Intent productIntent = new Intent(hostActivity, AttributeSelectionActivity.class);
				productIntent.putExtra("fromShoppingCart", fromShoppingCart);
				productIntent.putExtra("goods_series", product);
				if (!TextUtils.isEmpty(goodsId)) {
					productIntent.putExtra("goodsId", goodsId);
				}
				if (currentAttribute != null) {
					productIntent.putExtra("currentAttr", currentAttribute);
				}
				if (checkedAttrMap != null) {
					productIntent.putExtra("currentCheckedAttrs", checkedAttrMap);
				}
				if (buyNum > 0) {
					productIntent.putExtra("buyNum", buyNum);
				}
				startActivityForResult(productIntent, 200);

			} else {
				// In group mode with no stock, the tap turns into a group-buy request and the
				// button is disabled.
				if (groupMode && selectedGoods.inventory == 0) {
					buyNowButton.setEnabled(false);
					startGroupBuy(product.prepayId);
				} else {
					// For example, stock 2 with a quantity of 3 only shows the over-stock message.
					if (selectedGoods.inventory < buyNum) {
						ToastUtils.show(hostActivity, R.string.msg_over_stock);
						return;
					}

					// The pending flag lets the login result for request 0 continue to the order.
					pendingOrder = true;
					// 未登录时先登录
					if (PreferenceStore.getUserId() < 0) {
						Intent loginIntent = new Intent(hostActivity, LoginActivity.class);
						loginIntent.putExtra("from", 1);
						loginIntent.putExtra("position", 100);
						startActivityForResult(loginIntent, 0);
					} else {
						goConfirmOrder();
					}
				}
			}

			break;

		case R.id.iv_add_cart:
			attrSelector.clearInputFocus();
			if (selectedGoods == null) {
				Intent cartIntent = new Intent(hostActivity, AttributeSelectionActivity.class);
				cartIntent.putExtra("fromShoppingCart", fromShoppingCart);
				cartIntent.putExtra("goods_series", product);
				if (!TextUtils.isEmpty(goodsId)) {
					cartIntent.putExtra("goodsId", goodsId);
				}
				if (currentAttribute != null) {
					cartIntent.putExtra("currentAttr", currentAttribute);
				}
				if (checkedAttrMap != null) {
					cartIntent.putExtra("currentCheckedAttrs", checkedAttrMap);
				}
				if (buyNum > 0) {
					cartIntent.putExtra("buyNum", buyNum);
				}
				startActivityForResult(cartIntent, 200);
			} else {
				// The cart icon is shown before the stock check, so it stays visible when the
				// check fails.
				cartIcon.setVisibility(View.VISIBLE);
				if (selectedGoods.inventory < buyNum) {
					ToastUtils.show(hostActivity, R.string.msg_over_stock);
					return;
				}
				pendingOrder = false;
				// 游客模式加入离线购物车
				if (PreferenceStore.getUserId() < 0) {
					// Guests save to the offline file; logged-in users keep a pending record and
					// send the server request, with skuGoodsId parsed as a long.
					saveCartItem(false);
				} else {
					saveCartItem(true);
					addToCart(Long.valueOf(selectedGoods.skuGoodsId).longValue(), buyNum, Long.valueOf(PreferenceStore.getUserId()).longValue());
				}

				// The fly animation plays for both guest and logged-in adds, before any server
				// answer.
				startFlyAnimation();
			}

			break;

		// 购物车
		case R.id.iv_entry_cart:
			// When the page was opened from the cart, closing it returns there instead of opening
			// a second cart screen.
			if (fromShoppingCart) {
				// 从购物车进入的商品详情页，直接关闭当前页面
				getActivity().finish();
			} else {
				Intent shopCartIntent = new Intent(hostActivity, SubShoppingCartActivity.class);
				shopCartIntent.putExtra("position", 5);
				shopCartIntent.putExtra("fromGoods", true);
				startActivity(shopCartIntent);
			}
			break;

		// 收藏按钮
		case R.id.cb_favor_product:
			onFavoriteClick();
			break;

		// 分享
		case R.id.iv_share_product:
			// 防止重复操作
			shareButton.setEnabled(false);
			shareButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					shareButton.setEnabled(true);
				}
			}, 3000L);
			// Sharing needs a CMS user id; without one, login runs first with request code 100.
			if (PreferenceStore.getCmsUserId() < 0) {
				startActivityForResult(new Intent(hostActivity, LoginActivity.class), 100);
			} else {
				shareProduct();
			}
			break;

		// 店铺首页
		case R.id.btn_brand_home:
			// A positive fromBrand closes the detail screen instead of opening a new shop home.
			if (((ProductDetailActivity) hostActivity).fromBrand > 0) {
				hostActivity.finish();
			} else {
				Intent shopIntent = new Intent(hostActivity, ShopHomeRefreshActivity.class);
				shopIntent.putExtra("shopId", product.shopId);
				startActivity(shopIntent);
			}
			break;

		// 店铺聊天
		case R.id.btn_brand_chat:
			// Chat is refused for goods not on sale (goodsStatus other than 4).
			if (product != null && product.goodsStatus != 4) {
				ToastUtils.showText(hostActivity, hostActivity.getString(R.string.product_sale_status_offline));
			} else {
				openChat();
			}
			break;

		default:
			// Views tagged with a StockInfo open the user's page: the own profile when its id
			// equals the CMS user id, otherwise the other-user page.
			if (v.getTag() instanceof StockInfo) {
				StockInfo info = (StockInfo) v.getTag();
				if (info != null && !TextUtils.isEmpty(info.id)) {
					String cmsId1 = "" + PreferenceStore.getCmsUserId();
					if (cmsId1.equals(info.id)) {
						Intent infoIntent = new Intent(hostActivity, PersonalHomePage.class);
						startActivity(infoIntent);
					} else {
						Intent otherIntent = new Intent(hostActivity, OtherInfopage.class);
						otherIntent.putExtra("name", info.nickname);
						otherIntent.putExtra("userId", info.id);
						otherIntent.putExtra("faceUrl", info.faceUrl);
						otherIntent.putExtra("cmsId", info.id);
						startActivity(otherIntent);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Displays wider than 720 px get the larger image suffix.
		imageSizeSuffix = getActivity().getWindowManager().getDefaultDisplay().getWidth() > 720 ? "-600-0.JPG" : "-480-0.JPG";

		// A restored state brings back product and goodsId, and the image loader is initialized
		// again.
		if (savedInstanceState != null) {
			product = (GoodsSeries) savedInstanceState.getSerializable("product");
			goodsId = savedInstanceState.getString("goodsid");
			ImageLoaderHelper.initialize(getActivity());
		}

		hostActivity = getActivity();
		resources = getResources();

		Intent intent = getActivity().getIntent();
		// The cart-origin flag comes from the host activity's intent and changes how the cart
		// entry click behaves.
		if (intent.hasExtra("fromShoppingCart")) {
			fromShoppingCart = intent.getBooleanExtra("fromShoppingCart", false);
		}

		loadingDialog = new LoadingDialog(hostActivity);
		loadingDialog.setMessage(resources.getString(R.string.detail_loading));

		attrPrefix = resources.getString(R.string.class_title);
		selectAttrHint = resources.getString(R.string.str_select_type);
		titleSuffixFormat = resources.getString(R.string.class_title_suffix);
		brandFormat = resources.getString(R.string.class_desc);
		priceTemplate = resources.getString(R.string.fmt_prdct_price);
		discountPriceFormat = resources.getString(R.string.fmt_product_price);
		// Group, single and card prices all use the same format string.
		groupPriceFormat = priceTemplate;
		priceFormat = priceTemplate;
		promoFormat = resources.getString(R.string.class_promo);
		couponFormat = resources.getString(R.string.class_coupon);
		plainFormat = "%s";

		// The carousel list is created here and handed to the adapter, which keeps using this same
		// instance.
		thumbViews = new ArrayList<ImageView>();
		pagerAdapter = new HomeViewPagerAdapter(thumbViews);

		// 处理商品信息查询
		productCallback = new RequestListener() {
			@Override
			public void onRequest(RequestParams params) {
				if (params != null && params.result != null) {
					onResponseReceived(0, params.result, null);
				} else {
					onResponseReceivedError(0, null, null);
				}
			}

			public void onResponseReceived(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				// One callback serves several requests, so the result type decides the handling: a
				// product refreshes the whole page, an option shows the promo banner, and a list
				// adds related-product cards for its GoodsSeries items only.
				if (result instanceof GoodsSeries) {
					// The detail answer carries no series id; it keeps the one it was asked for.
					((GoodsSeries) result).prepayId = product.prepayId;
					product = (GoodsSeries) result;
					refreshProductInfo();
				} else if (result instanceof ProductOption) {
					showPromoBanner((ProductOption) result);
				} else if (result instanceof List) {
					for (Object item : (List) result) {
						if (item instanceof GoodsSeries) {
							addProductCard((GoodsSeries) item);
						} else if (item instanceof ProductOption) {
							showPromoBanner((ProductOption) item);
							// Only the first option in a list is shown; the rest of that list is
							// not read.
							break;
						}
					}
				}
			}

			public void onProgress(int requestCode, int amount, Object userData) {
			}

			public void onResponseReceivedError(int requestCode, Object result, Object userData) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates and binds only when there is no view yet or it has no parent; otherwise the
		// kept view is detached from its old parent and returned as it is.
		if (rootView == null || rootView.getParent() == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_detail2, null, false);
			int count = rootView.getChildCount();
			for (int i = 0; i < count; i++) {
				rootView.getChildAt(i).setOnTouchListener(touchListener);
			}

			bindViews();
			initCartCallback();
			// 初始加载数据
			if (savedInstanceState == null) {
				// The first load happens only without saved state, and needs product to be set.
				loadProductDetail(product.prepayId);
			}
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cancels pending detail requests and stops any countdown tick.
		ApiRequests.cancelRequests(RequestType.PRODUCT_DETAIL);
		if (countdownRunnable != null && countdownHandler != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the image memory cache whenever the page leaves the foreground.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "商品展示");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume requests the first ten reviews into productCallback and refreshes the cart
		// badge.
		ApiRequests.loadProductReviews(hostActivity, PreferenceStore.getCmsUserId(), product.prepayId, 0, 10, productCallback);
		refreshCartCount();
		ImageLoaderHelper.clearDiskCache();
		ImageLoaderHelper.getLoader().resume();
		AnalyticsHelper.fragmentPageStart(this, "商品展示");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves product and goodsId so onCreate can restore them.
		super.onSaveInstanceState(outState);
		if (product != null) {
			outState.putSerializable("product", product);
		}
		if (goodsId != null) {
			outState.putString("goodsid", goodsId);
		}
	}
}
