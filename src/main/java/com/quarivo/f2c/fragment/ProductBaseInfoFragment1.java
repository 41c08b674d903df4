/*
 * Shows one product's images, prices, attribute picker and related items, and runs the buy-now,
 * add-to-cart, favorite, share, chat and shop actions for it. When a product is set, onCreateView
 * calls fetchDetail, and the GOODS_DETAIL reply goes through ProductInfoCallback into loadDetail.
 * loadDetail picks selectedSku and sends the image, list, shop, recommend, favorite-state and
 * topic requests, whose replies the same callback routes by request type. selectedSku is the state
 * that refreshPrice and most click paths read. initViews disables the main action buttons, and
 * loadDetail enables them only once selectedSku is set. The cart count arrives through a separate
 * callback and through the add-to-cart reply, and updateCartBadge shows it.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.share.ShareLauncher;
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
import com.quarivo.f2c.ui.utils.StringCallback;
import com.quarivo.f2c.view.AttrSelector;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own click listener, and onClick dispatches on the view id of each button,
 * checkbox and recommendation image that initViews or bindRecommendItem wires to it.
 */
public class ProductBaseInfoFragment1 extends Fragment
  implements View.OnClickListener
{
  /**
   * Both of these views are hidden by hideActions together with the cart and buy controls.
   */
  public View viewCartArea;
  public View viewRight;
  /**
   * Built in code by initViews rather than inflated, and attached to rootView only while the
   * favorite fly animation runs.
   */
  public ImageView ivFlyingImage;
  /**
   * Stays INVISIBLE except while playCartAnimation moves it toward the cart icon.
   */
  public ImageView ivCartAnim;
  public ImageView ivCartIcon;
  private Button btnBuyNow;
  Button btnAddToCart;
  private Button btnContactShop;
  private Button btnChat;
  Button btnShare;
  private View layoutActions;
  CheckBox checkFavorite;
  /**
   * When non-empty, loadDetail selects the SKU with this id; when empty it selects the first entry
   * of product.goodsList. It is saved and restored with the instance state.
   */
  private String goodsId = "";

  /**
   * Both sets are rebuilt on every playCartAnimation call, and the end listener of hideAnimSet
   * starts showAnimSet, so the pop runs before the fly.
   */
  AnimationSet showAnimSet;
  AnimationSet hideAnimSet;
  /**
   * Measured on screen during playCartAnimation and used to size the cart fly translation.
   */
  int imageTop;
  int imageWidth;
  CirclePageIndicator pageIndicator;
  ViewPager viewPager;
  HomeViewPagerAdapter pagerAdapter;
  /**
   * Backing list shared with pagerAdapter, so GOODS_IMAGES replies clear and refill this same
   * instance instead of replacing it.
   */
  List dataList;

  TextView tvCartBadge;
  private TextView tvSoldOut;
  ViewGroup rootView;
  AttrSelector attrSelector;
  LinearLayout layoutPromo;
  LinearLayout layoutRecommend;

  private TextView tvTitle;
  private TextView tvPrice;
  private TextView tvOriginalPrice;
  private TextView tvSubtitle;
  TextView tvShopName;
  private TextView tvExtraInfo;

  private ViewGroup layoutAttrs;
  private RequestListener productCallback;
  UserInfo shopInfo;
  /**
   * Request id of the client used by the latest sendCartRequest call.
   */
  String requestId;
  /**
   * Set from the GOODS_IMAGES reply, and its first item's url serves as the face image for share
   * and chat. getSkuIds reads it without a null check, so it must be called only after that reply.
   */
  ItemList skuList;
  public String shopId;
  Activity activity;
  GoodsSeries product;
  /**
   * The SKU whose price, stock and id every action uses; null until loadDetail or the attribute
   * picker sets it.
   */
  GoodsDetail selectedSku = null;
  int selectedCount = 0;
  /**
   * Set to true by buy-now before it redirects to login and to false by add-to-cart;
   * onActivityResult opens order confirmation only while it is true.
   */
  private boolean needLogin = false;
  /**
   * When true, refreshPrice defers button state to updateAddButton, and buy-now with zero stock
   * refetches the detail instead of ordering.
   */
  private boolean isSkuMode = false;
  private String priceFormat;
  /**
   * priceFormatLow and priceFormatHigh both hold the same format string loaded in onCreate; the
   * low one formats the promotional price and the high one the list price.
   */
  private String priceFormatLow;
  private String priceFormatHigh;
  /**
   * stockFormat is filled with the freight as a Double, and stockEmptyText replaces it when the
   * freight is exactly zero.
   */
  private String stockFormat;
  private String stockEmptyText;
  String countFormat;
  /**
   * Joined with the SKU id to form the path passed to RemoteApi.submitOrderDetail, for example
   * "index/detail/" plus "42" gives "index/detail/42".
   */
  public String imageUrlPrefix = "index/detail/";

  /**
   * Counts favorite taps made while the product is already favorited; ADD_FAVORITE and
   * REMOVE_FAVORITE replies reset it to 0.
   */
  private int clickCount = 0;
  LoadingDialog loadingDialog;

  /**
   * Holds the cart record that saveCartItem builds while the user is logged in.
   */
  private OrderRecord pendingCart;

  /**
   * Cart item count shown on the badge; values above 99 are shown as "99+".
   */
  int unreadCount = 0;

  /**
   * Re-enables the share button on both success and failure.
   */
  StringCallback loginCallback = new LoginCallback();

  View.OnClickListener onBtnClick = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      ProductBaseInfoFragment1.this.onClick(v);
    }
  };

  // Handles the server reply to an add-to-cart request
  private JsonResponseHandler requestCallback = new JsonResponseHandler(new Handler())
	{
		@Override
		public void onSuccess(String jsonString) {
			// A null reply is ignored and leaves the badge as it was.
			if(jsonString == null) {
				return;
			}

			try {
				JSONObject jsonRoot = new JSONObject(jsonString);
				String result = jsonRoot
						.optString(ApiRequestBuilder.REQUEST_RESULT_KEY);

				// On success, msg carries the new cart count as decimal text: "3" sets unreadCount
				// to 3 and shows 3. Non-numeric text makes Integer.valueOf throw before the
				// assignment, the catch below swallows it, and the count stays unchanged.
				if ("success".equals(result)) {
					String data = jsonRoot.optString("msg");
					unreadCount = Integer.valueOf(data);

					// A count of zero leaves the badge untouched, so it stays hidden from
					// initViews or keeps showing its previous number.
					if (unreadCount > 0) {
						ProductBaseInfoFragment1.this.updateCartBadge();
						}
					}
				}catch (Exception ex) {
				}
			}
	};
	
	
  /**
   * Click handler for the ring items that addSkuView puts in the recommendation list; it opens
   * MainActivity at position 2.
   */
  private View.OnClickListener onSkuClick = new View.OnClickListener()
  {
    public void onClick(View view) {
      Intent intent = new Intent(activity, MainActivity.class);
      intent.putExtra("position", 2);
      activity.startActivity(intent);
    }
  };

  /**
   * Attached in onCreateView to each direct child of rootView. Any touch clears the attribute
   * selector's input focus, and returning false lets the touch continue to the view's own
   * handling.
   */
  View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    public boolean onTouch(View v, MotionEvent event)
    {
      AttrSelector attrSelector2 = (AttrSelector)ProductBaseInfoFragment1.this.rootView.findViewById(2131166453);
      attrSelector2.clearInputFocus();
      return false;
    }
  };

  /**
   * Requires product and selectedSku to be set. Prices go through String.valueOf, so a double 12.5
   * becomes "12.5", and faceUrl is filled only when skuList has at least one item.
   */
  private Post buildShareProduct()
  {
    Post post = new Post();

    post.type = 1;
    post.targetId = this.product.prepayId;

    post.info = new ActivityInfo();
    post.info.type = 2;
    post.info.goodsId = this.product.prepayId;
    post.info.imageUrl = this.selectedSku.imageUrl;
    post.info.price = String.valueOf(this.selectedSku.price);
    post.info.promotionPrice = String.valueOf(this.selectedSku.promotionPrice);
    post.info.title = this.selectedSku.name;

    if ((this.skuList != null) && (this.skuList.size() >= 1)) {
      SortableItem imageItem = (SortableItem)this.skuList.get(0);
      post.info.faceUrl = imageItem.url;
    }

    return post;
  }

  private void setCartItem(OrderRecord order) {
    this.pendingCart = order;
  }

  /**
   * Used by buy-now in SKU mode when stock is zero. The reply goes to this anonymous listener, not
   * productCallback, so it is merged into selectedSku by updateSkuFromList instead of reloading
   * everything through loadDetail.
   */
  private void fetchProductData(String prepayId) {
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }
    ApiRequests.requestGoodsDetail(this.activity, prepayId, new RequestListener()
    {
      public void onComplete(Object result, String requestType) {
        ProductBaseInfoFragment1.this.updateSkuFromList((ArrayList)result);
        ProductBaseInfoFragment1.this.updateAddButton();
        if (ProductBaseInfoFragment1.this.loadingDialog != null) {
          ProductBaseInfoFragment1.this.loadingDialog.dismiss();
        }
        if (ProductBaseInfoFragment1.this.selectedSku.stock == 0) {
          return;
        }
        ProductBaseInfoFragment1.this.btnBuyNow.setEnabled(true);
      }

      // On failure buy-now is re-enabled so the user can retry; the button was disabled before
      // this call.
      public void onError(String errorCode) {
        if (ProductBaseInfoFragment1.this.loadingDialog != null) {
          ProductBaseInfoFragment1.this.loadingDialog.dismiss();
        }
        ProductBaseInfoFragment1.this.btnBuyNow.setEnabled(true);
      }
    });
  }

  /**
   * Finds the reply entry whose id equals selectedSku.id and copies its stock, prices, subtitle
   * and freight into selectedSku in place, then redraws through refreshPrice. It changes nothing
   * on a null or empty list, with no selection or an empty id, or when no entry matches. Only the
   * first match is used.
   */
  void updateSkuFromList(ArrayList<GoodsDetail> result) {
    if ((result == null) || (result.size() <= 0))
      return;
    if ((this.selectedSku == null) || (TextUtils.isEmpty(this.selectedSku.id)))
      return;
    String skuId = this.selectedSku.id;
    Iterator iterator = result.iterator();
    while (iterator.hasNext()) {
      GoodsDetail sku = (GoodsDetail)iterator.next();
      if (skuId.equals(sku.id))
      {
        this.selectedSku.stock = sku.stock;
        this.selectedSku.promotionPrice = sku.promotionPrice;
        this.selectedSku.price = sku.price;
        this.selectedSku.subtitle = sku.subtitle;
        this.selectedSku.freight = sku.freight;
        this.selectedSku.originalPrice = sku.originalPrice;
        this.selectedSku.currentPrice = sku.currentPrice;
        refreshPrice();
        return;
      }
    }
  }

  /**
   * Builds a cart record from selectedSku, taking the count from the attribute selector and
   * pairing fields as shown, for example total from freight and entries from currentPrice. When
   * logged in the record is kept in pendingCart; otherwise it is appended to car.txt under
   * offLineCarData/ in the app directory on external storage.
   */
  private void saveCartItem(boolean isLogin)
  {
    OrderRecord car = new OrderRecord();
    car.goodsId = this.selectedSku.id;
    car.count = this.attrSelector.getNumber();
    car.shippingFee = this.selectedSku.shippingFee;
    car.thumbnail = this.selectedSku.thumbnail;
    car.attrs = this.selectedSku.attrs;
    car.imageUrl = this.selectedSku.imageUrl;
    car.name = this.selectedSku.name;
    car.stock = this.selectedSku.stock;
    car.brandId = this.selectedSku.brandId;
    car.skuCode = this.selectedSku.skuCode;
    car.available = this.selectedSku.available;
    car.total = this.selectedSku.freight;
    car.productId = this.product.prepayId;
    car.price = this.selectedSku.price;
    car.promotionPrice = this.selectedSku.promotionPrice;
    car.entries = this.selectedSku.currentPrice;
    car.discounts = this.selectedSku.discount;
    car.extras = this.selectedSku.originalPrice;

    if (isLogin) {
      setCartItem(car);
    } else {
      // Not logged in: keep the cart item offline on storage
      StringBuffer carPath = new StringBuffer(FileUtils2.getExternalStoragePath());
      carPath.append(FileUtils2.appDir);
      carPath.append("offLineCarData/");
      FileUtils2.appendChatMessage(carPath.toString(), "car.txt", car);
    }
  }
  /**
   * The reply reaches productCallback as GOODS_DETAIL and leads to loadDetail. The dialog is shown
   * only if it is not already showing, and ProductInfoCallback dismisses it on any reply or error.
   */
  private void fetchDetail(String id) {
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }

    ApiRequests.requestGoodsDetail(this.activity, id, this.productCallback);
  }

  /**
   * View ids here match the views bound in initViews and the recommendation image in
   * bindRecommendItem; the first case is buy-now.
   */
  public void onClick(View arg0)
  {
    Intent intent;
    switch (arg0.getId()) {
    	case 2131166455:
    	      attrSelector.clearInputFocus();
    	      // In SKU mode a zero stock disables buy-now and refetches the detail instead of
    	      // ordering, since the stock shown may be out of date.
    	      if ((ProductBaseInfoFragment1.this.isSkuMode) && (ProductBaseInfoFragment1.this.selectedSku.stock == 0)) {
    	        ProductBaseInfoFragment1.this.btnBuyNow.setEnabled(false);
    	        ProductBaseInfoFragment1.this.fetchProductData(ProductBaseInfoFragment1.this.product.prepayId);
    	        break;
    	      }

    	      // A requested count above the stock shows a toast and stops, for example stock 2 and
    	      // count 3.
    	      if (ProductBaseInfoFragment1.this.selectedSku.stock < ProductBaseInfoFragment1.this.attrSelector.getNumber()) {
    	        ToastUtils.show(ProductBaseInfoFragment1.this.activity, 2131493840);
    	        return;
    	      }

    	      // needLogin is set before the login check so that onActivityResult continues to
    	      // order confirmation once login returns a result.
    	      needLogin = true;
    	      // Buy-now treats a negative user id as not logged in and opens login with request
    	      // code 100.
    	      if (PreferenceStore.getUserId() < 0) {
    	        intent = new Intent(ProductBaseInfoFragment1.this.activity, LoginActivity.class);
    	        intent.putExtra("from", 1);
    	        intent.putExtra("position", 100);
    	        ProductBaseInfoFragment1.this.startActivityForResult(intent, 100);
    	        return;
    	      }
    	      openConfirmOrder();
    	      break;
    	// Cart icon: opens MainActivity at position 5.
    	case 2131166459:
    		Intent intent1 = new Intent(activity, MainActivity.class);
            intent1.putExtra("position", 5);
            startActivity(intent1);
    	break;
  
    	
    	// Recommendation image: the tag was set to its GoodsSeries in bindRecommendItem and is
    	// passed on to a new detail screen.
    	case 2131165940:
  	  GoodsSeries detail =  (GoodsSeries)arg0.getTag();
  	  Intent it = new Intent(ProductBaseInfoFragment1.this.activity,ProductDetailActivity.class);
  	  it.putExtra("goods_series",detail);
  	  startActivity(it);
  	  break;
    	
    	// Add to cart; the same stock check as buy-now applies.
    	case 2131166457:
    	ivCartAnim.setVisibility(0);
        attrSelector.clearInputFocus();
        if (selectedSku.stock < attrSelector.getNumber()) {
          ToastUtils.show(activity, 2131493840);
          return;
        }
        needLogin = false;
        // Without login the item is only saved offline. With login it is kept in pendingCart and
        // sent to the server, and Long.valueOf needs a numeric SKU id. The cart animation plays in
        // both cases.
        if (PreferenceStore.getUserId() < 0) { 
          saveCartItem(false);
        } else {
          saveCartItem(true);
          sendCartRequest(Long.valueOf(selectedSku.id).longValue(), attrSelector.getNumber(), Long.valueOf(PreferenceStore.getUserId()).longValue());
        }
        playCartAnimation();
        break;
    // Shop button. The cast requires the host activity to be ProductDetailActivity; a positive
    // fromBrand finishes the activity, otherwise the shop home of the selected SKU opens.
    case 2131166497:
        if(((ProductDetailActivity)activity).fromBrand>0){
			activity.finish();
		}else {
			Intent intent2 = new Intent(ProductBaseInfoFragment1.this.activity,
					ShopHomeRefreshActivity.class);
			intent2.putExtra("shopId", selectedSku.shopId);
			startActivity(intent2);
		}
        break;	
      
      
      // Chat requires a CMS user id above 0, so an id of 0 also goes to login. The chat screen
      // receives the product, shop, price and, when images have loaded, the first image url.
      case 2131166498:
        if (PreferenceStore.getCmsUserId() > 0) {
        	Intent intent2 = new Intent(ProductBaseInfoFragment1.this.activity, MessageActivity.class);
            intent2.putExtra("BRAND", selectedSku.name);
            intent2.putExtra("fuid", product.prepayId);
            intent2.putExtra("shopId", shopId);
            intent2.putExtra("goodsPrice", selectedSku.price);
            intent2.putExtra("type", IMSDKJni.MessageType.MT_CUSTOM.value());
            if (skuList != null)
              if (skuList.size() > 0) {
                SortableItem image = (SortableItem)skuList.get(0);
                intent2.putExtra("faceUrl", image.url);
              }

            intent2.putExtra("FROMBRAND", true);
            intent2.putExtra("back", "finish");

            intent2.setFlags(131072);
            startActivity(intent2); 
        } else {
          startActivity(new Intent(activity, LoginActivity.class)); }
        break; 
    // The checkbox is first reset to the stored favorite flag, so the tap's own toggle does not
    // show until a server reply sets it.
    case 2131166478:
      checkFavorite.setChecked(product.cancelled);
      if (PreferenceStore.getCmsUserId() < 0) {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("position", 100);
            startActivityForResult(intent, 100);
          }else if (product.cancelled) {
              clickCount += 1;
              ToastUtils.show(activity, clickCount > 3 ? 2131493842 : 2131493841);
              return;
            } else {
              // The ADD_FAVORITE reply through productCallback sets the checkbox and the flag, and
              // the fly animation starts right away without waiting for that reply.
              ApiRequests.addFavorite(activity, PreferenceStore.getCmsUserId() + "", product.prepayId, productCallback);
              playFlyAnimation();
            }
      break;
    // Share is disabled for one second so repeated taps within that time start only one share.
    case 2131166479:
    	btnShare.setEnabled(false);
		btnShare.postDelayed(new Runnable() {

			@Override
			public void run() {
				btnShare.setEnabled(true);
			}
		}, 1000);

		if (PreferenceStore.getCmsUserId() < 0) {
			startActivity(new Intent(activity, LoginActivity.class));
			return;
		}

		Post post = buildShareProduct();
		Analytics.record(post);
		// brandFlag is a static field of ShareLauncher, so setting it here affects every later
		// launch that reads it.
		ShareLauncher.brandFlag = true;
		ShareLauncher.launch(activity, post, true);
      break;
    }
  }

  /**
   * On restore, the saved product and goodsId come back and the image loader is initialized.
   * dataList, pagerAdapter and productCallback are created here, so initViews and every detail
   * request depend on onCreate having run first.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      this.product = ((GoodsSeries)savedInstanceState.getSerializable("product"));
      this.goodsId = savedInstanceState.getString("goodsid");

      ImageLoaderHelper.initialize(getActivity());
    }

    this.activity = getActivity();

    Resources res = getResources();
    this.loadingDialog = new LoadingDialog(this.activity);
    this.loadingDialog.setMessage(res.getString(2131493335));

    this.priceFormat = res.getString(2131493340);
    this.priceFormatLow = this.priceFormat;
    this.priceFormatHigh = this.priceFormat;

    this.stockFormat = res.getString(2131493811);
    this.stockEmptyText = res.getString(2131493813);
    this.countFormat = "%s";

    this.dataList = new ArrayList();
    this.pagerAdapter = new HomeViewPagerAdapter(this.dataList);
    this.productCallback = new ProductInfoCallback();
  }

  /**
   * Only non-null values are saved, and onCreate reads them back under the same keys.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (this.product != null)
      outState.putSerializable("product", this.product);
    if (this.goodsId != null)
      outState.putString("goodsid", this.goodsId);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Reuse the already built view when it is still attached to an old parent
    if (this.rootView != null) {
      // A retained rootView without a parent falls through and is replaced by a freshly inflated
      // one.
      if (this.rootView.getParent() != null) {
        ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        return this.rootView;
      }
    }

    // Inflated with no parent, so the container attaches it itself.
    this.rootView = ((ViewGroup)inflater.inflate(2130903321, null, false));
    int childCount = this.rootView.getChildCount();
    for (int i = 0; i < childCount; ++i) {
      this.rootView.getChildAt(i).setOnTouchListener(touchListener);
    }

    initViews();

    // The detail is fetched whenever a product is set, on first creation and after a restore
    // from the saved product.
    if (this.product != null) {
      fetchDetail(this.product.prepayId);
    }

    return this.rootView;
  }

  /**
   * Cancels pending ApiRequests of these eight types before the fragment goes away.
   */
  public void onDestroy()
  {
    ApiRequests.cancel(RequestType.GOODS_DETAIL);
    ApiRequests.cancel(RequestType.GOODS_IMAGES);
    ApiRequests.cancel(RequestType.GOODS_LIST);
    ApiRequests.cancel(RequestType.GOODS_SHOP);
    ApiRequests.cancel(RequestType.ADD_FAVORITE);
    ApiRequests.cancel(RequestType.REMOVE_FAVORITE);
    ApiRequests.cancel(RequestType.GOODS_RECOMMEND);
    ApiRequests.cancel(RequestType.FAVORITE_STATE);
    super.onDestroy();
  }

  /**
   * The image loader pauses while the fragment is hidden, and the analytics page end pairs with
   * the page start in onResume under the same page name.
   */
  public void onPause()
  {
    super.onPause();
    ImageLoaderHelper.getLoader().pause();
    AnalyticsHelper.onPageEnd(this, "\u5546\u54c1\u5c55\u793a");
  }

  public void onResume()
  {
    super.onResume();
    ImageLoaderHelper.getLoader().resume();
    AnalyticsHelper.onPageStart(this, "\u5546\u54c1\u5c55\u793a");
  }

  /**
   * Binds the views, hooks up listeners and keeps the main action buttons disabled until
   * loadDetail enables them. When a product is already known, its title and tradeState price are
   * shown as placeholders before the detail arrives. It ends by requesting the cart count.
   */
  private void initViews() {
    this.attrSelector = ((AttrSelector)this.rootView.findViewById(2131166453));
    this.viewPager = ((ViewPager)this.rootView.findViewById(2131165450));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.pageIndicator = ((CirclePageIndicator)this.rootView.findViewById(2131165451));
    this.pageIndicator.setViewPager(this.viewPager);

    this.layoutPromo = ((LinearLayout)this.rootView.findViewById(2131166500));
    this.layoutRecommend = ((LinearLayout)this.rootView.findViewById(2131166501));

    this.layoutAttrs = ((ViewGroup)this.rootView.findViewById(2131166449));
    this.tvTitle = ((TextView)this.rootView.findViewById(2131166476));
    this.tvPrice = ((TextView)this.rootView.findViewById(2131166450));
    this.tvOriginalPrice = ((TextView)this.rootView.findViewById(2131166451));
    this.tvSubtitle = ((TextView)this.rootView.findViewById(2131166480));
    this.tvExtraInfo = ((TextView)this.rootView.findViewById(2131166485));
    this.tvShopName = ((TextView)this.rootView.findViewById(2131166489));

    this.layoutActions = this.rootView.findViewById(2131166454);
    this.btnShare = ((Button)this.rootView.findViewById(2131166479));
    this.checkFavorite = ((CheckBox)this.rootView.findViewById(2131166478));
    this.btnAddToCart = ((Button)this.rootView.findViewById(2131166457));
    this.btnBuyNow = ((Button)this.rootView.findViewById(2131166455));
    this.tvSoldOut = ((TextView)this.rootView.findViewById(2131166461));

    ivFlyingImage = new ImageView(activity);

    tvCartBadge = ((TextView)this.rootView.findViewById(2131166460));
    // The badge stays hidden until a positive cart count arrives.
    tvCartBadge.setVisibility(8);
    ivCartAnim =((ImageView)this.rootView.findViewById(2131166462));
    this.ivCartIcon = ((ImageView)this.rootView.findViewById(2131166459));
    this.viewCartArea = this.rootView.findViewById(2131166456);
    this.viewRight = this.rootView.findViewById(2131166458);

    ivCartAnim.setVisibility(View.INVISIBLE);
    ivCartIcon.setOnClickListener(this);
    checkFavorite.setOnClickListener(this);
    checkFavorite.setEnabled(false);
    btnShare.setEnabled(false);
    btnShare.setOnClickListener(this);
    btnAddToCart.setOnClickListener(this);
    btnBuyNow.setEnabled(false);
    btnAddToCart.setEnabled(false);
    btnBuyNow.setOnClickListener(this);
    btnContactShop = ((Button)this.rootView.findViewById(2131166497));
    btnContactShop.setOnClickListener(this);
    btnChat = ((Button)this.rootView.findViewById(2131166498));
    btnChat.setOnClickListener(this);
    
    btnContactShop.setEnabled(false);
    btnChat.setEnabled(false);
    attrSelector.setOnAttrChangeListener(new ItemSelectListener());
    // selectedCount is 0 here, so with "%s" the favorite label reads "0".
    checkFavorite.setText(String.format(countFormat, selectedCount));

    if (this.product != null) {
      this.tvTitle.setText(this.product.note);
      this.tvPrice.setText(String.format(this.priceFormatLow, this.product.tradeState));
      this.tvOriginalPrice.setText(String.format(this.priceFormatHigh, this.product.tradeState));
      this.tvSubtitle.setText("");
    }

    loadUnreadCount();
  }

  /**
   * Buy-now is always enabled, and its label is chosen by whether stock is zero. Add-to-cart is
   * enabled only for positive stock; stock 0 disables it and picks the first label.
   */
  private void updateAddButton()
  {
    Resources res = getResources();
    this.btnBuyNow.setEnabled(true);

    if (this.selectedSku.stock == 0) {
      this.btnAddToCart.setEnabled(this.selectedSku.stock > 0);
      this.btnBuyNow.setText(res.getString(2131493833));
    } else {
      this.btnAddToCart.setEnabled(this.selectedSku.stock > 0);
      this.btnBuyNow.setText(res.getString(2131493832));
    }
  }

  /**
   * Sold-out state: shows the sold-out text, hides the cart, buy and selector controls, and
   * detaches the click listeners so the hidden buttons ignore clicks.
   */
  private void hideActions()
  {
    this.tvSoldOut.setVisibility(0);
    this.ivCartIcon.setVisibility(8);
    this.btnAddToCart.setVisibility(8);
    this.btnBuyNow.setVisibility(8);
    this.viewCartArea.setVisibility(8);
    this.viewRight.setVisibility(8);
    this.attrSelector.setVisibility(8);
    this.tvOriginalPrice.setText(2131493836);
    this.btnBuyNow.setOnClickListener(null);
    this.btnAddToCart.setOnClickListener(null);
  }

  /**
   * Requires product to be set, and product.goodsList to be non-empty when goodsId is empty. The
   * shipping fee is copied to the product only in the first-item branch.
   */
  final void loadDetail() {
    if (!TextUtils.isEmpty(this.goodsId))
    {
      this.selectedSku = this.product.findGoods(this.goodsId);
    }
    else {
      this.selectedSku = ((GoodsDetail)this.product.goodsList.get(0));
      this.product.shippingFee = this.selectedSku.shippingFee;
    }

    // When no SKU is selected, nothing below runs and the action buttons stay disabled.
    if (this.selectedSku != null) {
      RemoteApi.submitOrderDetail(getActivity(), "", this.imageUrlPrefix + this.selectedSku.id, "ProductDetail", this.selectedSku, null);

      // Every reply goes to productCallback, which acts only on GOODS_DETAIL, GOODS_IMAGES,
      // GOODS_RECOMMEND, ADD_FAVORITE and REMOVE_FAVORITE; other types only dismiss the loading
      // dialog.
      ApiRequests.requestGoodsImages(this.activity, this.product.prepayId, this.productCallback);
      ApiRequests.requestGoodsList(getActivity(), this.product.prepayId, 0, 1, this.productCallback);
      ApiRequests.requestGoodsShop(this.activity, this.product.prepayId, this.productCallback);
      ApiRequests.requestGoodsRecommend(this.activity, this.product.prepayId, this.productCallback);
      ApiRequests.requestFavoriteState(this.activity, PreferenceStore.getCmsUserId() + "", this.product.prepayId, this.productCallback);

      ApiRequests.getShopInfo(this.activity, this.selectedSku.shopId, this.productCallback);
      HomeRequester.getGoodsTopic(this.activity, this.selectedSku.shopId, this.selectedSku.brandId, this.product.prepayId, this.productCallback);
      HomeRequester.getCommTopic(this.activity, PreferenceStore.getCmsUserId(), this.product.prepayId, this.productCallback);

      // The selector is filled when the SKU is selectable and either available or one of several
      // SKUs. A single unavailable SKU, or any unselectable SKU, goes to hideActions.
      if ((this.selectedSku.selectable) && ((this.selectedSku.available) || (this.product.goodsList.size() != 1)))
        this.attrSelector.setItems(this.product.goodsList);
      else {
        hideActions();
      }
      this.tvTitle.setText(this.selectedSku.name);

      this.tvSubtitle.setText(this.selectedSku.subtitle);
      this.tvSubtitle.setVisibility(TextUtils.isEmpty(this.selectedSku.subtitle) ? 8 : 0);

      this.btnAddToCart.setEnabled(true);
      this.checkFavorite.setEnabled(true);
      this.btnShare.setEnabled(true);
      this.btnContactShop.setEnabled(true);
      this.btnChat.setEnabled(true);
      // Runs after the buttons are enabled, so it can disable them again for an unavailable SKU or
      // zero stock.
      refreshPrice();
    }
  }

  /**
   * Fills the single shop area of the layout from a ProductOption: it hides the title, shows the
   * block, and puts the color text in the description and specInfo in the subtitle. Icon and name
   * are set only when shop is non-null. Each call overwrites the same views, so the last
   * ProductOption in a reply wins.
   */
  private void bindShopBlock(ProductOption shopBlock) {
    ImageView ivShopIcon = null; TextView tvShopTitle = null; TextView tvShopSubtitle = null; TextView tvShopName = null; TextView tvShopDesc = null; RelativeLayout layoutShop = null;

    tvShopTitle = (TextView)this.rootView.findViewById(2131166494);
    layoutShop = (RelativeLayout)this.rootView.findViewById(2131166495);

    ivShopIcon	 = (ImageView)layoutShop.findViewById(2131165481);
    tvShopName	 = (TextView)layoutShop.findViewById(2131165483);
    tvShopSubtitle = (TextView)layoutShop.findViewById(2131165484);
    tvShopDesc	 = (TextView)layoutShop.findViewById(2131165485);

    tvShopTitle.setVisibility(8);
    layoutShop.setVisibility(0);
    String colorStr = shopBlock.color;
    
    tvShopDesc.setText(colorStr);
    String spinfo = shopBlock.specInfo;
    tvShopSubtitle.setText(spinfo);
    Attribute shop = shopBlock.shop;
    if (shop != null) {
      ImageLoaderHelper.displayAlt(shop.iconUrl, ivShopIcon);
      tvShopName.setText(shop.getName());
    }
  }

  /**
   * Inflates one product card into layoutPromo and returns early without an activity. The price
   * comes from weight, and balance is shown struck through only when its formatted text differs
   * from the weight's, for example 9.90 against 12.00.
   */
  private void bindRecommendItem(GoodsSeries item) {
    View node = null; ImageView ivImage = null; TextView tvTitle = null; TextView tvPrice = null; TextView tvOriginalPrice = null;

    if (this.activity == null) {
      return;
    }
    node = this.activity.getLayoutInflater().inflate(2130903216, null);
    ivImage = (ImageView)node.findViewById(2131165940);
    tvTitle  = (TextView)node.findViewById(2131165985);
    tvPrice = (TextView)node.findViewById(2131165942);
    tvOriginalPrice = (TextView)node.findViewById(2131165943);

    ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
    tvTitle.setText(item.note);
    ImageLoaderHelper.displayImage(item.transactionId, ivImage);

    tvPrice.setText(String.format(this.priceFormat, DecimalUtils.formatMoney(item.weight)));
    if (!DecimalUtils.formatMoney(item.balance).equals(DecimalUtils.formatMoney(item.weight)))
    {
      tvOriginalPrice.setText(String.format(this.priceFormat, DecimalUtils.formatMoney(item.balance)));

      tvOriginalPrice.getPaint().setFlags(17);
    } else {
      tvOriginalPrice.setText("");
    }

    // Three items per row
    int colWidth = (this.layoutPromo.getWidth() - this.layoutPromo.getPaddingLeft() * 2 - 24) / 3;
    int colHeight = (colWidth+ DensityUtils.dip2px(this.activity, 50.0F));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(colWidth, colHeight);


    // Only the card added when exactly one child exists, the second one, gets 12 pixel side
    // margins, which spaces out the middle column.
    if (this.layoutPromo.getChildCount() == 1) {
      lp.leftMargin = 12;
      lp.rightMargin = 12;
    }
    node.setLayoutParams(lp);
    // The tag carries the item to the detail-screen case in onClick.
    ivImage.setOnClickListener(this);
    ivImage.setTag(item);
    this.layoutPromo.addView(node);
  }

  /**
   * Adds the post's ring item to the block, fills the author avatar, nickname and relative time
   * from post.user, and then adds the block to layoutRecommend. The block must be new for each
   * Post, since it is added as a view; the caller clears it after each use. shopInfo is
   * overwritten on every call.
   */
  final void addSkuView(View block, Post post)
  {
	  
	    View shop_detail = BrandRingHelper.getRingItemView(getActivity(), post);
	    shop_detail.setTag(post);
	    shop_detail.setOnClickListener(onSkuClick);
	    ViewGroup shop_detail_item = (ViewGroup)block.findViewById(2131165897);
	    shop_detail_item.addView(shop_detail);

	    ImageView iv = (ImageView)block.findViewById(2131165901);
	    TextView name = (TextView)block.findViewById(2131165903);
	    TextView sub = (TextView)block.findViewById(2131165902);
	    shopInfo = post.user;
	    
	    if (shopInfo != null) {
	      ImageLoaderHelper.displayAlt(shopInfo.faceUrl, iv);
	      name.setText(shopInfo.nickname);
	      sub.setText(FileUtils2.parseAndFormatRelative("", post.createTime));
	    }
	    layoutRecommend.addView(block);
  }

  /**
   * Redraws price, subtitle and freight for selectedSku, and sets the buttons from its stock, or
   * disables them when it is unavailable.
   * selectedSku must not be null.
   */
  final void refreshPrice()
  {
    if (!this.selectedSku.available) {
      this.tvPrice.setVisibility(0);
      this.tvPrice.setText(2131493836);
      this.btnAddToCart.setEnabled(false);
      this.btnBuyNow.setEnabled(false);

      if (!this.selectedSku.selectable)
        this.attrSelector.setVisibility(8);
    }
    else
    {
      double promotionPrice = this.selectedSku.promotionPrice;

      this.tvOriginalPrice.setText(String.format(this.priceFormatHigh, DecimalUtils.formatMoney(this.selectedSku.price)));

      // No discount is shown when the promotion is 0 or not below the price. With price 20 and
      // promotion 15, 15 is shown and 20 is drawn with strike-through and anti-alias flags; with
      // promotion 25 only 20 is shown, anti-aliased without strike-through.
      if ((promotionPrice == 0.0D) || (promotionPrice >= this.selectedSku.price)) {
        this.tvPrice.setVisibility(8);
        this.tvOriginalPrice.getPaint().setFlags(1);
      } else {
        this.tvPrice.setVisibility(0);
        this.tvPrice.setText(String.format(this.priceFormatLow, DecimalUtils.formatMoney(promotionPrice)));
        this.tvOriginalPrice.getPaint().setFlags(17);
      }

      this.tvSubtitle.setText(this.selectedSku.subtitle);
      this.tvSubtitle.setVisibility(TextUtils.isEmpty(this.selectedSku.subtitle) ? 8 : 0);

      // A freight of exactly 0.0 shows stockEmptyText; otherwise the freight is formatted as a
      // Double, for example 6.0.
      this.tvExtraInfo.setText((this.selectedSku.freight == 0.0D) ? this.stockEmptyText : String.format(this.stockFormat, Double.valueOf(this.selectedSku.freight)));

      if (this.isSkuMode) {
        updateAddButton();
      } else {
        // Outside SKU mode both buttons follow the stock, so a stock of 0 disables both.
        this.btnAddToCart.setEnabled(this.selectedSku.stock > 0);
        this.btnBuyNow.setEnabled(this.selectedSku.stock > 0);
      }
    }
  }

  /**
   * Plays a two-stage cart animation, with positions measured at call time. hideAnimSet scales the
   * image up to 1.4 over 200 ms and back over the next 200 ms around its centre. Its end starts
   * showAnimSet, which shrinks the image to 0.7 and moves it by cartTop minus imageTop vertically
   * and by screenWidth / 2 minus 5/4 of the icon width horizontally. For a 1080 screen and a 96
   * pixel icon that move is 420 pixels.
   */
  private void playCartAnimation()
  {
    int duration = 200;
    int startOffset = 200;
    int screenWidth = ScreenInfo.screenWidth;
    Rect cartRect = new Rect();
    ivCartIcon.getGlobalVisibleRect(cartRect);
    int cartTop = cartRect.top;

    Rect imageRect = new Rect();
    ivCartAnim.getGlobalVisibleRect(imageRect);
    imageTop = imageRect.top;
    imageWidth = ivCartIcon.getWidth();

    showAnimSet = new  AnimationSet(false);
    hideAnimSet = new  AnimationSet(false);

    float ratio = 1.4F;

    Animation popupAnim = new ScaleAnimation(1.0F, ratio, 1.0F, ratio, 1, 0.5F, 1, 0.5F);
    popupAnim.setDuration(duration);

    Animation shrinkAnim = new ScaleAnimation(ratio, 1.0F, ratio, 1.0F, 1, 0.5F, 1, 0.5F);

    shrinkAnim.setStartOffset(startOffset);
    shrinkAnim.setDuration(duration);
    hideAnimSet.addAnimation(popupAnim);
    hideAnimSet.addAnimation(shrinkAnim);
    hideAnimSet.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation arg0) {
        ivCartAnim.startAnimation(showAnimSet);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    });
    // showAnimSet is filled after this start, which works because hideAnimSet ends at least 400 ms
    // later on the UI thread, after this method has returned.
    ivCartAnim.startAnimation(hideAnimSet);

    OvershootInterpolator raise = new OvershootInterpolator();

    Animation animatorRight = new TranslateAnimation(0.0F, screenWidth / 2 - imageWidth * 5 / 4, 0.0F, 0.0F);
    animatorRight.setInterpolator(raise);
    // The later setInterpolator call replaces the earlier one, so the horizontal move is linear
    // and the vertical one below uses anticipate.
    animatorRight.setInterpolator(new LinearInterpolator());

    Animation ToTop = new TranslateAnimation(0.0F, 0.0F, 0.0F, cartTop - imageTop);
    ToTop.setInterpolator(raise);
    ToTop.setInterpolator(new AnticipateInterpolator());

    Animation animatorSmall = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, 1, 0.5F, 1, 0.5F);

    showAnimSet.addAnimation(animatorSmall);
    showAnimSet.addAnimation(ToTop);
    showAnimSet.addAnimation(animatorRight);
    // The set's duration applies to all three children, so each runs 700 ms; at the end the image
    // becomes invisible again.
    showAnimSet.setDuration(700L);
    showAnimSet.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation arg0)
      {
        ivCartAnim.setVisibility(View.INVISIBLE);
      }

      public void onAnimationRepeat(Animation arg0)
      {
      }

      public void onAnimationStart(Animation arg0)
      {
      }
    });
  }

  /**
   * Places ivFlyingImage 3 dp left of and 78 dp above the favorite box's on-screen position, as
   * wrap-content margins inside rootView, and plays the loaded animation on it. At the end the
   * image is hidden and removed.
   */
  @SuppressLint("NewApi")
