/*
 * Lets the user pick SKU attributes and a quantity for a goods series passed in by Intent, shows
 * the matching price and image, and then adds the chosen SKU to the cart or goes on to order
 * confirmation. onCreate reads the extras and builds the views; refreshPriceView then fills the
 * AttrSelector1, which reports changes through AttributeSelectionCallback, and refreshDisplay
 * reapplies price, button state and image from the current goods field. A user id below zero means
 * cart records are appended to a local file and the badge counts that file; otherwise a network
 * add-to-cart is sent and the server cart count is requested. finish returns the current
 * selection, quantity and summary text to the caller with RESULT_OK.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.ProductBaseInfoFragment3;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringCallback;
import com.quarivo.f2c.view.AttrSelector1;
import com.quarivo.f2c.view.TimerImageView;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttributeSelectionActivity extends Activity implements View.OnClickListener {

    /**
     * Set in the constructor and attached in onCreate to every direct child of the root view.
     */
    View.OnTouchListener touchListener;
    private TimerImageView productImage;
    private TextView oldPriceView;
    private TextView priceView;
    private TextView unavailableText;

    private ViewGroup contentRoot;

    public View infoPanel;
    private Button buyNowButton;

    public ImageView cartImage;
    AttrSelector1 attrSelector;
    Button addCartButton;

    /**
     * The fully selected SKU, or null while the selection is incomplete; both purchase buttons in
     * onClick do nothing while it is null.
     */
    com.quarivo.f2c.mould.types.GoodsDetail goods = null;
    com.quarivo.f2c.mould.types.ItemKey currentAttr = null;
    /**
     * Attribute choices restored from the "currentCheckedAttrs" extra and handed to the selector
     * so that a returning user sees the earlier state.
     */
    private HashMap checkedAttrs = null;
    /**
     * When true, the cart icon closes this screen instead of opening the cart screen.
     */
    private boolean fromShoppingCart = false;

    private GoodsSeries goodsSeries;
    private String goodsId = "";

    private String priceFormat;
    private String priceRangeFormat;

    /**
     * Drives the badge text in refreshCartBadge, where values above 99 are shown as "99+".
     */
    int cartCount = 0;
    private Resources resources;

    /**
     * Local cart state for users with no user id: the records read from car.txt, their count and
     * the last record added on this screen.
     */
    private int offlineCount = 0;
    private List offlineCars;
    private OrderRecord lastOfflineCar;

    public View actionPanel;
    private String titlePrefix;
    String defaultLabel;
    public ImageView flyImage;
    int flyImageTop, cartImageWidth;

    AnimationSet clickAnimation, cartFlyAnimation;
    TextView cartBadge;

    /**
     * Record built for a server add-to-cart, kept while the request runs.
     */
    private OrderRecord pendingCar;
    String requestId;

    private JsonResponseHandler requestCallback;

    TextView attrText;

    /**
     * Set by the buy-now button so that onActivityResult knows to continue to order confirmation
     * after a login returns.
     */
    private boolean loginPending;

    /**
     * The listeners are created here because each one takes this activity as its argument.
     */
    public AttributeSelectionActivity() {
        touchListener = new HideKeyboardOnTouchListener(this);
        requestCallback = new SessionResponseHandler(this);
        loginPending = false;
        resultListener = new UserInputCallback(this);
    }

    /**
     * Shows a price range when the series has a real maximum above its minimum, for example min 10
     * and max 25 gives the range format filled with both amounts; a maximum of 0, or one equal to
     * the minimum, shows only the minimum.
     */
    private void refreshPriceView() {
        oldPriceView.setVisibility(View.GONE);
        double maxPrice = goodsSeries.maxPrice;
        double minPrice = goodsSeries.minPrice;

        if (maxPrice != 0.0D && maxPrice > minPrice)
            priceView.setText(String.format(priceRangeFormat,
                    DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(minPrice)), DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(maxPrice))));
        else
            priceView.setText(String.format(priceFormat,
                DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(minPrice))));

        // Resetting to anti-alias only removes any strike-through left from a promotion display.
        priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

        // Only goodsStatus 4 keeps the purchase area; any other status hides it through
        // showUnavailable.
        boolean isOnsale = goodsSeries.goodsStatus == 4;
        if (!isOnsale || !isOnsale && goodsSeries.skuList.size() == 1)
            showUnavailable();
        else {
            // The selector is seeded with the most specific state available: a selected SKU, then
            // a current attribute, then just the SKU list.
            if (goods != null)
                attrSelector.setGoodsWithCheckedAttrs(goodsSeries.skuList, goods, checkedAttrs);
            else if (currentAttr != null)
                attrSelector.setGoodsListWithAttr(goodsSeries.skuList, currentAttr, checkedAttrs);
            else
                attrSelector.setGoodsList(goodsSeries.skuList);
            // With no attributes to choose there is nothing to wait for, so both buttons are
            // enabled at once instead of waiting for the selector callback.
            if (attrSelector.getAttrsNumber() == 0) {
                buyNowButton.setEnabled(true);
                addCartButton.setEnabled(true);
            }
            // The static purchaseLocked flag overrides every other reason to enable add-to-cart.
            if (ProductBaseInfoFragment3.purchaseLocked)
                addCartButton.setEnabled(false);
        }
        refreshDisplay();
    }

    private void setPendingCar(com.quarivo.f2c.mould.types.OrderRecord orderRecord)
    {
        pendingCar = orderRecord;
    }

    /**
     * Copies the selected SKU and the series info into an OrderRecord; flag false stores it
     * locally for a user with no user id, and flag true only keeps it as pendingCar for the server
     * request sent by onClick.
     */
    private void addCartItem(boolean flag) {
        com.quarivo.f2c.mould.types.OrderRecord orderRecord = new com.quarivo.f2c.mould.types.OrderRecord();
        orderRecord.goodsId = goods.skuGoodsId;
        orderRecord.quantity = attrSelector.getNumber();
        orderRecord.goodsName = goods.spuName;
        orderRecord.imageUrl = goods.skuImageUrl;
        orderRecord.brand = goods.spuBrandName;
        orderRecord.shopName = goods.spuShopName;
        orderRecord.shopId = goods.spuShopId;
        orderRecord.skuCode = goods.skuCode;
        orderRecord.stock = goods.inventory;
        orderRecord.categoryId = goods.spuCategoryId;
        orderRecord.spec = goods.spec;
        orderRecord.color = goods.color;
        orderRecord.size = goods.size;
        orderRecord.seriesInfo = goodsSeries.seriesInfo;
        orderRecord.price = goods.skuPrice;
        orderRecord.promotionPrice = goods.skuPromotionPrice;
        orderRecord.skuId = goods.skuId;
        orderRecord.originalSkuId = goods.skuId;
        orderRecord.taxRate = goods.taxRate;
        orderRecord.attrItems = goods.skuAttributes;
        orderRecord.inventoryStatus = goods.inventoryStatus;

        if (!flag) {
            // The record is appended to car.txt under offLineCarData in external storage before
            // the badge count is worked out.
            FileUtils2.appendChatMessage((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt", orderRecord);
            if (offlineCars != null && offlineCars.size() > 0) {
                boolean flag1 = false;
                com.quarivo.f2c.mould.types.OrderRecord orderRecord1;
                // Walks every cached record, and flag1 ends true if any of them has the same
                // goodsId as the new record.
                for (Iterator iterator = offlineCars.iterator(); iterator.hasNext(); flag1 = orderRecord.goodsId.equals(orderRecord1.goodsId) || flag1)
                    orderRecord1 = (com.quarivo.f2c.mould.types.OrderRecord) iterator.next();

                // The count rises only for a goodsId that is not in the cached list and differs
                // from the last one added here; adding the same SKU twice in a row therefore
                // counts once.
                if (!flag1 && (lastOfflineCar == null || lastOfflineCar != null && !lastOfflineCar.goodsId.equals(orderRecord.goodsId)))
                    offlineCount++;
            } else {
                // With no cached list, the file is read again; it already holds the record just
                // appended, so its size is the new count.
                offlineCars = (ArrayList) FileUtils2.readMessageList((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt");
                offlineCount = offlineCars == null ? 0 : offlineCars.size();
            }
            if (offlineCount == 0)
                cartBadge.setVisibility(View.GONE);
            else {
                cartBadge.setVisibility(View.VISIBLE);
                if (cartCount > 99)
                    cartBadge.setText("99+");
                else
                    cartBadge.setText(String.valueOf(offlineCount));
            }
            // Remembered so that the next tap on the same SKU does not raise the count again.
            lastOfflineCar = orderRecord;
        } else {
            setPendingCar(orderRecord);
        }
    }

    /**
     * Hides the whole purchase area and detaches both button listeners, so the buttons cannot act
     * even if they become visible again.
     */
    private void showUnavailable() {
        unavailableText.setVisibility(View.VISIBLE);
        cartImage.setVisibility(View.GONE);
        addCartButton.setVisibility(View.GONE);
        buyNowButton.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        actionPanel.setVisibility(View.GONE);
        attrSelector.setVisibility(View.GONE);
        buyNowButton.setOnClickListener(null);
        addCartButton.setOnClickListener(null);
    }

    /**
     * Needs resources and goodsSeries already set by onCreate, because the label logic calls
     * hasAttributes and getAttrNames on the series.
     */
    private void initViews() {
        titlePrefix = resources.getString(R.string.selected_attribute);
        defaultLabel = resources.getString(R.string.optional_attribute);
        contentRoot.findViewById(R.id.control_backbtn).setOnClickListener(new FinishOnBackClickListener(this));
        productImage = (TimerImageView) contentRoot.findViewById(R.id.product_image);
        oldPriceView = (TextView) contentRoot.findViewById(R.id.price);
        priceView = (TextView) contentRoot.findViewById(R.id.price2);
        attrText = (TextView) contentRoot.findViewById(R.id.attrs);
        attrSelector = (AttrSelector1) contentRoot.findViewById(R.id.attrSelector);

        // The quantity starts from the "buyNum" extra, or 1 when it is absent.
        attrSelector.setNumber(getIntent().getIntExtra("buyNum", 1));
        // The summary is shown when there is nothing to choose, a choice was restored, or the
        // quantity was changed; otherwise the prompt label is followed by the attribute names to
        // pick.
        if (!hasAttributes() || goods != null || currentAttr != null
                || attrSelector.getNumber() > 1)
            updateSummaryText();
        else
            attrText.setText(defaultLabel.concat(getAttrNames()));

        cartBadge = (TextView) contentRoot.findViewById(R.id.cartbadge);
        cartBadge.setVisibility(View.GONE);
        flyImage = (ImageView) contentRoot.findViewById(R.id.flyImage);
        flyImage.setVisibility(View.INVISIBLE);
        cartImage = (ImageView) contentRoot.findViewById(R.id.cart);
        cartImage.setOnClickListener(this);

        unavailableText = (TextView) contentRoot.findViewById(R.id.cantbebought);
        addCartButton = (Button) contentRoot.findViewById(R.id.cart2);
        buyNowButton = (Button) contentRoot.findViewById(R.id.buy_now);
        infoPanel = contentRoot.findViewById(R.id.panelAttrSelection);
        actionPanel = contentRoot.findViewById(R.id.relativeCart);

        addCartButton.setOnClickListener(this);
        // Both buttons start disabled and are enabled later by refreshPriceView, refreshDisplay or
        // the selector callback.
        buyNowButton.setEnabled(false);
        addCartButton.setEnabled(false);

        buyNowButton.setTextColor(buyNowButton.isEnabled() ? resources
                .getColor(R.color.product_text_top) : resources
                .getColor(R.color.product_text));
        addCartButton.setTextColor(addCartButton.isEnabled() ? resources
                .getColor(R.color.product_text_top) : resources
                .getColor(R.color.product_text));

        buyNowButton.setOnClickListener(this);

        attrSelector.setOnAttrChangeListener(new AttributeSelectionCallback(this));
        loadCartCount();
    }

    /**
     * Joins the selector's attribute text and the quantity with two spaces, for example "Red L"
     * and 2 give "Red L  2" plus the quantity unit string; an empty attribute text gives only the
     * number and unit.
     */
    private String getAttrSummary() {
        String summary = attrSelector.getAttrStr();
        if (attrSelector.getNumber() > 0) {
            if (!TextUtils.isEmpty(summary))
                summary = summary.concat("  ");
            summary = summary.concat(String.valueOf(attrSelector.getNumber())).concat(resources.getString(R.string.goods_quantity));
        }
        return summary;
    }

    /**
     * Puts the selected-attribute title before the summary, separated by two spaces.
     */
    final void updateSummaryText() {
        String summary = getAttrSummary();
        StringBuilder stringbuilder = new StringBuilder(titlePrefix);
        stringbuilder.append("  ").append(summary);
        attrText.setText(stringbuilder.toString());
    }

    final void refreshCartBadge() {
        cartBadge.setVisibility(View.VISIBLE);
        if (cartCount > 99)
            cartBadge.setText("99+");
        else
            cartBadge.setText(String.valueOf(cartCount));
    }

    /**
     * A user id of -1 skips the server count request; any negative id also loads the local car.txt
     * list and shows its size on the badge, or hides the badge when it is empty.
     */
    final void loadCartCount() {
        int userId = PreferenceStore.getUserId();
        if (userId != -1)
            ApiRequests.getCartGoodsCount(this, Long.valueOf(userId).longValue(), new ParseCountCallback(this));
        if (userId < 0) {
            offlineCars = (ArrayList) FileUtils2.readMessageList((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt");
            if (offlineCars != null)
                offlineCount = offlineCars.size();
            if (offlineCount <= 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setVisibility(View.VISIBLE);
                if (cartCount > 99)
                    cartBadge.setText("99+");
                else
                    cartBadge.setText(String.valueOf(offlineCount));
            }
        }
    }



    /**
     * Applied after every selection change: it sets price, stock-based button state, the product
     * image and button colours from the current goods field.
     */
    final void refreshDisplay() {
        boolean isOnsale = goodsSeries.goodsStatus == 4;

        // Outside goodsStatus 4 the price area shows the outdated text and the selector is hidden.
        if (!isOnsale) {
            oldPriceView.setText(R.string.product_outdated);
            if (!isOnsale)
                attrSelector.setVisibility(View.GONE);
        }
        else {
            if (goods != null) {
                double promotionPrice = goods.skuPromotionPrice;
                priceView.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(goods.skuPrice))));

                // A nonzero promotion price below the SKU price is shown in oldPriceView while the
                // regular price is struck through, for example price 100 and promotion 80 shows 80
                // beside a struck 100.
                if (promotionPrice != 0.0D && promotionPrice < goods.skuPrice) {
                    oldPriceView.setVisibility(View.VISIBLE);
                    oldPriceView.setText(String.format(priceFormat, DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(promotionPrice))));
                    priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldPriceView.setVisibility(View.GONE);
                    priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                }

                // Zero inventory disables both buttons, and purchaseLocked again wins for
                // add-to-cart.
                addCartButton.setEnabled(goods.inventory > 0);
                if (ProductBaseInfoFragment3.purchaseLocked)
                    addCartButton.setEnabled(false);

                buyNowButton.setEnabled(goods.inventory > 0);
            }
            // purchaseStatus 4 or the lock disables add-to-cart even when no SKU is selected.
            if (goodsSeries.purchaseStatus == 4 || ProductBaseInfoFragment3.purchaseLocked)
                addCartButton.setEnabled(false);
        }
        boolean flag = false;
        // The image comes from the first SKU attribute that has an imgUrl; the first series image
        // is used only when none has one.
        if (goods != null && goods.skuAttributes != null && goods.skuAttributes.size() > 0) {
            for (Iterator iterator = goods.skuAttributes.iterator(); iterator.hasNext(); ) {
                com.quarivo.f2c.mould.types.ItemKey itemKey1 = (com.quarivo.f2c.mould.types.ItemKey) iterator.next();
                if (!TextUtils.isEmpty(itemKey1.imgUrl)) {
                    ImageLoaderHelper.displayImage(itemKey1.imgUrl, productImage);
                    flag = true;
                    break;
                }
            }
        }
        if (!flag && goodsSeries.spuImages != null && goodsSeries.spuImages.size() > 0)
            ImageLoaderHelper.displayImage(((com.quarivo.f2c.mould.types.SortableItem) goodsSeries.spuImages.get(0)).url, productImage);

        // Text colour follows each button's enabled state so that disabled buttons look inactive.
        buyNowButton.setTextColor(buyNowButton.isEnabled() ? resources.getColor(R.color.product_text_top)
                : resources.getColor(R.color.product_text));
        addCartButton.setTextColor(addCartButton.isEnabled() ? resources.getColor(R.color.product_text_top)
                : resources.getColor(R.color.product_text));

        // The lock forces the inactive colour on add-to-cart regardless of its enabled state.
        if (ProductBaseInfoFragment3.purchaseLocked) {
            addCartButton.setTextColor(resources.getColor(R.color.product_text));
        }
    }

    /**
     * Measures the cart icon top and the fly image top in screen coordinates, then starts a 400 ms
     * pulse on the fly image (scale to 1.4 and back, the second half offset by 200 ms);
     * ChainAnimationListener receives its events.
     */
    private void startFlyAnimation() {
        int width = ScreenInfo.screenWidth;
        Rect myRect = new Rect();
        cartImage.getGlobalVisibleRect(myRect);

        int to_y = myRect.top;
        myRect = new Rect();
        flyImage.getGlobalVisibleRect(myRect);

        flyImageTop = myRect.top;
        cartImageWidth = cartImage.getWidth();
        cartFlyAnimation = new AnimationSet(false);
        clickAnimation = new AnimationSet(false);

        ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleanimation.setDuration(200L);
        ScaleAnimation scaleanimation1 = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleanimation1.setStartOffset(200L);
        scaleanimation1.setDuration(200L);
        clickAnimation.addAnimation(scaleanimation);
        clickAnimation.addAnimation(scaleanimation1);
        clickAnimation.setAnimationListener(new ChainAnimationListener(this));
        flyImage.startAnimation(clickAnimation);
        OvershootInterpolator overshootinterpolator = new OvershootInterpolator();
        // Integer arithmetic: for a 1080 px screen and an 80 px cart icon, 540 - 100 gives a
        // horizontal shift of 440 px.
        float to_x = width / 2 - cartImageWidth * 5 / 4;
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, to_x, 0.0F, 0.0F);
        translateanimation.setInterpolator(overshootinterpolator);
        // The second setInterpolator call replaces the first, so the horizontal move runs
        // linearly.
        translateanimation.setInterpolator(new LinearInterpolator());

        // The vertical shift is the distance from the fly image's top to the cart icon's top.
        TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, to_y - flyImageTop);
        translateanimation1.setInterpolator(overshootinterpolator);
        AnticipateInterpolator anticipateinterpolator = new AnticipateInterpolator();
        translateanimation1.setInterpolator(anticipateinterpolator);

        ScaleAnimation scaleanimation2 = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        cartFlyAnimation.addAnimation(scaleanimation2);
        cartFlyAnimation.addAnimation(translateanimation1);
        cartFlyAnimation.addAnimation(translateanimation);
        // The 700 ms set on the AnimationSet applies to all three child animations; the set is
        // only prepared here and gets HideThenSlideListener.
        cartFlyAnimation.setDuration(700L);
        cartFlyAnimation.setAnimationListener(new HideThenSlideListener(this));
    }

    /**
     * Passes the SKU goods id and quantity as the "IDS" pair, with "add" false.
     */
    private void goToConfirmOrder() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("IDS", OrderUtils.toJsonPair(goods.skuGoodsId, attrSelector.getNumber()));
        intent.putExtra("add", false);
        startActivity(intent);
    }

    /**
     * Returns true as soon as any SKU has a non-empty attribute list; a null SKU list gives false.
     */
    final boolean hasAttributes() {
        boolean flag = false;
        if (goodsSeries.skuList == null)
            return flag;
        for (Iterator iterator = goodsSeries.skuList.iterator(); iterator.hasNext();) {
            com.quarivo.f2c.mould.types.GoodsDetail template = (com.quarivo.f2c.mould.types.GoodsDetail) iterator.next();
            if (template.skuAttributes == null || template.skuAttributes.size() == 0)
                continue;
            for (Iterator iterator1 = template.skuAttributes.iterator(); iterator1.hasNext();) {
                iterator1.next();
                flag = true;
                break;
            }
            if (flag)
                return flag;
        }
        return flag;
    }

    /**
     * Collects each distinct attribute shopId across all SKUs, starting with two spaces and adding
     * a space after each; for example Color and Size across several SKUs give "  Color Size ".
     */
    final String getAttrNames() {
        String attrNames = "  ";
        if (goodsSeries.skuList == null)
            return attrNames;
        HashMap hashmap = new HashMap();
        for (Iterator iterator = goodsSeries.skuList.iterator(); iterator.hasNext();) {
            com.quarivo.f2c.mould.types.GoodsDetail template = (com.quarivo.f2c.mould.types.GoodsDetail) iterator.next();
            if (template.skuAttributes == null || template.skuAttributes.size() == 0)
                continue;
            for (Iterator iterator1 = template.skuAttributes.iterator(); iterator1.hasNext();) {
                com.quarivo.f2c.mould.types.ItemKey itemkey = (com.quarivo.f2c.mould.types.ItemKey) iterator1.next();
                if (hashmap.containsKey(itemkey.shopId))
                    continue;
                attrNames = attrNames.concat(itemkey.shopId).concat(" ");
                hashmap.put(itemkey.shopId, Integer.valueOf(0));
            }
        }
        return attrNames;
    }

    StringCallback resultListener;

    /**
     * A new client is made for each call; its request id is stored in requestId, and the response
     * goes to requestCallback.
     */
    void sendAddToCart(long goodsId, int number, long userId) {
        AsyncHttpClient httpclient2 = new AsyncHttpClient();
        String url = ApiRequestBuilder.addCart(goodsId, number, userId);
        requestId = httpclient2.createRequestId();
        httpclient2.request(url, requestCallback);
    }

    /**
     * Sends the selector's current SKU, attribute and checked map back only when present, plus
     * quantity and summary, so the calling screen can restore the choice.
     */
    @Override
    public void finish() {
        com.quarivo.f2c.mould.types.Template template = attrSelector.getGoods();
        com.quarivo.f2c.mould.types.ItemKey itemKey = attrSelector.getCurrentAttr();
        HashMap hm = attrSelector.getCheckedAttrs();
        Intent intent = new Intent();
        if (template != null)
            intent.putExtra("goods", template);
        if (itemKey != null)
            intent.putExtra("currentAttr", itemKey);
        if (hm != null && hm.size() > 0)
            intent.putExtra("checkedAttrs", hm);


        intent.putExtra("buyNum", attrSelector.getNumber());
        intent.putExtra("slectedAttr", getAttrSummary());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Request code 0 is the login started by buy-now: a cancel clears loginPending, and any other
     * result continues to confirmation if the flag is still set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0)
            if (resultCode == Activity.RESULT_CANCELED)
                loginPending = false;
            else
            if (loginPending)
                goToConfirmOrder();
    }

    /**
     * Both purchase buttons check the typed quantity against SKU inventory and show an
     * out-of-stock toast instead of acting when it is too high.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_now:
                if (goods == null)
                    return;
                attrSelector.clearNumberFocus();
                if (goods.inventory < attrSelector.getNumber())
                    ToastUtils.show(this, R.string.goods_outofstore);
                else {
                    // The flag is raised before login is launched so that onActivityResult can
                    // finish the purchase.
                    loginPending = true;
                    if (PreferenceStore.getUserId() < 0) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("position", 100);
                        startActivityForResult(intent, 0);
                    } else {
                        goToConfirmOrder();
                    }
                }
                break;
            case R.id.cart2:
                if (goods == null)
                    return;
                // The fly image is made visible before the stock check and the animation.
                flyImage.setVisibility(View.VISIBLE);
                attrSelector.clearNumberFocus();
                if (goods.inventory < attrSelector.getNumber())
                    ToastUtils.show(this, R.string.goods_outofstore);
                else {
                    loginPending = false;
                    // A negative user id stores the item locally; otherwise the record is kept and
                    // a server request is sent, and in both cases the animation then runs.
                    if (PreferenceStore.getUserId() < 0) {
                        addCartItem(false);
                    } else {
                        addCartItem(true);
                        sendAddToCart(Long.valueOf(goods.skuGoodsId).longValue(), attrSelector.getNumber(),
                                Long.valueOf(PreferenceStore.getUserId()).longValue());
                    }
                    startFlyAnimation();
                }
                break;
            case R.id.cart:
                // When opened from the shopping cart, closing this screen returns there instead of
                // opening a second cart screen.
                if (fromShoppingCart) {
                    finish();
                    break;
                }
                Intent cartIntent = new Intent(this, SubShoppingCartActivity.class);
                cartIntent.putExtra("position", 5);
                cartIntent.putExtra("fromGoods", true);
                startActivity(cartIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_attribute_selection);
        resources = getResources();
        // The price formats are loaded before refreshPriceView, which uses them.
        priceFormat = resources.getString(R.string.goods_price);
        priceRangeFormat = resources.getString(R.string.goods_price_range);

        Intent intent = getIntent();
        if (intent.hasExtra("fromShoppingCart"))
            fromShoppingCart = intent.getBooleanExtra("fromShoppingCart", false);
        goodsSeries = (GoodsSeries)intent.getSerializableExtra("goods_series");
        goodsId = intent.getStringExtra("goodsId");
        goods = (com.quarivo.f2c.mould.types.GoodsDetail)intent.getSerializableExtra("goods");
        currentAttr = (com.quarivo.f2c.mould.types.ItemKey)intent.getSerializableExtra("currentAttr");
        checkedAttrs = (HashMap)intent.getSerializableExtra("currentCheckedAttrs");

        contentRoot = (ViewGroup) findViewById(R.id.root);
        int count = contentRoot.getChildCount();
        // Only direct children of the root get the touch listener; deeper views are not given it.
        for (int i = 0; i < count; i++) {
            View view1 = contentRoot.getChildAt(i);
            view1.setOnTouchListener(touchListener);
        }
        // initViews must run before refreshPriceView, which uses the views and selector it
        // creates.
        initViews();
        refreshPriceView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The in-memory image cache is cleared and the analytics page is closed on every pause.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "选择属性页");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the image disk cache and opens the analytics page for this screen.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "选择属性页");
        AnalyticsHelper.initialize(this);
    }

}
