/*
 * Renders the detail page for one product series and drives its buy, add-to-cart, favorite, share,
 * shop and chat actions. onCreate restores the series and goods id from saved state and loads the
 * format strings. onCreateView inflates the layout once, binds views in initViews, then requests
 * the product by id and its detail content. The callbacks passed to those requests feed
 * refreshDisplay, refreshPrice and updateSelectedGoods. Shared fields selectedGoods, buyNum,
 * currentAttr and checkedAttrs are filled by the attribute selection screen through
 * onActivityResult and read by the buy and cart buttons. For logged-out users, cart items go to a
 * local car.txt file that also drives the cart badge.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Author;
import com.quarivo.f2c.mould.types.FriendInfo;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductDetail;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.mould.types.TopicInfo;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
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
import com.quarivo.f2c.ui.utils.StringCallback;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AttrSelector;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handles every registered view by switching on its id. It covers the static
 * buttons, related-series images and the praise counter. Views tagged with a FriendInfo fall
 * through to the default case.
 */
public class ProductBaseInfoFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Request code for every launch of AttributeSelectionActivity. onActivityResult reads goods,
     * buyNum, currentAttr and checkedAttrs back only for this code. The other request codes (0 for
     * buy-now login, 100 share, 101 chat, 102 favorite) are written as literals at their call
     * sites.
     */
    private static final int REQ_ATTR_SELECT = 200;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; both sides must use
     * the same strings or a recreated fragment loses its product.
     */
    private static final String KEY_PRODUCT_ITEM = "product";
    private static final String KEY_GOODS_ID = "goodsid";

    private TextView titleView;
    /**
     * When non-empty, refreshDisplay picks the preselected goods with product.findGoods, and the
     * attribute screen receives it as the "goodsId" extra; the empty default means no
     * preselection.
     */
    private String goodsId = "";
    public String categoryId;
    GoodsSeries product;

    private TextView priceView;
    private TextView oldPriceView;

    private boolean presale = false;
    /**
     * Prefix joined with a goods id to build the path sent with RemoteApi.sendGoodsRecord whenever
     * a goods becomes selected.
     */
    public String detailPath = "index/detail/";

    /**
     * Read from the host activity's intent in onCreate; when true, tapping the cart icon finishes
     * the activity instead of opening a new cart screen.
     */
    private boolean fromShoppingCart = false;//判断从购物车进去商品详情


    TextView cartBadge;


    LinearLayout relatedContainer;

    LinearLayout postContainer;

    private ItemList labelList;

    /**
     * All these format strings are loaded in onCreate, so nothing that formats prices may run
     * before onCreate; oldPriceFormat and priceFormat are both set to the same pricePattern.
     */
    private String oldPriceFormat;
    private String priceFormat;
    private String freightFormat;
    private String freeText;
    /**
     * Set to "%s" in onCreate and formatted with checkedCount into the favorite checkbox label in
     * initViews.
     */
    String checkFormat;//收藏文字
    private String attrPrefix;
    private String attrDefault;
    private String remarkFormat;
    private String pricePattern;


    AttrSelector attrSelector;
    Button addCartButton;
    private Button buyNowButton;
    private Button shopButton;
    private Button serviceButton;
    CheckBox favoriteBox;
    private TextView attrText;

    /**
     * Created lazily by startCountdown and removed from the handler in onDestroy so it stops
     * firing after the fragment is gone.
     */
    private Runnable countdownTicker;

    private ViewGroup itemContainer;

    ViewPager viewPager;

    RelativeLayout bannerLayout;
    private CirclePageIndicator pageIndicator;

    public View actionPanel;
    public View buyPanel;
    private TextView unavailableView;
    TextView subPriceView;

    private TextView remarkView;
    TextView freightView;
    TextView praiseText;

    private LinearLayout bottomContainer;
    private TextView specView;
    private TextView phoneText;

    FixedGridLayout gridLayout;
    LinearLayout praiseContainer;
    int pageIndex;
    LinearLayout priceContainer;

    private HomeViewPagerAdapter pagerAdapter;
    /**
     * Backing list shared with pagerAdapter; setupLabels clears and refills it, and the pager only
     * sees the change after notifyDataSetChanged.
     */
    private List<View> pageViews;
    TextView subInfoView;

    public ImageView flyImage;
    Resources resources;
    public ImageView cartIcon;
    public ImageView cartImage;
    /**
     * flyWidth and cartTop are measured from the on-screen views at the moment startFlyAnimation
     * runs, not at layout time.
     */
    int flyWidth;
    int cartTop;
    LoadingDialog loadingDialog;
    /**
     * selectedGoods is the goods the buy and cart buttons act on; while it is null those buttons
     * open the attribute screen instead. defaultGoods is the goods whose countdown and promo text
     * refreshDisplay shows.
     */
    GoodsDetail selectedGoods = null;
    GoodsDetail defaultGoods = null;
    TextView promoText;
    /**
     * Set true when buy-now starts; if the login launched with request code 0 comes back with any
     * result other than cancel while this is still true, goToConfirmOrder runs.
     */
    private boolean pendingAddCart = false;
    Activity activity;
    /**
     * cartCount is the local count for logged-out users read from car.txt; cartBadgeCount is the
     * value refreshCartBadge shows.
     */
    private int cartCount = 0;
    int cartBadgeCount = 0;
    int checkedCount = 0;
    int screenWidth;
    /**
     * While true, refreshDisplay skips the freight text and also requests the favorite state.
     */
    private boolean autoRefresh = true;
    /**
     * Counts taps on an already-favorited product; once it passes three, toggleFavorite shows a
     * different toast resource.
     */
    private int favoriteClickCount = 0;
    UserInfo userInfo;


    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once while it stays
     * attached.
     */
    ViewGroup rootView;
    private RequestListener productCallback;
    private RequestListener detailCallback;

    /**切图片的后缀*/
    String imageSuffix = "";


    /**
     * Attached in onCreateView to each direct child of rootView.
     */
    View.OnTouchListener touchListener = new HideKeyboardOnTouch(this);
    WebChromeClient chromeClient = new ProgressChromeClient(this);
    /**
     * Cart records read from the offline car.txt file; addCartItem checks it to avoid counting the
     * same goods twice.
     */
    private List offlineCars;

    /** 去掉 rank 为 7 的图片，返回剩余数量 */
    private int removeHiddenItems(ArrayList list) {
        // Walks backwards so removing index i does not shift items not yet visited; for ranks
        // [1,7,2] the list becomes [1,2] and 2 is returned. The list passed in is changed in
        // place.
        for (int i = list.size() - 1; i >= 0; i--) {
            SortableItem item = (SortableItem) list.get(i);
            if (item.rank == 7) {
                list.remove(i);
            }
        }
        return list.size();
    }
    /**
     * Last record appended to car.txt by addCartItem. offlineCars is not reloaded after an append,
     * so this is what stops a repeated add of the same goods from raising cartCount again.
     */
    private OrderRecord lastOfflineCar;
    /**动画*/
    AnimationSet flyAnimation;
    AnimationSet clickAnimation;

    /**
     * Measures the cart icon and cart image in screen coordinates, plays a pulse on cartImage at
     * once and builds flyAnimation. This method only assigns flyAnimation; it does not start it.
     */
    private void startFlyAnimation() {
        int screenWid = ScreenInfo.width;
        Rect rect  =new  Rect();
        this.cartIcon.getGlobalVisibleRect(rect);
        int flyTop = rect.top;
        Rect cartRect = new Rect();
        this.cartImage.getGlobalVisibleRect(cartRect);
        this.cartTop = cartRect.top;
        this.flyWidth = this.cartIcon.getWidth();
        flyAnimation = new AnimationSet(false);
        clickAnimation = new AnimationSet(false);
        // The pulse grows to 1.4x around the center in 200 ms. The shrink step waits 200 ms before
        // returning to 1.0x, so the whole pulse lasts 400 ms.
        ScaleAnimation scaleImage = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleImage.setDuration(200);

        ScaleAnimation shrinkScale = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkScale.setStartOffset(200);
        shrinkScale.setDuration(200);

        clickAnimation.addAnimation(scaleImage);
        clickAnimation.addAnimation(shrinkScale);
        clickAnimation.setAnimationListener(new SlideInListener(this));
        this.cartImage.startAnimation(clickAnimation);

        OvershootInterpolator interpolator = new OvershootInterpolator();

        // Horizontal travel is half the screen width minus 1.25 icon widths, in integer math; for
        // a 1080 px screen and a 96 px icon that is 540 - 480/4 = 420 px.
        TranslateAnimation moveX = new TranslateAnimation(0.0f, screenWid/2-this.flyWidth*5/4, 0.0f, 0.0f);
        moveX.setInterpolator(interpolator);
        // The second setInterpolator call replaces the overshoot one, so the horizontal move is
        // linear.
        moveX.setInterpolator(new LinearInterpolator());


        // Vertical travel is cartIcon's top minus cartImage's top; it is negative, moving upward,
        // when the icon sits above the cart image. As with moveX, the later AnticipateInterpolator
        // is the one used.
        TranslateAnimation moveY = new TranslateAnimation(0.0f, 0.0f, 0.0f, flyTop-this.cartTop);
        moveY.setInterpolator(interpolator);
        moveY.setInterpolator(new AnticipateInterpolator());

        ScaleAnimation shrinkImage = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        flyAnimation.addAnimation(shrinkImage);
        flyAnimation.addAnimation(moveY);
        flyAnimation.addAnimation(moveX);
        // The duration set on the AnimationSet applies to all three children, so the shrink to 70%
        // and both moves run together for 700 ms.
        flyAnimation.setDuration(700);
        flyAnimation.setAnimationListener(new SlideOutListener(this));

    }

    @SuppressLint("NewApi")
	private void startClickAnimation() {
        flyImage.setImageResource(R.drawable.bg_product_like);
        flyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Rect rect  =new  Rect();
        this.favoriteBox.getGlobalVisibleRect(rect);
        int flyTop = rect.top;
        int flyleft = rect.left;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = flyleft-DensityUtils.dipToPx(activity,1.0f);
        layoutParams.topMargin = flyTop-DensityUtils.dipToPx(activity,80.0f);
        flyImage.setLayoutParams(layoutParams);

        if (flyImage.getParent() != null) {
        this.rootView.removeView(flyImage);
        }
        this.rootView.addView(flyImage);
        flyImage.setVisibility(View.VISIBLE);
        Animation alpha = AnimationUtils.loadAnimation(activity,
        R.anim.alpha);

        alpha.setAnimationListener(new FadeOutListener(this));
        flyImage.startAnimation(alpha);
    }

    /**
     * 收藏：未登录先登录，已收藏则提示
     */
    final void toggleFavorite() {
        // A click on a CheckBox toggles it by itself, so the box is reset to product.favorited
        // first; the checked state changes only from the server response. A logged-out user is
        // sent to login with code 102, whose OK result re-queries the favorite state. An
        // already-favorited product only shows a toast; otherwise the add-favorite request and the
        // heart animation start.
        favoriteBox.setChecked(product.favorited);
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("position", 100);
            startActivityForResult(intent, 102);
        } else if (product.favorited) {
            favoriteClickCount++;
            ToastUtils.showResource(activity, favoriteClickCount > 3 ? 2131493842 : 2131493841);
        } else {
            ApiRequests.addFavorite(activity, "" + PreferenceStore.getCmsUserId(), product.productId, productCallback);
            startClickAnimation();
        }
    }

    /**
     * 跳转到聊天界面
     */
    private void openChat() {
        // Only a positive CMS user id counts as logged in here; otherwise login runs with code
        // 101, and onActivityResult calls openChat again on OK.
        if (PreferenceStore.getCmsUserId() > 0) {//判断用户是否登陆
        	Intent intent = new Intent(activity,MessageActivity.class);//跳转到聊天界面
    		intent.putExtra("BRAND", product.name);//商品名称
    		intent.putExtra("fuid", product.productId);//商品id
    		intent.putExtra("shopId", product.shopId);//商铺id
			intent.putExtra("isOnSale",product!=null?product.saleState:4);
    		if(selectedGoods!=null) {
    			// The discount price is sent only when it is non-zero and below the normal price.
    			// For price 99 and discount 79 it sends 79; for discount 0 it sends 99. With no
    			// goods selected, product.minPrice is sent.
    			if(selectedGoods.discountPrice!=0.0&&selectedGoods.discountPrice<selectedGoods.price) {//商品的折扣价
    				intent.putExtra("goodsPrice",selectedGoods.discountPrice);
    			}else {
    				intent.putExtra("goodsPrice",selectedGoods.price);
    			}
    		}else {
    			intent.putExtra("goodsPrice",product.minPrice);
			}
			intent.putExtra("type",IMSDKJni.MessageType.MT_CUSTOM.value());//消息类型
			if(labelList!=null && labelList.size()>0){
				// labelList has been sorted by setupLabels, so this is the first image in sort
				// order.
				intent.putExtra("faceUrl",((SortableItem) labelList.get(0)).url);
			}
			intent.putExtra("FROMBRAND",true);//标志来自商品详情
			intent.putExtra("back","finish");//跳转回来的操作
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
        } else {
        	//未登录跳转到登陆界面
			Intent intent = new Intent(activity, LoginActivity.class);
         startActivityForResult(intent,101);
        }
    }


    /**
     * 显示商品图片
     */
    private void setupLabels() {
    	/**
    	 * 图片滚动效果
    	 */
    	labelList = product.images;
        // labelList is the same list object as product.images, so this sort, and any later removal
        // in getSortableLabels, also changes the product's own image list. When the list is null
        // or empty, the pages from the previous call stay unchanged.
        if (labelList != null && labelList.size() > 0) {
            Collections.sort(labelList);//按顺序显示
            pageViews.clear();
            for (SortableItem ringItem : (Iterable<SortableItem>) labelList) {
                // Images with rank 7 get no banner page, matching removeHiddenItems.
                if (ringItem.rank == 7) {
                    continue;
                }
                ImageView imageView = new ImageView(activity);
                pageViews.add(imageView);
                imageView.setOnClickListener(pageClickListener);
                ImageLoaderHelper.displayImage(ringItem.url, imageView);
            }
            pagerAdapter.notifyDataSetChanged();
            pageIndicator.refresh();
            // One or zero pages hide the dot indicator.
            if (pageViews.size() <= 1) {
            	pageIndicator.setVisibility(View.GONE);
			}
        }
    }


    /**
     * 没商品可选
     */
    private void showUnavailable() {
        unavailableView.setVisibility(View.VISIBLE);
        addCartButton.setVisibility(View.GONE);
        buyNowButton.setVisibility(View.GONE);
        actionPanel.setVisibility(View.GONE);
        attrSelector.setVisibility(View.GONE);
        priceView.setText(R.string.product_unavailable);
        priceView.setTextColor(activity.getResources().getColor(R.color.product_price));
        buyNowButton.setOnClickListener(null);
        addCartButton.setOnClickListener(null);
        attrText.setVisibility(View.GONE);
    	bottomContainer.setVisibility(View.GONE);
    }


    private void loadGoodsBySeries(String seriesId){
    	// Shows the dialog only if it is not already up, because several loads can overlap.
    	if(!this.loadingDialog.isShowing()){
    		this.loadingDialog.show();
    	}
    	// The result goes to ListResultHandler.
    	ApiRequests.fetchGoodsBySeries(activity, seriesId, new ListResultHandler(this));
    }


    /**
     * 根据库存设置两个按钮的状态和文字
     */
    private void updateAddButtons() {
    	// Used only on the presale path of refreshPrice, which has already checked that
    	// selectedGoods is not null. Buy-now stays enabled, and add-to-cart is enabled only for
    	// positive stock. The buy-now label switches to the setgoods text only when stock is
    	// exactly 0; negative stock keeps the normal buy label.
    	this.buyNowButton.setEnabled(true);
    	if(selectedGoods.stock==0) {
    		this.addCartButton.setEnabled(selectedGoods.stock<=0?false:true);
    		this.buyNowButton.setText(getResources().getString(R.string.product_setgoods));
    	}else {
    		this.addCartButton.setEnabled(selectedGoods.stock<=0?false:true);
    		this.buyNowButton.setText(getResources().getString(R.string.product_buy));
    	}
    }



    final void refreshPrice() {

    	// Only sale state 4 is treated as on sale. Any other state shows the unavailable text in
    	// oldPriceView, hides the selector and leaves both buttons as they were.
    	boolean onSale = (this.product.saleState == 4);
    	if(!onSale) {
    		this.oldPriceView.setText(R.string.product_unavailable);
    		if(!onSale){
    			attrSelector.setVisibility(View.GONE);
    		}
    	}else {
             if (selectedGoods != null) {
                 double price = selectedGoods.discountPrice;
                 // priceView shows the regular price. When a lower non-zero discount exists,
                 // priceView gets struck through and oldPriceView shows the discount price. For
                 // price 100 and discount 80, priceView shows struck "100" and oldPriceView shows
                 // "80".
                 this.priceView.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(selectedGoods.price))));
                 if(price!=0.0 && price<(selectedGoods.price)) {
                     oldPriceView.setVisibility(View.VISIBLE);
                     oldPriceView.setText(String.format(oldPriceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(price))));
                     priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG  | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                     priceView.setTextColor(activity.getResources().getColor(R.color.product_strike));

                 }else {
                    oldPriceView.setVisibility(View.GONE);
                    // Resetting the flags to anti-alias only removes a strike-through left from an
                    // earlier goods that had a discount.
                    priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);//去除中划线
                    priceView.setTextColor(activity.getResources().getColor(R.color.product_price));
                }
              if (presale) {
                     updateAddButtons();
                 } else {
                     addCartButton.setEnabled(selectedGoods.stock > 0);
                     buyNowButton.setEnabled(selectedGoods.stock <=0?false:true);
                 }
             }
           // Type 4 products never allow add-to-cart, whatever the stock says.
           if(this.product.type == 4) {
                this.addCartButton.setEnabled(false);
            }


           //设置俩个按钮的文字颜色
           this.addCartButton.setTextColor(addCartButton.isEnabled()?resources.getColor(R.color.white):resources.getColor(R.color.unable_product));
           this.buyNowButton.setTextColor(buyNowButton.isEnabled()?resources.getColor(R.color.white):resources.getColor(R.color.unable_product));

    	}
    }
    private View.OnClickListener tagClickListener = new TagClickListener(this);

    /**
     * If BrandRingHelper returns no view, nothing is filled and the given view is not added.
     * Otherwise the ring goes into the inner container and the author's avatar, nickname and
     * relative time are filled in. userInfo is overwritten on each call, so it holds the author of
     * the last post added.
     */
    final void addPostItem(View view, Post post) {
    	View ring = BrandRingHelper.getRingItemView(this.getActivity(), post);
    	if (ring != null) {
    		ring.setTag(post);
    		ring.setOnClickListener(tagClickListener);
    		((ViewGroup) view.findViewById(2131165897)).addView(ring);
    		ImageView postImg = (ImageView) view.findViewById(R.id.post_user_img);
    		TextView name = (TextView) view.findViewById(R.id.post_user_name);
    		TextView time = (TextView) view.findViewById(R.id.post_date);
    		userInfo = post.user;
    		if(userInfo != null){
    			ImageLoaderHelper.displayAlt(userInfo.faceUrl, postImg);
    			name.setText(userInfo.nickname);
    			time.setText(FileUtils2.parseAndFormatRelative("", post.createTime));
    		}
    		postContainer.addView(view);
    	}
    }

    /**
     * Swaps the empty placeholder for the topic layout and fills the title and summary; the avatar
     * and shortened name are set only when the topic has an author.
     */
    private void showTopic(TopicInfo topic) {
        TextView emptyView = (TextView) rootView.findViewById(2131166494);
        RelativeLayout topicLayout = (RelativeLayout) rootView.findViewById(2131166495);
        ImageView avatarView = (ImageView) topicLayout.findViewById(2131165481);
        TextView nameView = (TextView) topicLayout.findViewById(2131165483);
        TextView titleText = (TextView) topicLayout.findViewById(2131165484);
        TextView summaryText = (TextView) topicLayout.findViewById(2131165485);
        emptyView.setVisibility(View.GONE);
        topicLayout.setVisibility(View.VISIBLE);
        summaryText.setText(topic.summary);
        titleText.setText(topic.title);
        Author author = topic.author;
        if (author != null) {
            ImageLoaderHelper.displayAlt(author.avatar, avatarView);
            nameView.setText(StringUtils.shortName(author.getName()));
        }
    }

    /**
     * 用最新的商品列表更新当前所选商品的库存和价格
     */
    private void updateSelectedGoods(ArrayList list) {
        // Does nothing for an empty list, when no goods is selected, or when the selected goods
        // has no id. It updates the existing selectedGoods object in place, so every holder of
        // that reference sees the new stock and prices, and it stops at the first goods whose id
        // matches.
        if (list != null && list.size() > 0 && selectedGoods != null && !TextUtils.isEmpty(selectedGoods.goodsId)) {
            String id = selectedGoods.goodsId;
            for (Object object : list) {
                GoodsDetail goods = (GoodsDetail) object;
                if (id.equals(goods.goodsId)) {
                    selectedGoods.stock = goods.stock;
                    selectedGoods.discountPrice = goods.discountPrice;
                    selectedGoods.price = goods.price;
                    selectedGoods.promoText = goods.promoText;
                    selectedGoods.limit = goods.limit;
                    selectedGoods.marketPrice = goods.marketPrice;
                    selectedGoods.groupPrice = goods.groupPrice;
                    refreshPrice();
                    return;
                }
            }
        }
    }

    /**
     * lock guards the lazy creation of handler and countdownTicker in startCountdown. countdownMs
     * is copied from defaultGoods.countdown in refreshDisplay.
     */
    Object lock = new Object();
    Handler handler;
    long countdownMs = 0;

    private void addRelatedSeries(GoodsSeries series) {

        // Without an attached activity no view can be inflated, so the item is skipped.
        if(activity !=null){
            View view = activity.getLayoutInflater().inflate(R.layout.product_series_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.product_series_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView ProductTitle = (TextView) view.findViewById(R.id.product_series_title);
            TextView productPrice = (TextView) view.findViewById(R.id.product_series_price);
            TextView oldProductPrice = (TextView) view.findViewById(R.id.product_series_oldprice);

            ProductTitle.setText(series.name);
            ImageLoaderHelper.displayImage(series.imageUrl, imageView);
            productPrice.setText(String.format(pricePattern, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(series.salePrice))));
            // The market price is shown struck through only when its formatted text differs from
            // the sale price; equal prices leave the old-price text empty.
            if (!DecimalUtils.formatMoney(series.marketPrice).equals(DecimalUtils.formatMoney(series.salePrice))) {
            	oldProductPrice.setText(String.format(pricePattern, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(series.marketPrice))));
            	oldProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
            	oldProductPrice.setText("");
            }

            // Each item is one third of the container width after twice the left padding and 24 px
            // of gaps. For a 1080 px container with 12 px padding: (1080 - 24 - 24) / 3 = 344 px
            // wide, and the height adds 50 dp for the text. The container's width is read at call
            // time.
            int width = (relatedContainer.getWidth() - relatedContainer.getPaddingLeft() * 2 - 24) / 3;
            int height = width + DensityUtils.dipToPx(activity, 50.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Only the item added while exactly one child exists, the second item, gets 12 px on
            // both sides; those two margins make up the 24 px subtracted above.
            if (relatedContainer.getChildCount() == 1) {
                params.leftMargin = 12;
                params.rightMargin = 12;
            }
            view.setLayoutParams(params);
            // The series travels as the image's tag and is read back in onClick's
            // product_series_image case.
            imageView.setOnClickListener(this);
            imageView.setTag(series);

            relatedContainer.addView(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Displays wider than 720 px get the larger suffix.
        imageSuffix = getActivity().getWindowManager().getDefaultDisplay().getWidth()>720? "-600-0.JPG": "-480-0.JPG";
        // On recreation, the series and goods id come back from the bundle written by
        // onSaveInstanceState, and the image loader is initialized again.
        if (savedInstanceState != null) {
            product = (GoodsSeries) savedInstanceState.getSerializable(KEY_PRODUCT_ITEM);
            goodsId = savedInstanceState.getString(KEY_GOODS_ID);
            ImageLoaderHelper.initialize(getActivity());
        }
        activity = getActivity();
        resources = getResources();
        Intent intent = getActivity().getIntent();
        if(intent.hasExtra("fromShoppingCart")){
        	fromShoppingCart = intent.getBooleanExtra("fromShoppingCart", false);
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(resources.getString(R.string.waiting));
        attrPrefix = resources.getString(R.string.attr_prefix);
        attrDefault = resources.getString(2131493194);
        discountFormat = resources.getString(R.string.product_discount_format);
        remarkFormat = resources.getString(R.string.product_remark_format);
        pricePattern = resources.getString(R.string.product_price);
        priceRangeFormat = resources.getString(R.string.product_price_range);
        oldPriceFormat = pricePattern;
        priceFormat = pricePattern;
        freightFormat = resources.getString(R.string.product_freight_format);
        freeText = resources.getString(R.string.product_freight_free);
        checkFormat = "%s";

        pageViews = new ArrayList<View>();
        pagerAdapter = new HomeViewPagerAdapter(pageViews);
        // productCallback exists only from here on, so every request that passes it must run after
        // onCreate. detailCallback is created later, in onCreateView.
        productCallback = new ProductDataCallback(this);
    }

    /**
     * Binds every view and wires the listeners. product must already be non-null, because the
     * praise tag reads product.productId before any null check. Favorite, share, shop and service
     * start disabled until refreshDisplay enables them.
     */
    private void initViews() {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        priceContainer = (LinearLayout) rootView.findViewById(R.id.product_price_layout);
        bottomContainer = (LinearLayout) rootView.findViewById(R.id.bottomContainer);
        praiseContainer = (LinearLayout) rootView.findViewById(R.id.praise_Container);
        praiseText=(TextView)rootView.findViewById(R.id.praise_number);
        praiseText.setTag(product.productId);
        praiseText.setOnClickListener(this);
        gridLayout = (FixedGridLayout) rootView.findViewById(R.id.product_grid_layout);


        attrText = (TextView)rootView.findViewById(R.id.product_selection_info);
        attrText.setOnClickListener(this);
        attrSelector = (AttrSelector) rootView.findViewById(R.id.product_attr_selector);
        attrSelector.setVisibility(View.GONE);

        viewPager = (ViewPager) rootView.findViewById(R.id.product_detail_banner_viewpager);

        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.product_detail_indicator);
        pageIndicator.setViewPager(viewPager);

        relatedContainer = (LinearLayout) rootView.findViewById(R.id.related_container);
        postContainer = (LinearLayout) rootView.findViewById(R.id.post_container);
        itemContainer = (ViewGroup) rootView.findViewById(R.id.item_continer);



        titleView = (TextView) rootView.findViewById(R.id.product_title);
        remarkView = (TextView) rootView.findViewById(R.id.remark_view);
        oldPriceView = (TextView) rootView.findViewById(R.id.product_oldprice);
        priceView = (TextView) rootView.findViewById(R.id.product_price);
        promoText = (TextView) rootView.findViewById(R.id.promo_text);
        freightView = (TextView) rootView.findViewById(R.id.freight_text);
        subPriceView = (TextView) rootView.findViewById(R.id.product_subprice);
        subInfoView = (TextView) rootView.findViewById(R.id.product_subinfo);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.new_product_word_layout);

        shareButton = (Button) rootView.findViewById(R.id.new_share_button);
        favoriteBox = (CheckBox) rootView.findViewById(R.id.new_favorite_box);
        addCartButton = (Button) rootView.findViewById(R.id.add_cart_button);
        buyNowButton = (Button) rootView.findViewById(R.id.buy_now_button);
        unavailableView = (TextView) rootView.findViewById(R.id.product_unavailable);

        flyImage = new ImageView(activity);

        cartBadge = (TextView) rootView.findViewById(R.id.new_cart_badge);
        cartBadge.setVisibility(View.GONE);
        cartImage = (ImageView) rootView.findViewById(R.id.cart_image);
        cartIcon = (ImageView) rootView.findViewById(R.id.product_shopping_cart);

        actionPanel = rootView.findViewById(R.id.product_actions_panel);
        buyPanel = rootView.findViewById(R.id.buy_panel);

        detailWebView = (WebView) rootView.findViewById(R.id.product_detail_webview);
        specView = (TextView) rootView.findViewById(R.id.product_spec);
        cartImage.setVisibility(View.INVISIBLE);
        cartIcon.setOnClickListener(this);
        favoriteBox.setOnClickListener(this);
        favoriteBox.setEnabled(false);
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyNowButton.setEnabled(true);
        buyNowButton.setTextColor(buyNowButton.isEnabled()?resources.getColor(R.color.white):resources.getColor(R.color.unable_product));
        addCartButton.setEnabled(true);
        addCartButton.setTextColor(addCartButton.isEnabled()?resources.getColor(R.color.white):resources.getColor(R.color.unable_product));

        buyNowButton.setOnClickListener(this);

        shopButton = (Button) rootView.findViewById(R.id.new_shop_button);//店铺
        shopButton.setOnClickListener(this);
        serviceButton = (Button) rootView.findViewById(R.id.new_service_button);//客服
        serviceButton.setOnClickListener(this);
        phoneText = (TextView) rootView.findViewById(R.id.product_phone);
        phoneText.setOnClickListener(this);
        shopButton.setEnabled(false);
        serviceButton.setEnabled(false);
        attrSelector.setOnAttrChangeListener(new ProductSelectListener(this));
        this.favoriteBox.setText(String.format(checkFormat, Integer.valueOf(checkedCount)));
        if(this.product!=null){
        	if(TextUtils.isEmpty(this.product.discount)){
        		titleView.setText(product.name);
        	}else{
        		// The discount text is appended to the name and rendered as HTML.
        		titleView.setText(Html.fromHtml(product.name.concat(String.format(discountFormat, product.discount))));
        	}
        	// Both price views show the series price as a placeholder; refreshDisplay and
        	// refreshPrice replace it once data arrives.
        	this.oldPriceView.setText(String.format(oldPriceFormat, DecimalUtils.formatMoney(product.price)));
        	this.priceView.setText(String.format(priceFormat, DecimalUtils.formatMoney(product.price)));

        	this.promoText.setText("");
        }

        loadCartCount();
    }

    /**
    * 按商品id加载商品数据
    */
    private void loadGoodsById(String gid) {
    	// The dialog is shown even for an empty id, when no request is sent. Long.parseLong throws
    	// NumberFormatException for a non-numeric id.
    	if(this.loadingDialog != null && !this.loadingDialog.isShowing()){
    		this.loadingDialog.show();
    	}
    	if(!TextUtils.isEmpty(gid)){
    		ApiRequests.getProductDetail(activity, Long.parseLong(gid), productCallback);
    	}
    }

    private void initDetailCallback() {
        // Must run before loadDetail, which passes detailCallback to its request; onCreateView
        // calls them in that order.
        detailCallback = new DetailHtmlLoader(this);
    }

    WebView detailWebView;
	/**
	 * These three fields round-trip with AttributeSelectionActivity: they are sent as extras when
	 * it opens and replaced from its result. buyNum starts at 1.
	 */
	private HashMap checkedAttrs = null;
    private ItemKey currentAttr = null;
    private int buyNum = 1;
    /**
     * Renders a loaded series, then chooses the selected goods, fires the follow-up requests, sets
     * availability and button states, and starts any countdown. It ends with refreshPrice so the
     * final price and button colors reflect that selection.
     */
    final void refreshDisplay() {
        int hidden = View.GONE;
        oldPriceView.setText("");
        double maxPrice = product.maxPrice;
        double basePrice = product.minPrice;
        // A range is shown only when maxPrice is non-zero and above minPrice. For min 10 and max
        // 25 the range format is used; for max 0 or max equal to min, only the minimum price is
        // shown.
        if (maxPrice != 0.0 && maxPrice > basePrice) {
        	priceView.setText(String.format(priceRangeFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(basePrice)), DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(maxPrice))));
        } else {
        	priceView.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(basePrice))));
        }
        priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        priceView.setTextColor(activity.getResources().getColor(R.color.product_price));

        if(!autoRefresh){
            if (product.details != null && product.details.size() > 0) {
                // Freight comes from the first detail entry. A freight of 0, or no details at all,
                // shows the free text.
                double freight = ((ProductDetail) product.details.get(0)).freight;
                if (freight == 0) {
                    freightView.setText(freeText);
                } else {
                    freightView.setText(Html.fromHtml(String.format(freightFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(freight)))));
                }
            } else {
                freightView.setText(freeText);
            }
        }
        // A remark stored as the literal text "null" is treated like an empty one.
        if(!TextUtils.isEmpty(product.remark)&&!product.remark.equals("null")){
            remarkView.setText(String.format(remarkFormat,product.remark));
        }else {
            remarkView.setVisibility(View.GONE);
        }
        attrText.setText(attrDefault.concat(getAttrNames()));
        // A preselected goods id wins. Otherwise the first goods is the default, and it is
        // auto-selected only when no goods has attributes or when the series has exactly one
        // goods.
        if(!TextUtils.isEmpty(goodsId)){
            this.selectedGoods = product.findGoods(goodsId);
            defaultGoods = selectedGoods;
        }else if(product!=null&&product.goodsList!=null&&product.goodsList.size()>0){
            defaultGoods = (GoodsDetail) product.goodsList.get(0);
            if(!hasAttributes()){//没有属性
                selectedGoods = (GoodsDetail) product.goodsList.get(0);
                product.attrDesc = selectedGoods.attrDesc;
                if(selectedGoods.stock>0){
                   StringBuilder stringBuilder = new StringBuilder(attrPrefix);
                   // For a product without attributes, the label becomes attrPrefix, two spaces,
                   // buyNum and the count unit, such as prefix + "  1" + unit.
                   attrText.setText(stringBuilder.append("  "+String.valueOf(buyNum)+resources.getString(R.string.num_numm)).toString());
                }else{
                	attrText.setText(resources.getString(R.string.product_out_of_stock));
                }
            }else if (hasAttributes() && product.goodsList.size()==1) {
                selectedGoods = (GoodsDetail) product.goodsList.get(0);
                product.attrDesc = selectedGoods.attrDesc;
                ArrayList<ItemKey> attr = selectedGoods.attrs;
                if(selectedGoods.stock>0){
                    String selectedAttrnames = "";
                    if(attr!=null && attr.size()>0){
                        String attrNameStr = "";
                        // Attribute values are joined with commas and the trailing comma is cut.
                        // ["Red","L"] gives "Red,L," and then "Red,L". The cut runs only when
                        // attrs is non-empty, so it never applies to an empty string.
                        for (ItemKey key : attr) {
                            attrNameStr = attrNameStr.concat(key.value).concat (",");
                        }
                        selectedAttrnames = attrNameStr.substring(0,attrNameStr.length()-1);
                    }
                    if(buyNum > 0){
                    	if(!TextUtils.isEmpty(selectedAttrnames)){
                    		selectedAttrnames = selectedAttrnames.concat("  ");
                    	}
                    	selectedAttrnames = selectedAttrnames.concat(String.valueOf(buyNum)+resources.getString(R.string.num_numm));
                    }
                    StringBuilder stringBuilder = new StringBuilder(attrPrefix);
                    attrText.setText(stringBuilder.append("  ").append(selectedAttrnames).toString());
                }else{
                	attrText.setText(resources.getString(R.string.product_out_of_stock));
                }
            }
        }


        setupLabels();
        showSpecText();
        // These requests all report to the same productCallback. The favorite state is requested
        // only while autoRefresh is true.
        ApiRequests.fetchGoodsStock(activity, product.productId, productCallback);
        ApiRequests.fetchGoodsComments(getActivity(), product.productId, 0, 1, productCallback);
        ApiRequests.fetchCartItem(activity, "" + PreferenceStore.getCmsUserId(), product.productId, productCallback);//获取购物车中的商品
        if(autoRefresh){
            ApiRequests.fetchFavoriteState(activity, PreferenceStore.getCmsUserId(), product.productId, productCallback);
        }
        ApiRequests.getShopInfo(activity, product.shopId, productCallback);
        HomeRequester.getGoodsTopic(activity,product.shopId,product.seriesId,product.productId,productCallback);
        if(this.selectedGoods!=null){
        	RemoteApi.sendGoodsRecord(this.getActivity() ,"",this.detailPath + this.selectedGoods.goodsId,"ProductDetail", selectedGoods,null);
        	// The goods counts as unavailable when it is not on sale, or when it is not selectable
        	// and is the only goods in the series.
        	if(!this.selectedGoods.onSale || (!this.selectedGoods.selectable && this.product.goodsList.size()==1)){
            	this.showUnavailable();
            }else if(this.attrSelector.getVisibility() == View.VISIBLE) {
            	this.attrSelector.setGoodsList(this.product.goodsList);
            }
            if(TextUtils.isEmpty(product.discount)){
               titleView.setText(this.selectedGoods.name);
            }else{
                titleView.setText(Html.fromHtml(this.selectedGoods.name.concat(String.format(discountFormat, product.discount))));
            }
            // Add-to-cart is re-enabled only in this branch, where a goods is selected; the other
            // branch leaves it as initViews set it.
            addCartButton.setEnabled(true);
            favoriteBox.setEnabled(true);
            shareButton.setEnabled(true);
            shopButton.setEnabled(true);
            serviceButton.setEnabled(true);
        }else{
        	boolean onSale = (product.saleState == 4);
        	if(!onSale){
        		this.showUnavailable();
        	}
            if(TextUtils.isEmpty(this.product.discount)){
                titleView.setText(product.name);
            }else{
                titleView.setText(Html.fromHtml(product.name.concat(String.format(discountFormat, product.discount))));
            }
            favoriteBox.setEnabled(true);
            shareButton.setEnabled(true);
            shopButton.setEnabled(true);
            serviceButton.setEnabled(true);
        }

        if(defaultGoods != null){
        	// Types 3 and 4 start the countdown when the default goods has positive time left. A
        	// type 3 product with zero time and a group count of 0 or more gets a group-buy promo
        	// text with that count.
        	if (this.product.type==3) {
        		countdownMs = defaultGoods.countdown;
        		if(countdownMs > 0){
        			startCountdown();
        		}else if(countdownMs == 0 && defaultGoods.groupCount >= 0){
        			defaultGoods.promoText = "团购:"+String.format("已团%s件", Integer.valueOf(defaultGoods.groupCount));
        		}
        	}else if (this.product.type==4) {
        		countdownMs = defaultGoods.countdown;
        		if(countdownMs>0){
        			startCountdown();
        		}
        	}else{
                promoText.setText(defaultGoods.promoText);
                promoText.setVisibility(TextUtils.isEmpty(defaultGoods.promoText)?View.GONE:View.VISIBLE);
        	}
        	// This final visibility check overrides the one set for ordinary types. For types 3
        	// and 4 the promo view's text is not set here; only its visibility follows
        	// defaultGoods.promoText.
        	promoText.setVisibility(!TextUtils.isEmpty(defaultGoods.promoText)?View.VISIBLE:hidden);
        }
        this.refreshPrice();
    }

    private void startCountdown() {
        // The Handler is created on the thread of the first call and binds to that thread's
        // Looper. Every call posts the ticker once more.
        synchronized (lock) {
            if (handler == null) {
                handler = new Handler();
            }
            if (countdownTicker == null) {
                countdownTicker = new CountdownTicker(this);
            }
            handler.post(countdownTicker);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView that is still attached to an old parent is detached and returned without
        // being rebuilt. Any other case, including an earlier rootView with no parent, inflates
        // and binds the layout again.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_new_base_info, null, false);
            int count = rootView.getChildCount();
            for (int i=0; i<count; i++) {
                rootView.getChildAt(i).setOnTouchListener(touchListener);
            }
        	initViews();
           // The product request is skipped after recreation, when the series already came from
           // the bundle. The detail request runs every time the layout is built.
           if (savedInstanceState==null) {
        		loadGoodsById(this.product.productId);
            }
            initDetailCallback();
        	this.loadDetail(0);
        }

        return rootView;
    }

  	private View.OnClickListener pageClickListener = new OpenBigPicListener2(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0){//未登陆
			 if(resultCode==Activity.RESULT_CANCELED){//从登录页未登录返回
				 pendingAddCart = false;
	    	 }else{
                 if(this.pendingAddCart){
                	 goToConfirmOrder();
                 }
             }
	    }
		if(resultCode == Activity.RESULT_OK){
			if(requestCode==100){
               	//返回分享
				this.shareProduct();
            } else if(requestCode == 101){
            	//返回聊天
               	this.openChat();
			} else if(requestCode == 102){
				//返回收藏
            	ApiRequests.refreshFavoriteState(activity, ""+PreferenceStore.getCmsUserId(), product.productId, productCallback);
			} else if(requestCode == REQ_ATTR_SELECT && data != null){
				// The attribute screen returns the chosen goods, quantity, current attribute and
				// checked attributes; any of them may be null, and buyNum falls back to 1.
				selectedGoods = (GoodsDetail) data.getSerializableExtra("goods");
                buyNum = data.getIntExtra("buyNum", 1);
                currentAttr = (ItemKey) data.getSerializableExtra("currentAttr");
                checkedAttrs = (HashMap) data.getSerializableExtra("checkedAttrs");
                // With attributes but nothing chosen and a quantity of at most 1, the label goes
                // back to the default prompt with all attribute names. Otherwise it shows the
                // prefix plus the summary text returned in the "slectedAttr" extra.
                if(hasAttributes() && selectedGoods == null && currentAttr == null && buyNum<=1){
                	attrText.setText(attrDefault.concat(getAttrNames()));
                }else{
                	StringBuilder stringBuilder = new StringBuilder(attrPrefix);
            		attrText.setText(stringBuilder.append("  ").append(data.getStringExtra("slectedAttr")).toString());
            	}
            	// For products without attributes, or with exactly one goods, the label is
            	// overridden: out of stock when the chosen goods has none left, or the bare
            	// default prompt when no goods came back.
            	if(!hasAttributes()){
            		if(selectedGoods!=null){
           				if(selectedGoods.stock<=0){
           					attrText.setText(this.resources.getString(R.string.product_out_of_stock));
           				}
            		}else{
            			attrText.setText(this.attrDefault);
            		}
            	}else if (hasAttributes() && product.goodsList.size()==1) {
            		if(selectedGoods!=null){
            			if(selectedGoods.stock<=0){
            				attrText.setText(this.resources.getString(R.string.product_out_of_stock));
            			}
            		}else{
            			attrText.setText(this.attrDefault);
            		}
            	}
            	if(selectedGoods != null){
            		product.attrDesc = selectedGoods.attrDesc;
            		RemoteApi.sendGoodsRecord(this.getActivity() ,"",this.detailPath + this.selectedGoods.goodsId,"ProductDetail", selectedGoods,null);

            		// Same unavailability rule as in refreshDisplay, followed by enabling the
            		// action buttons and repricing for the new goods.
            		if(!selectedGoods.onSale || (!selectedGoods.selectable && product.goodsList.size()==1)){
                   		this.showUnavailable();
                   }
                   addCartButton.setEnabled(true);
                   favoriteBox.setEnabled(true);
                   shareButton.setEnabled(true);
                   shopButton.setEnabled(true);
                   serviceButton.setEnabled(true);
                   refreshPrice();
				}
			}
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_phone: {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.product_series_image: {
                GoodsSeries series = (GoodsSeries) v.getTag();
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("goods_series", series);
                startActivity(intent);
                break;
            }
            case R.id.praise_number: {
                // The tag is the product id set on this view in initViews.
                String tag = (String) v.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    startActivity(PraiseFriendActivity.newIntent(activity, tag, 40));
                }
                break;
            }
            case R.id.product_selection_info: {
                // Opens the attribute screen with the current selection state; the result comes
                // back under REQ_ATTR_SELECT.
                Intent intent = new Intent(activity, AttributeSelectionActivity.class);
                intent.putExtra("fromShoppingCart", fromShoppingCart);
                intent.putExtra("goods_series", product);
                if (!TextUtils.isEmpty(goodsId)) {
                    intent.putExtra("goodsId", goodsId);
                }
                if (selectedGoods != null) {
                    intent.putExtra("goods", selectedGoods);
                }
                if (currentAttr != null) {
                    intent.putExtra("currentAttr", currentAttr);
                }
                if (checkedAttrs != null) {
                    intent.putExtra("currentCheckedAttrs", checkedAttrs);
                }
                if (buyNum > 0) {
                    intent.putExtra("buyNum", buyNum);
                }
                startActivityForResult(intent, REQ_ATTR_SELECT);
                break;
            }
            case R.id.buy_now_button:
                // With no goods selected, buy-now opens the attribute screen instead of buying. A
                // presale goods with zero stock disables the button and reloads the series goods.
                // A quantity above stock shows a toast; for stock 2 and buyNum 3 nothing is
                // bought.
                attrSelector.reset();
                if (selectedGoods == null) {
                    Intent intent = new Intent(activity, AttributeSelectionActivity.class);
                    intent.putExtra("fromShoppingCart", fromShoppingCart);
                    intent.putExtra("goods_series", product);
                    if (!TextUtils.isEmpty(goodsId)) {
                        intent.putExtra("goodsId", goodsId);
                    }
                    if (currentAttr != null) {
                        intent.putExtra("currentAttr", currentAttr);
                    }
                    if (checkedAttrs != null) {
                        intent.putExtra("currentCheckedAttrs", checkedAttrs);
                    }
                    if (buyNum > 0) {
                        intent.putExtra("buyNum", buyNum);
                    }
                    startActivityForResult(intent, REQ_ATTR_SELECT);
                    break;
                }
                if (presale && selectedGoods.stock == 0) {
                    buyNowButton.setEnabled(false);
                    loadGoodsBySeries(product.productId);
                    break;
                }
                if (selectedGoods.stock < buyNum) {
                    ToastUtils.showResource(activity, 2131493840);
                    break;
                }
                pendingAddCart = true;
                // This checks PreferenceStore.getUserId, while favorite and share check
                // getCmsUserId. A logged-out user goes to login with code 0, and pendingAddCart
                // lets onActivityResult finish the purchase.
                if (PreferenceStore.getUserId() < 0) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("position", 100);
                    startActivityForResult(intent, 0);
                    break;
                }
                goToConfirmOrder();
                break;
            case R.id.add_cart_button:
                attrSelector.reset();
                if (selectedGoods == null) {
                    Intent intent = new Intent(activity, AttributeSelectionActivity.class);
                    intent.putExtra("fromShoppingCart", fromShoppingCart);
                    intent.putExtra("goods_series", product);
                    if (!TextUtils.isEmpty(goodsId)) {
                        intent.putExtra("goodsId", goodsId);
                    }
                    if (currentAttr != null) {
                        intent.putExtra("currentAttr", currentAttr);
                    }
                    if (checkedAttrs != null) {
                        intent.putExtra("currentCheckedAttrs", checkedAttrs);
                    }
                    if (buyNum > 0) {
                        intent.putExtra("buyNum", buyNum);
                    }
                    startActivityForResult(intent, REQ_ATTR_SELECT);
                    break;
                }
                // The cart image becomes visible before the stock check, so a tap that fails the
                // check still leaves it shown.
                cartImage.setVisibility(View.VISIBLE);
                if (selectedGoods.stock < buyNum) {
                    ToastUtils.showResource(activity, 2131493840);
                    break;
                }
                pendingAddCart = false;
                // Logged-out adds are written to the local car.txt file. Logged-in adds keep the
                // record in pendingCar and send the server request. The fly animation runs in both
                // cases.
                if (PreferenceStore.getUserId() < 0) {
                    addCartItem(false);
                } else {
                    addCartItem(true);
                    sendAddToCart(Long.valueOf(selectedGoods.goodsId).longValue(), buyNum, Long.valueOf(PreferenceStore.getUserId()).longValue());
                }
                startFlyAnimation();
                break;
            case R.id.product_shopping_cart: {
                if (fromShoppingCart) {
                    getActivity().finish();
                    break;
                }
                Intent intent = new Intent(activity, SubShoppingCartActivity.class);
                intent.putExtra("position", 5);
                intent.putExtra("fromGoods", true);
                startActivity(intent);
                break;
            }
            case R.id.new_favorite_box:
                toggleFavorite();
                break;
            case R.id.new_share_button: {
                shareButton.setEnabled(false);
                // The button is disabled and a runnable is posted for 3000 ms later, which blocks
                // rapid repeat taps. A logged-out user logs in first, and code 100 shares on OK.
                shareButton.postDelayed(new EnableViewRunnable2(this), 3000L);
                if (PreferenceStore.getCmsUserId() < 0) {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 100);
                    break;
                }
                shareProduct();
                break;
            }
            case R.id.new_shop_button: {
                // The cast requires the host activity to be ProductDetailActivity. When that
                // screen was opened from the shop, it finishes so the user returns there.
                if (((ProductDetailActivity) activity).fromShop > 0) {
                    activity.finish();
                    break;
                }
                Intent intent = new Intent(activity, ShopHomeRefreshActivity.class);
                intent.putExtra("shopId", product.shopId);
                startActivity(intent);
                break;
            }
            case R.id.new_service_button:
                // Chat is refused with a toast unless the product's sale state is 4.
                if (product != null && product.saleState != 4) {
                    ToastUtils.showText(activity, activity.getString(R.string.product_unavailable));
                    break;
                }
                openChat();
                break;
            default:
                // Friend views carry a FriendInfo tag. Another user's id opens their info page;
                // the current user's own id opens the personal home page.
                if (v.getTag() instanceof FriendInfo) {
                    FriendInfo tag = (FriendInfo) v.getTag();
                    if (tag != null && !TextUtils.isEmpty(tag.cmsId)) {
                        String myId = "" + PreferenceStore.getCmsUserId();
                        String cmsId = tag.cmsId;
                        if (!myId.equals(cmsId)) {
                            Intent intent = new Intent(activity, OtherInfopage.class);
                            intent.putExtra("name", tag.name);
                            intent.putExtra("userId", tag.userId);
                            intent.putExtra("faceUrl", tag.faceUrl);
                            intent.putExtra("cmsId", cmsId);
                            startActivity(intent);
                            break;
                        }
                        startActivity(new Intent(activity, PersonalHomePage.class));
                    }
                }
                break;
        }
    }

    private void loadDetail(int flag) {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        // The flag argument is not read; the request always uses detailCallback, so
        // initDetailCallback must have run.
        ApiRequests.fetchGoodsDetail(getActivity(), this.product.productId, detailCallback);
    }

    StringCallback credentialsCallback = new CredentialsCallback(this);

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache when the page leaves the foreground and closes the
        // analytics page timer.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this,"商品展示");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so product must be set by then. It fetches the first page of up to
        // 10 favorites and refreshes the cart count.
        ApiRequests.fetchFavoriteList(this.activity, PreferenceStore.getCmsUserId(), product.productId, 0, 10, productCallback);//传cmsuserId,商品id
        loadCartCount();//后台获取购物车的件数
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.fragmentPageStart(this,"商品展示");
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding product-detail requests and unposts the countdown so neither fires
        // into a destroyed fragment.
        ApiRequests.cancelRequests(RequestType.PRODUCT_DETAIL);
        if (countdownTicker != null && handler != null) {
            handler.removeCallbacks(countdownTicker);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only non-null values; onCreate reads them back under the same keys.
        if (product != null) {
            outState.putSerializable(KEY_PRODUCT_ITEM, product);
        }
        if (goodsId != null) {
            outState.putString(KEY_GOODS_ID, goodsId);
        }
    }

    final void loadCartCount() {
    	int handle = PreferenceStore.getUserId();
    	// Any id other than -1 asks the server for the count. An id below 0 also reads the offline
    	// file, so -1 uses only the file. If the file read returns null, cartCount keeps its
    	// earlier value.
    	if(handle!=-1){
    		ApiRequests.fetchCartCount(activity, Long.valueOf(handle), new CountCallback(this));
    	}

    	//未登陆从文件中获取购物车的件数
    	if(handle<0){
    		StringBuffer path = new StringBuffer();
    		path.append(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/");
        	offlineCars = (ArrayList) FileUtils2.readMessageList(path.toString(),"car.txt");
        	 if(offlineCars!=null){
    			cartCount = offlineCars.size();
    		}
    		// Zero or fewer items hide the badge, and more than 99 show "99+"; for 150 items the
    		// badge reads "99+".
    		if(cartCount<=0){
    			cartBadge.setVisibility(View.GONE);
    		}else{
    			cartBadge.setVisibility(View.VISIBLE);
    			if(cartCount>99){
    				cartBadge.setText("99+");
    			}else{
    				cartBadge.setText(String.valueOf(cartCount));
    			}
    		}
    	}
    }

    final void refreshCartBadge(){
    	// Shows the badge even when cartBadgeCount is 0, capping the text at "99+".
    	cartBadge.setVisibility(View.VISIBLE);
		if(cartBadgeCount>99){
			cartBadge.setText("99+");
		}else{
			cartBadge.setText(String.valueOf(cartBadgeCount));
		}
    }

	private boolean hasAttributes(){
		// Returns true as soon as any goods has a non-empty attrs list; the inner loop returns on
		// its first element.
		if(this.product.goodsList!=null){
			ArrayList<Template> templates = (ArrayList<Template>) this.product.goodsList;
			for(Template template : templates){
				ArrayList<ItemKey> keys = template.attrs;
				if(keys!=null&&keys.size()!=0){
					for (ItemKey key : keys) {
						return true;
					}
				}
			}
		}
		return false;
	}
	private String getAttrNames(){
		// Starts with two spaces and appends each distinct attribute name once, followed by a
		// space, in first-seen order. Two goods both with color and size give "  color size ". The
		// map serves only as a seen-set.
		String attr ="  ";
		if(this.product.goodsList!=null){
			ArrayList<Template> templates = (ArrayList<Template>) this.product.goodsList;
			HashMap<String, Integer> set = new HashMap<String, Integer>();
			for(Template template : templates){
				ArrayList<ItemKey> keys = template.attrs;
				if(keys!=null&&keys.size()!=0){
					for (ItemKey key : keys) {
						if(!set.containsKey(key.name)){
							attr = attr.concat(key.name).concat(" ");
							set.put(key.name, 0);
						}
					}
				}
			}
		}
		return attr;
	}
	public String[] getSortableLabels() {
		// Removes rank-7 items from labelList itself, which is also product.images, then builds
		// "url;title" strings. labelList must be non-null, which holds only after setupLabels ran
		// for a series with images.
		int size = removeHiddenItems(this.labelList);
		String[] labels = new String[size];
		for (int i=0; i< size; i++) {
			SortableItem label = (SortableItem) this.labelList.get(i);
			StringBuilder labelBuilder = new StringBuilder();
			labelBuilder.append(label.url).append(";").append(label.title);
			labels[i] = labelBuilder.toString();
		}
		return labels;
	}
	//分享商品
	private void shareProduct() {
		Post post = buildSharePost();//创建分享的商品，并初始化数据
		Analytics.recordShare(post);//记录分享日志
        Intent intent = new Intent(activity, ShareActivityNew1.class);
        // The web link is the configured share base followed by the product path and id.
        String webUrl = AppConfig.shareBaseUrl+"/#/product/"+post.info.productId;
        intent.putExtra("shareInfo", new ShareInfo("", post.info.title, webUrl, post.info.imageUrl,false,4));
        activity.startActivity(intent);
    }

	private Post buildSharePost() {
		Post post = new Post();
		post.type=1;
		post.targetId = product.productId;//商品id
		post.info = new ActivityInfo();
		post.info.type = 2;
		post.info.productId = product.productId;//商品id
		post.info.sellerId=product.sellerId;
		// Without a selected goods, both the price and the discount price fall back to
		// product.minPrice.
		post.info.price = DecimalUtils.formatMoney(selectedGoods==null?product.minPrice:selectedGoods.price);
		post.info.discountPrice = DecimalUtils.formatMoney(selectedGoods==null?product.minPrice:selectedGoods.discountPrice);
		post.info.title = product.name;
		// Sale state 4 is encoded as "1" and every other state as "0".
		post.info.onSale = (product.saleState == 4?"1":"0");
		if(labelList!=null&&labelList.size()>=1){
			post.info.imageUrl = ((SortableItem) this.labelList.get(0)).url;
		}
		return post;
	}

	//跳到确认订单页面
	private void goToConfirmOrder() {
		// Requires a non-null selectedGoods. The order screen receives one goods id and quantity
		// pair built by OrderUtils, with "add" set to false.
		Intent cart = new Intent(activity, ConfirmOrderActivity.class);
		cart.putExtra("IDS", OrderUtils.toJsonPair(selectedGoods.goodsId,buyNum));
		cart.putExtra("add",false);
		startActivity(cart);
	}
	private static String padTwoDigits(long num){
		// Values 0 to 9 get a leading zero: 5 becomes "05" and 12 stays "12". formatCountdown
		// passes only non-negative values.
		StringBuilder builder = new StringBuilder(num>9?"":"0");
		builder.append(num);
		return builder.toString();
	}
	/**
	 * 马上抢购剩余时间
	 */
	public String formatCountdown(long millionSeconds){
		// The divisors treat the argument as seconds. 90061 gives 1 day (86400), then 3661 left
		// gives 1 hour, 1 minute and 1 second, formatted as "01","01","01","01". Zero or negative
		// input returns an empty string.
		if(millionSeconds<=0) return "";
		long day = Math.abs(millionSeconds/(24*60*60));
		long hour = Math.abs((millionSeconds-day*24*60*60)/(60*60));
		long minutes = Math.abs((millionSeconds-day*24*60*60-hour*60*60)/60);
		long second = Math.abs((millionSeconds-day*24*60*60-hour*60*60-minutes*60));
		String dayStr = padTwoDigits(day);
		String hourStr = padTwoDigits(hour);
		String minuteStr = padTwoDigits(minutes);
		String secondStr = padTwoDigits(second);
		return String.format(this.resources.getString(R.string.product_countdown_format),dayStr,hourStr,minuteStr,secondStr);
	}
	private void showSpecText(){
		StringBuffer spec = new StringBuffer();
		if(this.product.specParams!=null){
			Iterator<Map.Entry<String, String>> iterator = this.product.specParams.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, String> entry = iterator.next();
				// Entries with an empty key or value are skipped; each kept entry becomes
				// "key:value;" on its own line, in the map's iteration order.
				if(!TextUtils.isEmpty(entry.getKey())&& !TextUtils.isEmpty(entry.getValue())){
					spec.append(String.format("%s:%s;\n", entry.getKey(),entry.getValue()));
				}
			}
			if(!TextUtils.isEmpty(spec.toString())){
				// Only the final newline is cut, so {a:1, b:2} yields "a:1;\nb:2;" with the last
				// semicolon kept.
				spec.replace(spec.lastIndexOf("\n"), spec.length(),"");
			}
		}
		// With no usable entries, specView keeps whatever text it already had.
		if(!TextUtils.isEmpty(spec.toString())){
			this.specView.setText(spec.toString());
		}
	}

	Button shareButton;
	private String discountFormat;
	private String priceRangeFormat;
	/**
	 * Holds the record built by addCartItem for a logged-in user; nothing here sends or clears it.
	 */
	private OrderRecord pendingCar;
    private void setPendingCar(OrderRecord car) {
       this.pendingCar = car;

    }
	//没登陆的话，将数据存到本地的文件中（购物车）
	private void addCartItem(boolean hasUserId){
		// Copies every field of the selected goods into a cart record, so selectedGoods must be
		// non-null. Its type feeds both type and itemType.
		OrderRecord car = new OrderRecord();
		car.goodsId = this.selectedGoods.goodsId;//商品id
		car.quantity = buyNum;//购买数量
		car.attrDesc = this.selectedGoods.attrDesc;
		car.spec = this.selectedGoods.spec;
		car.barcode = this.selectedGoods.barcode;
		car.unit = this.selectedGoods.unit;
		car.weight = this.selectedGoods.weight;
        car.name = this.selectedGoods.name;//商品名称
        car.stock = this.selectedGoods.stock;//库存
        car.skuCode = this.selectedGoods.skuCode;
        car.imageUrl = this.selectedGoods.imageUrl;
        car.selectable = this.selectedGoods.selectable;
        car.limit = this.selectedGoods.limit;
        car.productId = product.productId;
        car.price = this.selectedGoods.price;
        car.discountPrice = this.selectedGoods.discountPrice;
		car.type = this.selectedGoods.type;
		car.itemType = this.selectedGoods.type;
		car.groupPrice = this.selectedGoods.groupPrice;
		car.attrs = this.selectedGoods.attrs;
		car.marketPrice = this.selectedGoods.marketPrice;
        if(hasUserId){
        	this.setPendingCar(car);
        }else{
            // The record is appended to the file first. The in-memory offlineCars list is not
            // updated, which is why the count logic below compares against it and lastOfflineCar.
            FileUtils2.appendChatMessage(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt", car);
            // With records already loaded, the count rises only for a goods id that is neither in
            // the loaded list nor equal to the previous add. For a loaded [A,B], adding C gives 3,
            // and adding C again keeps 3.
            if(this.offlineCars != null && this.offlineCars.size() > 0){
            	boolean flag = false;
            	for (Object object : this.offlineCars) {
            		OrderRecord offlineCar = (OrderRecord) object;
            	    flag = car.goodsId.equals(offlineCar.goodsId) || flag;
            	}
            	if (!flag) {
            		if(this.lastOfflineCar == null || (this.lastOfflineCar !=null && !this.lastOfflineCar.goodsId.equals(car.goodsId) )){
            			cartCount++;
            		}
				}

            }else{
            	// With nothing loaded yet, the file, which now holds the new record, is read back
            	// and counted.
            	StringBuffer path = new StringBuffer();
            	path.append(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/");
            	this.offlineCars = (ArrayList) FileUtils2.readMessageList(path.toString(),"car.txt");
            	cartCount = this.offlineCars.size();
            }
            if(cartCount==0){
                cartBadge.setVisibility(View.GONE);
            }else{
                cartBadge.setVisibility(View.VISIBLE);
                if(cartCount>99){
                	cartBadge.setText("99+");
                }else{
                	cartBadge.setText(String.valueOf(cartCount));
                }
            }
            lastOfflineCar = car;
        }
	}
	void sendAddToCart(long goodsId,int num,long userId){
		AsyncHttpClient client = new AsyncHttpClient();
		String json = ApiRequestBuilder.addCart(goodsId, num, userId);
		// The id of the latest add-to-cart request is kept in lastRequestId before the post; the
		// response goes to httpHandler.
		lastRequestId = client.createRequestId();
		client.post(json, httpHandler);
	}
	String lastRequestId;

	/**
	 * 加入购物车请求的回调
	 */
    private JsonResponseHandler httpHandler = new FragmentResponseHandler(this);

}