private void playFlyAnimation()
  {
    ivFlyingImage.setImageResource(2130838043);
    ivFlyingImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    int screenHeight = ScreenInfo.screenHeight;
    int screenWidth = ScreenInfo.screenWidth;
    Rect rect = new Rect();
    checkFavorite.getGlobalVisibleRect(rect);
    int top = rect.top;
    int left = rect.left;
    int right = rect.right;
    int bottom = rect.bottom;

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.leftMargin = (left - DensityUtils.dip2px(activity, 3.0F));
    params.topMargin = (top - DensityUtils.dip2px(activity, 78.0F));
    this.ivFlyingImage.setLayoutParams(params);

    // Removing any earlier attachment first keeps addView from rejecting a child that already has
    // a parent when taps come quickly.
    if (ivFlyingImage.getParent() != null) {
      rootView.removeView(ivFlyingImage);
    }
    rootView.addView(ivFlyingImage);
    ivFlyingImage.setVisibility(0);

    Animation flyAnim =AnimationUtils
        .loadAnimation(activity, 2130968592);

    flyAnim.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation animation) {
        ivFlyingImage.setVisibility(8);
        rootView.removeView(ivFlyingImage);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    });
    ivFlyingImage.startAnimation(flyAnim);
  }

  /**
   * The selected SKU id and the selector count are packed as a JSON pair under "IDS" for the order
   * screen.
   */
  private void openConfirmOrder() {
    Intent intent = new Intent(activity, ConfirmOrderActivity.class);

    intent.putExtra("IDS", OrderUtils.toJsonPair(selectedSku.id, attrSelector.getNumber()));
    startActivity(intent);
  }

  /**
   * A count of 150 shows "99+" and 7 shows "7"; the badge is made visible on every call.
   */
  final void updateCartBadge() {
    tvCartBadge.setVisibility(0);

    if (unreadCount > 99) {
      tvCartBadge.setText("99+");
    } else {
      tvCartBadge.setText(String.valueOf(unreadCount));
    }
  }

  /**
   * Only an id of -1 skips the request; the int is turned into a long through its decimal text,
   * and the reply goes to ProductCountCallback.
   */
  private void loadUnreadCount() {
    int cmsUserId = PreferenceStore.getUserId();

    if (cmsUserId != -1) {
      ApiRequests.requestCartCount(this.activity, Long.parseLong(cmsUserId + ""), 
      new ProductCountCallback());
    }
  }

  /**
   * A new client is created for each call, and its id is stored before the request is sent; the
   * reply goes to requestCallback, which updates the badge count.
   */
  void sendCartRequest(long cmsGoodsId, int quantity, long cmsUserId)
  {
    AsyncHttpClient client = new AsyncHttpClient();
    String requestUrl = ApiRequestBuilder.addCart(cmsGoodsId, quantity, cmsUserId);
    this.requestId = client.getRequestId();
    client.request(requestUrl, this.requestCallback);
  }

  /**
   * Joins each image item's url and label with ";", for example "a.jpg" and "front" give
   * "a.jpg;front", in skuList order.
   */
  public String[] getSkuIds()
  {
    int count = this.skuList.size();
    String[] ids = new String[count];

    for (int i = 0; i < count; ++i) {
      SortableItem item = (SortableItem)this.skuList.get(i);
      ids[i] = (item.url + ";" + item.label);
    }

    return ids;
  }

  /**
   * Any result code other than 0 continues to order confirmation when buy-now started the login;
   * the request code is not checked.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    if ((resultCode != 0) && 
      (this.needLogin))
      openConfirmOrder();
  }

  /**
   * Selector changes replace selectedSku and redraw price and buttons at once.
   */
  private class ItemSelectListener
    implements AttrSelector.OnAttrChangeListener
  {
    private ItemSelectListener()
    {
    }

    public void onAttrChange(GoodsDetail goods)
    {
      ProductBaseInfoFragment1.this.selectedSku = goods;
      ProductBaseInfoFragment1.this.refreshPrice();
    }
  }

  private class ProductCountCallback
    implements RequestListener
  {
    private ProductCountCallback()
    {
    }

    /**
     * The value must be an Integer; a zero count leaves the badge hidden.
     */
    public void onComplete(Object value, String requestType)
    {
      unreadCount = ((Integer)value).intValue();

      if (unreadCount > 0)
        updateCartBadge();
    }

    /**
     * The badge is not touched on error, so a number shown earlier stays visible.
     */
    public void onError(String error)
    {
      unreadCount = 0;
    }
  }

  private class LoginCallback
    implements StringCallback
  {
    private LoginCallback()
    {
    }

    public void onSuccess(String result)
    {
      btnShare.setEnabled(true);
    }

    public void onFail(String errorMsg)
    {
      btnShare.setEnabled(true);
    }
  }

  /**
   * Dismisses the loading dialog on every reply, then maps the request type string through
   * RequestType.valueOf and acts on the matching case.
   */
  private class ProductInfoCallback
    implements RequestListener
  {
    private ProductInfoCallback()
    {
    }

    public void onComplete(Object object, String URL)
    {
      if (ProductBaseInfoFragment1.this.loadingDialog != null) {
        ProductBaseInfoFragment1.this.loadingDialog.dismiss();
      }

      // dataList is created in onCreate, so this check drops replies only when that has not
      // happened.
      if (ProductBaseInfoFragment1.this.dataList == null) {
        return;
      }

      RequestType type = RequestType.valueOf(URL);
      int N;
      switch (type) {
      case GOODS_DETAIL:
        // The reply replaces the whole product, and loadDetail then picks the SKU and sends the
        // follow-up requests.
        ProductBaseInfoFragment1.this.product = ((GoodsSeries)object);
        ProductBaseInfoFragment1.this.loadDetail();
        break;
      case GOODS_IMAGES:
        // The checkbox is synced here from the product flag, since the images reply arrives after
        // the detail.
        ProductBaseInfoFragment1.this.checkFavorite.setChecked(ProductBaseInfoFragment1.this.product.cancelled);

        ProductBaseInfoFragment1.this.skuList = ((ItemList)object);
        ProductBaseInfoFragment1.this.dataList.clear();
        N = ProductBaseInfoFragment1.this.skuList.size();
        for (int i = 0; i < N; ++i) {
          ProductBaseInfoFragment1.this.dataList.add(ProductBaseInfoFragment1.this.skuList.get(i));
        }

        ProductBaseInfoFragment1.this.pagerAdapter.notifyDataSetChanged();
        break;
      // Only layoutRecommend is cleared; product cards are appended to layoutPromo and the shop
      // block is overwritten in place.
      case GOODS_RECOMMEND:
        View block1 = null;
        List list = (List)object;
        N = list.size();
        ProductBaseInfoFragment1.this.layoutRecommend.removeAllViews();
        for (int i = 0; i < N; ++i) {
          Object item = list.get(i);

          // One block is inflated lazily and reused until a Post consumes it. For [GoodsSeries,
          // Post, Post] the block made at index 0 goes to the first Post, and a new one is made
          // for the second. Items of any other type are skipped.
          if (block1 == null) {
            block1 = ProductBaseInfoFragment1.this.activity.getLayoutInflater()
              .inflate(2130903215, null);
          }

          if (item instanceof GoodsSeries) {
            ProductBaseInfoFragment1.this.bindRecommendItem((GoodsSeries)item);
          } else if (item instanceof ProductOption) {
            ProductBaseInfoFragment1.this.bindShopBlock((ProductOption)item);
          } else {
            if (!(item instanceof Post)) continue; ProductBaseInfoFragment1.this.addSkuView(block1, (Post)item);
            block1 = null;
          }
        }
        break;
      // Favorite replies reset the repeat-tap counter and store the new state in both the checkbox
      // and the product flag.
      case ADD_FAVORITE:
        ProductBaseInfoFragment1.this.clickCount = 0;
        ProductBaseInfoFragment1.this.checkFavorite.setChecked(true);
        ProductBaseInfoFragment1.this.product.cancelled = true;
        break;
      case REMOVE_FAVORITE:
        ProductBaseInfoFragment1.this.clickCount = 0;
        ProductBaseInfoFragment1.this.checkFavorite.setChecked(false);
        ProductBaseInfoFragment1.this.product.cancelled = false;
        break;
      default:
        break;
      }
    }

    /**
     * Errors only dismiss the dialog and leave the views and the disabled buttons as they were.
     */
    public void onError(String errorMsg) {
      if (ProductBaseInfoFragment1.this.loadingDialog != null)
        ProductBaseInfoFragment1.this.loadingDialog.dismiss();
    }
  }
}
