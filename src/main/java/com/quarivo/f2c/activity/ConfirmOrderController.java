/*
 * Runs a confirm-order screen for its host activity. It keeps the loaded list of shops, their
 * freight groups and their goods, turns them into adapter rows backed by TreeNode items, works out
 * shop, shipping and payable totals, and submits the order. attach must run first, because most
 * binders rely on the activity, inflater and formats it sets. Address changes lead through
 * loadOrderList to onOrderLoaded, which stores shopList and rebuilds the rows. Submitting goes
 * from submitOrderRequest through buildOrderJson to ApiRequests.submitOrder, and the reply is
 * handled in submitOrder. The static intentExtras holds the chosen address for every instance.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.common.UploadException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarivo.f2c.json.JsonWriter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.PriceUtils;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ConfirmOrderController implements TextView.OnEditorActionListener, com.quarivo.f2c.view.NodeClickListener {
    /**
     * Address bundle from the address screen. Because it is static, every instance shares it.
     * getAddressId, getCityId, getConsignee and bindAddress read keys such as id, city_id and
     * consignee from it, and release sets it back to null.
     */
    public static Bundle intentExtras;
    /**
     * When true, onAddressSelected also copies the chosen id into pendingPayload so
     * resumePendingOrder can reload the order list for it later.
     */
    public static boolean editMode;
    /**
     * Goods row built most recently by createItemView. writeOrderBody scans its direct children
     * for ShopFreight tags to collect the typed shop messages.
     */
    private ViewGroup goodsContainer;
    /**
     * Shop total TextViews, each tagged with its ShopFreight, so refreshPriceViews can rebind
     * them. Every buildShopViews call replaces it with a new empty list.
     */
    private ArrayList priceViews;
    private ActionMarker navigator;
    /**
     * When false, loadOrderList sends 0 instead of the stored user id, and submitOrder skips
     * requestGoodsPrices.
     */
    public boolean loggedIn;
    private Dialog confirmDialog;
    /**
     * Id passed to onAddressSelected; onAddressResult reloads the order list with it. getAddressId
     * reads intentExtras instead of this field.
     */
    String addressId;
    private View addressView;
    /**
     * Saved order reply. When it is set, submitCardBinding resubmits it with height set to 0
     * instead of sending a new request.
     */
    com.quarivo.f2c.mould.types.ItemInfo payItem;
    com.quarivo.f2c.view.LoadingDialog loadingDialog;
    /**
     * Order data stored by onOrderLoaded. Elements are ShopFreight, each holding ChartData groups
     * with freightOptions and a goodsList of OrderRecord. It is null until loaded, and every total
     * and builder here treats null as no goods.
     */
    private List shopList;
    private double goodsTotal = 0d;
    private double discountTotal = 0d;
    private double couponTotal = 0d;
    private BaseAdapter adapter;
    /**
     * Flat list of TreeNode rows behind the adapter. getView, getItemId, buildItemView and
     * toggleItem all index into it.
     */
    private ArrayList items = new ArrayList();
    /**
     * Last failure text shown by submitOrder and the time it was shown, used to limit how often
     * the same text repeats.
     */
    private String lastToast;
    private long lastToastTime;
    boolean isValid = false;
    boolean isLocked;
    private boolean isInvoice = false;
    /**
     * Coupon and gift-card result. promotionDesc and goodsDesc go into the order JSON, payAmount
     * and promotionAmount are subtracted in calcPayTotal, and the footer labels read its values.
     */
    private com.quarivo.f2c.mould.types.PriceCalculator pricing;
    private double shippingTotal = 0d;
    private DisplayImageOptions imageLoader;
    /**
     * Footer built for view type 2. updateDiscountSummary and updateShippingCost do nothing while
     * it is null.
     */
    private View summaryView;
    private int selectedIndex = -1;
    private View focusedView;
    /**
     * Price text of the summary last bound with goodsSummary true; refreshTotalPrice writes the
     * payable total into it.
     */
    private TextView totalPriceView;
    private LayoutInflater inflater;
    private EditText noteInput;
    private EditText contactInput;
    /**
     * Receives onToggle(true) after a successful submit and onToggle(false) when a failure message
     * is actually shown.
     */
    ToggleCallback listener;
    /**
     * Format from R.string.promotion_fmt, loaded in attach; bindGoodsItem fills it with a rule's
     * volume and length.
     */
    private String priceFormat;
    Activity activity;
    private ConfirmOrderClickListener clickListener;
    int pageIndex = 1;
    /**
     * Set to true by onOrderLoaded when any goods item has a non-zero bondedId, and sent to
     * PayActivity as isBonded. The code here only ever sets it to true.
     */
    private boolean isBonded = false;
    /**
     * Address id kept in edit mode for resumePendingOrder.
     */
    private String pendingPayload;

    /**
     * Creates the single click listener shared by every row this controller builds. attach must
     * still be called before any view is bound.
     */
    public ConfirmOrderController() {
        clickListener = new ConfirmOrderClickListener(this);
        isLocked = false;
    }

    /**
     * Each static forwarder below takes the controller as its first argument and calls the
     * instance method of the same name on it.
     */
    static void submitOrder(ConfirmOrderController controller, Context context, com.quarivo.f2c.mould.types.ItemInfo extra) {
        controller.submitOrder(context, extra);
    }

    static void toggleSection(ConfirmOrderController controller, View view) {
        controller.toggleSection(view);
    }

    static void onOrderLoaded(ConfirmOrderController controller, com.quarivo.f2c.mould.RequestParams params) {
        controller.onOrderLoaded(params);
    }

    /**
     * Passes on the JSONException declared by the instance method.
     */
    static void submitOrderRequest(ConfirmOrderController controller, boolean boolValue) throws JSONException {
        controller.submitOrderRequest(boolValue);
    }

    /**
     * Writes a JSON array with one object per shop holding shop_id, message and a freight array.
     * Each ChartData group adds one freight object with the selected freight_price and
     * freight_type and a goods_info array of its goods. Nothing is written when shopList is null.
     */
    private void writeOrderBody(JsonWriter writer) throws IOException {
        int size;
        int i;
        Iterator it;
        if (shopList != null) {
            // copy the typed shop messages back into the shop objects
            size = goodsContainer.getChildCount();
            i = 0;
            while (i < size) {
                View childAt = goodsContainer.getChildAt(i);
                // Only freight group views built by buildShopViews carry a ShopFreight tag. When a
                // shop has several groups, message is assigned once per group, so the EditText of
                // the last group wins.
                if (childAt.getTag() instanceof com.quarivo.f2c.mould.types.ShopFreight) {
                    com.quarivo.f2c.mould.types.ShopFreight hVar = (com.quarivo.f2c.mould.types.ShopFreight) childAt.getTag();
                    hVar.message = ((EditText) childAt.findViewById(R.id.more_txt)).getText().toString();
                }
                i++;
            }
            writer.beginArray();
            it = shopList.iterator();
            while (it.hasNext()) {
                com.quarivo.f2c.mould.types.ShopFreight hVar = (com.quarivo.f2c.mould.types.ShopFreight) it.next();
                writer.beginObject();
                writer.name("shop_id").stringValue(hVar.shopId);
                writer.name("message").stringValue(hVar.message);
                writer.name("freight");
                writer.beginArray();
                // A shop without freightInfo still gets an empty freight array, so the shape stays
                // the same for every shop.
                if (hVar.freightInfo != null) {
                    List<com.quarivo.f2c.mould.types.ChartData> categories = hVar.freightInfo;
                    int categorySize = categories.size();
                    for (i = 0; i < categorySize; i++) {
                        com.quarivo.f2c.mould.types.ChartData cVar = categories.get(i);
                        writer.beginObject();
                        if (cVar.freightOptions != null) {
                            com.quarivo.f2c.mould.types.ProductDetail freightInfo = cVar.freightOptions.getCurrentItem();
                            // With no selected option, the group object carries only goods_info
                            // and no freight fields.
                            if (freightInfo != null) {
                                // The price is written as plain decimal text through
                                // PriceUtils.toPlainString, while the goods prices below are
                                // written as JSON numbers.
                                writer.name("freight_price").stringValue(PriceUtils.toPlainString(freightInfo.price));
                                writer.name("freight_type").stringValue(freightInfo.unit);
                            }
                        }
                        writer.name("goods_info");
                        writer.beginArray();
                        if (cVar.goodsList != null) {
                            List<com.quarivo.f2c.mould.types.OrderRecord> items = cVar.goodsList;
                            int itemSize = items.size();
                            for (int itemIdx = 0; itemIdx < itemSize; itemIdx++) {
                                com.quarivo.f2c.mould.types.OrderRecord goodsItem = items.get(itemIdx);
                                writer.beginObject();
                                writer.name("id").stringValue(goodsItem.goodsId);
                                writer.name("num").value(goodsItem.count);
                                writer.name("price").value(goodsItem.price);
                                writer.name("promotion_price").value(goodsItem.promotionPrice);
                                writer.name("spuId").stringValue(goodsItem.goodsSeriesId);
                                // Only the first CouponRule of a goods item counts. A non-empty
                                // coupon code is sent as a string promotionId; a missing list or
                                // an empty code sends the number 0 instead.
                                if (goodsItem.entries != null && goodsItem.entries.size() > 0) {
                                    List<com.quarivo.f2c.mould.types.CouponRule> subItems = goodsItem.entries;
                                    int subItemSize = subItems.size();
                                    String couponCode = subItems.get(0).getCouponCode();
                                    if (TextUtils.isEmpty(couponCode)) {
                                        writer.name("promotionId").value(0L);
                                    } else {
                                        writer.name("promotionId").stringValue(couponCode);
                                    }
                                } else {
                                    writer.name("promotionId").value(0L);
                                }
                                // Every goods object carries the same device id from ScreenInfo.
                                writer.name("uuid").stringValue(ScreenInfo.deviceId);
                                writer.endObject();
                            }
                        }
                        writer.endArray();
                        writer.endObject();
                    }
                }
                writer.endArray();
                writer.endObject();
            }
            writer.endArray();
        }
    }

    /**
     * Stores the loaded shop list, updates the rows, works out isBonded and schedules a
     * RefreshRunnable one second later. The first load builds the rows through refreshItems. Later
     * loads keep the rows and clear each node's cached view, so getView inflates them again from
     * the new data.
     */
    void onOrderLoaded(com.quarivo.f2c.mould.RequestParams params) {
        shopList = (List) params.result;
        if (items == null || items.size() <= 0) {
            refreshItems(activity);
        } else {
            ArrayList<com.quarivo.f2c.view.TreeNode> list = getItems();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                com.quarivo.f2c.view.TreeNode item = (com.quarivo.f2c.view.TreeNode) it.next();
                // Clearing the cached view makes getView's reuse check fail, so the next pass
                // builds a fresh view.
                item.setView(null);
            }
            adapter.notifyDataSetChanged();
        }
        // A null or empty result shows a loading-failure toast and schedules nothing. The rows
        // have already been refreshed against the empty list at this point.
        if (shopList != null && shopList.size() > 0) {
            com.quarivo.f2c.mould.types.ShopFreight h = new com.quarivo.f2c.mould.types.ShopFreight();
            com.quarivo.f2c.mould.types.ChartData cVar = new com.quarivo.f2c.mould.types.ChartData();
            com.quarivo.f2c.mould.types.OrderRecord sVar = new com.quarivo.f2c.mould.types.OrderRecord();
            int i;
            int j;
            int k;
            // any goods with a non-zero transport type make the order bonded
            for (i = 0; i < shopList.size(); i++) {
                h = (com.quarivo.f2c.mould.types.ShopFreight) shopList.get(i);
                List<com.quarivo.f2c.mould.types.ChartData> mActivityList = h.freightInfo;
                for (j = 0; mActivityList != null && j < mActivityList.size(); j++) {
                    cVar = mActivityList.get(j);
                    List<com.quarivo.f2c.mould.types.OrderRecord> list = cVar.goodsList;
                    for (k = 0; list != null && k < list.size(); k++) {
                        sVar = list.get(k);
                        if (sVar.bondedId != 0) {
                            isBonded = true;
                        }
                    }
                }
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new RefreshRunnable(this), 1000);
        } else if (activity != null) {
            ToastUtils.show(activity, R.string.fail_order_loading);
        }
    }

    /**
     * Rebuilds items from scratch: a header node of type 0 for the address, then, only when shops
     * exist, a node of type 2 for the goods with the full footer. Each node's collectExpanded gets
     * items so it can add its rows, and then the adapter is told to redraw.
     */
    private void refreshItems(Context context) {
        if (context != null) {
            items.clear();
            com.quarivo.f2c.view.TreeNode headerItem = createHeaderNode(context);
            if (headerItem != null) {
                headerItem.collectExpanded(items);
            }
            if (shopList != null && shopList.size() > 0) {
                com.quarivo.f2c.view.TreeNode settingsItem = createItem(context, true);
                if (settingsItem != null) {
                    settingsItem.collectExpanded(items);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the server reply to an order submit. The reply counts as a success only when iconUrl
     * and linkUrl are both non-empty. They are passed on as the amount (money) and the order batch
     * number (orderBatchNum), and width is passed as overseas. Any other reply takes the failure
     * path below.
     */
    void submitOrder(Context context, com.quarivo.f2c.mould.types.ItemInfo extra) {
        String msg;
        // A null reply or context only dismisses loading and shows the generic failure toast,
        // without notifying listener.
        if (extra == null || context == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.show(context, R.string.toast_order_fail);
            return;
        }
        long toastTime;
        if (!TextUtils.isEmpty(extra.iconUrl) && !TextUtils.isEmpty(extra.linkUrl)) {
            // Only logged-in users who did not come from the shopping cart path trigger
            // requestGoodsPrices.
            if (!ProductDetailActivity.fromShoppingCart && loggedIn) {
                requestGoodsPrices(extra.width);
            }
            reportOrderDetails(context, extra);
            // An amount of 0 or less goes to the status request and returns here, so PayActivity
            // is not opened and the activity is not finished in this method.
            if (handleZeroPayment(extra.iconUrl, extra.linkUrl)) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("money", extra.iconUrl);
            intent.putExtra("orderBatchNum", extra.linkUrl);
            intent.putExtra("overseas", extra.width);
            intent.putExtra("isBonded", isBonded);
            context.startActivity(intent);
            AnalyticsHelper.onEvent(context, "order_add_success", "addOrder");
            if (listener != null) {
                listener.onToggle(true);
            }
            // Closes the confirm screen after payment starts, so activity must still be attached
            // when a success reply arrives.
            activity.finish();
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // On failure the server's subtitle is shown, falling back to the generic failure text when
        // it is null or empty.
        msg = extra.subtitle;
        if (msg == null || msg.length() <= 0) {
            msg = context.getResources().getString(R.string.toast_order_fail);
        }
        // the same message is shown at most once every three seconds
        if (!msg.equals(lastToast)) {
            lastToast = msg;
            // Setting the time to 0 makes a new message pass the three-second check at once.
            lastToastTime = 0;
        }
        toastTime = System.currentTimeMillis();
        // Example: the same text arrives at t=10000 and t=12000; it is shown once, because 2000 is
        // not above 3000. A third arrival at t=13001 gives 3001, so it is shown again and listener
        // hears false each time it is shown.
        if (toastTime - lastToastTime > 3000) {
            lastToastTime = toastTime;
            ToastUtils.show(context, msg);
            if (listener != null) {
                listener.onToggle(false);
            }
        }
    }

    /**
     * Requests valid coupons for the comma-joined shop ids, using USER_ID (0 if unset). An empty
     * id string or a detached controller sends nothing, and the request is given no callback.
     */
    private void fetchCoupons(String brandId) {
        if (!TextUtils.isEmpty(brandId)) {
            int userId = PreferenceStore.getPreferences().getInt("USER_ID", 0);
            if (activity != null) {
                ApiRequests.getValidCouponByUserId(activity, userId, brandId, null);
            }
        }
    }

    /**
     * Adds up, through PriceUtils.add, the price of the selected freight option of each group in
     * one shop. Groups without options, without a selection, or with a price of 0 or less add
     * nothing. Example: selections of 8 and 0 give 8; a null shop gives 0.
     */
    private double calcShopFreightSum(com.quarivo.f2c.mould.types.ShopFreight item) {
        double amount = 0d;
        if (item != null && item.freightInfo != null) {
            Iterator it = item.freightInfo.iterator();
            while (it.hasNext()) {
                com.quarivo.f2c.mould.types.ChartData activityItem = (com.quarivo.f2c.mould.types.ChartData) it.next();
                if (activityItem.freightOptions != null) {
                    com.quarivo.f2c.mould.types.ProductDetail cqe = activityItem.freightOptions.getCurrentItem();
                    if (cqe != null && cqe.price > 0d) {
                        amount = PriceUtils.add(amount, cqe.price);
                    }
                }
            }
        }
        return amount;
    }

    /**
     * Type 0 is the address row built in createItemView; no node is made without a context.
     */
    private com.quarivo.f2c.view.TreeNode createHeaderNode(Context context) {
        return context != null ? new com.quarivo.f2c.view.TreeNode(0) : null;
    }

    /**
     * fullRow picks type 2, whose footer also becomes summaryView, over type 4.
     */
    private com.quarivo.f2c.view.TreeNode createItem(Context context, boolean fullRow) {
        return context != null ? new com.quarivo.f2c.view.TreeNode(fullRow ? 2 : 4) : null;
    }

    /**
     * Clears all five address fields first so a reused view never keeps old text, then fills them
     * from intentExtras. With no address bundle the address block is hidden and space_left becomes
     * the clickable prompt. A null view, as before the address row exists, is ignored.
     */
    private void bindAddress(View view) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.address_user_txt);
            TextView telTextView = (TextView) view.findViewById(R.id.address_tel_txt);
            TextView address1TextView = (TextView) view.findViewById(R.id.address_address1_txt);
            TextView country1TextView = (TextView) view.findViewById(R.id.address_country1_txt);
            TextView postcodeTextView = (TextView) view.findViewById(R.id.address_postcode_txt);
            textView.setText("");
            telTextView.setText("");
            address1TextView.setText("");
            country1TextView.setText("");
            postcodeTextView.setText("");
            if (intentExtras != null) {
                view.findViewById(R.id.space_left).setVisibility(View.GONE);
                String address = intentExtras.getString("address");
                String consignee = intentExtras.getString("consignee");
                String phone = intentExtras.getString("phone");
                String area = intentExtras.getString("AREA");
                String postcode = intentExtras.getString("postcode");
                textView.setText(consignee);
                telTextView.setText(phone);
                address1TextView.setText(address);
                country1TextView.setText(area);
                postcodeTextView.setText(postcode);
            } else {
                view.findViewById(R.id.address1).setVisibility(View.GONE);
                view.findViewById(R.id.address_note).setVisibility(View.GONE);
                view.findViewById(R.id.space_left).setVisibility(View.VISIBLE);
                view.findViewById(R.id.space_left).setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Binds a shop footer: the shop total, added to priceViews only once so refreshPriceViews
     * updates it, and, when the shop has a promotion, a free-shipping tip. The tip amount is
     * promotion.totalValue() plus promotion.sum, formatted into fee_free_fmt and shown as HTML.
     */
    private void bindShopFreight(View view, com.quarivo.f2c.mould.types.ShopFreight shop) {
        TextView priceTextView = (TextView) view.findViewById(R.id.shop_price_txt);
        bindShopTotal(priceTextView, shop);
        if (priceViews != null && !priceViews.contains(priceTextView)) {
            priceViews.add(priceTextView);
        }
        TextView freeTipTextView = (TextView) view.findViewById(R.id.shop_free_tip_txt);
        if (shop.promotion != null) {
            double amount = PriceUtils.add(shop.promotion.totalValue(), shop.promotion.sum);
            if (activity != null) {
                String tip = activity.getString(R.string.fee_free_fmt, PriceUtils.formatPrice(PriceUtils.toPlainString(amount)));
                freeTipTextView.setText(Html.fromHtml(tip));
                freeTipTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills one product row. showCategory is true only when bindGoodsList sees a new brand name,
     * so the promotion line appears once for each run of goods with the same brand.
     */
    private void bindGoodsItem(View view, com.quarivo.f2c.mould.types.OrderRecord product, int position, boolean showCategory) {
        String category;
        if (showCategory) {
            com.quarivo.f2c.mould.types.CouponRule category1 = product.getFirstNamedItem();
            if (category1 != null) {
                TextView categoryTextView = (TextView) view.findViewById(R.id.product_category_txt);
                // Needs priceFormat from attach. The first named rule's volume and length are the
                // format arguments, and the result is shown as HTML.
                categoryTextView.setText(Html.fromHtml(String.format(priceFormat, category1.getVolume(), category1.getLength())));
                categoryTextView.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) view.findViewById(R.id.product_name_txt)).setText(product.name);
        if (activity != null) {
            // The row shows promotionPrice, not price, formatted into price_fmt.
            category = activity.getString(R.string.price_fmt, PriceUtils.formatPrice(String.valueOf(product.promotionPrice)));
            ((TextView) view.findViewById(R.id.product_price_txt)).setText(Html.fromHtml(category));
            category = activity.getString(R.string.num_fmt, String.valueOf(product.count));
            ((TextView) view.findViewById(R.id.product_number_txt)).setText(category);
        }
        if (product.discounts != null && product.discounts.size() > 0) {
            TextView tagView1;
            TextView tagView2;
            // Each ItemKey.buildKey gives one spec text, and only the first two discounts are
            // shown.
            String tag2 = ((com.quarivo.f2c.mould.types.ItemKey) product.discounts.get(0)).buildKey();
            String tag;
            // a colour spec is always shown in the first tag view
            if (product.discounts.size() > 1) {
                com.quarivo.f2c.mould.types.ItemKey goodsTag = (com.quarivo.f2c.mould.types.ItemKey) product.discounts.get(1);
                // Example: keys "Size M" and a colour-prefixed key give tag = the colour key and
                // tag2 = "Size M", so the two are swapped. If the first key is null, tag becomes
                // null, so the first tag view stays hidden and only the second key is shown in the
                // second view.
                if (tag2 != null && !tag2.startsWith("颜色")) {
                    tag = goodsTag.buildKey();
                } else {
                    String other = goodsTag.buildKey();
                    tag = tag2;
                    tag2 = other;
                }
            } else {
                // With a single discount, its text goes to the first tag view and the second view
                // keeps its layout visibility.
                tag = tag2;
                tag2 = null;
            }
            if (tag != null) {
                tagView1 = (TextView) view.findViewById(R.id.product_tag1_txt);
                tagView1.setText(tag);
                tagView1.setVisibility(View.VISIBLE);
            }
            if (tag2 != null) {
                tagView2 = (TextView) view.findViewById(R.id.product_tag2_txt);
                tagView2.setText(tag2);
                tagView2.setVisibility(View.VISIBLE);
            }
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.product_photo_img);
        // Loads the photo with the display options created in attach.
        ImageLoaderHelper.displayInternal(product.imageUrl, imageView, imageLoader, null);
    }

    /**
     * Builds one selectable row per freight option key inside tag_layout. Each row is tagged with
     * {skuText, tag_layout, index} so the shared click listener can tell which option was picked.
     * The row at getCurrentIndex is checked and its text is copied into sku_text.
     */
    private void bindSkuSelector(View view, com.quarivo.f2c.mould.types.OptionGroup skuItem) {
        Activity activity = this.activity;
        if (activity != null) {
            String[] keys;
            int i;
            String skuName;
            ViewGroup mChildChildList = (ViewGroup) view.findViewById(R.id.tag_layout);
            // tag_layout is tagged with its enclosing group view, so code that gets the list can
            // reach the whole freight row.
            mChildChildList.setTag(view);
            TextView skuText = (TextView) view.findViewById(R.id.sku_text);
            keys = skuItem != null ? skuItem.getKeys() : null;
            int currentIndex = skuItem != null ? skuItem.getCurrentIndex() : -1;
            if (keys != null) {
                int keyCount = keys.length;
                // sku_text carries the OptionGroup as tag and starts empty until the current
                // option is found.
                skuText.setTag(skuItem);
                skuText.setText("");
                i = 0;
                for (String key : keys) {
                    skuName = skuItem.getDisplayText(activity, key);
                    View cartItemView = inflater.inflate(R.layout.list_item_confirm_order_sku_row, null);
                    CheckBox checkBox = (CheckBox) cartItemView.findViewById(R.id.option_selector);
                    cartItemView.setOnClickListener(clickListener);
                    ((TextView) cartItemView.findViewById(R.id.selected_option_value)).setText(Html.fromHtml(skuName));
                    mChildChildList.addView(cartItemView);
                    cartItemView.setTag(new Object[]{skuText, mChildChildList, Integer.valueOf(i)});
                    // Separators go only between rows, so n keys give n-1 separators.
                    if (i != keyCount - 1) {
                        mChildChildList.addView(inflater.inflate(R.layout.list_separator, null));
                    }
                    // A current index of -1 or beyond the last key leaves every box unchecked and
                    // sku_text empty.
                    if (i == currentIndex) {
                        skuText.setText(Html.fromHtml(skuName));
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    i++;
                }
                return;
            }
            // With no keys the freight line is hidden. A null skuItem counts as having no
            // keys.
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one product row per goods item to product_item_layout, with separators between rows. A
     * row's category line is enabled when its brand name differs from the one before it. A null
     * list adds nothing.
     */
    private void bindGoodsList(View view, List products) {
        ViewGroup listLayout = (ViewGroup) view.findViewById(R.id.product_item_layout);
        if (products == null) {
            return;
        }
        int size = products.size();
        String lastBrand = null;
        Iterator it = products.iterator();
        com.quarivo.f2c.mould.types.OrderRecord product;
        String brand;
        boolean brandChanged;
        View cartItemView;
        int i = 0;
        while (it.hasNext()) {
            brand = lastBrand;
            brandChanged = false;
            product = (com.quarivo.f2c.mould.types.OrderRecord) it.next();
            cartItemView = inflater.inflate(R.layout.list_item_confirm_order_product, null);
            String newBrand = product.getFirstName();
            // A null brand name never starts a new run, and lastBrand keeps the last non-null
            // name.
            if (newBrand != null && lastBrand != newBrand) {
                brandChanged = true;
                brand = newBrand;
            }
            bindGoodsItem(cartItemView, product, i, brandChanged);
            listLayout.addView(cartItemView);
            i++;
            if (i != size) {
                listLayout.addView(inflater.inflate(R.layout.list_separator, null));
            }
            lastBrand = brand;
        }
    }

    /**
     * Inflates the submit footer. It becomes summaryView only when showAll is true, and the
     * discount and gift labels are updated through summaryView.
     */
    private View createAddressView(boolean showAll) {
        View view = inflater.inflate(R.layout.list_item_confirm_order_submit, null);
        if (showAll) {
            summaryView = view;
        }
        RelativeLayout discountView = (RelativeLayout) view.findViewById(R.id.discount_layout);
        discountView.setOnClickListener(clickListener);
        // The discount row carries its tag layout as its tag, so the shared click listener gets
        // both when the row is tapped.
        discountView.setTag((LinearLayout) view.findViewById(R.id.discount_tag_layout));
        ((RelativeLayout) view.findViewById(R.id.coupon_layout)).setOnClickListener(clickListener);
        return view;
    }

    /**
     * For each shop with at least one group, builds a header with the shop name, one freight view
     * per group, and a footer with the shop total. Each freight view is tagged with its shop so
     * writeOrderBody can store messages on it. Shops with no groups add no views, and priceViews
     * is reset, so only views from the latest build get refreshed.
     */
    private ArrayList buildShopViews(boolean showAll) {
        ArrayList views = new ArrayList();
        List shops = this.shopList;
        priceViews = new ArrayList();
        if (shops == null) {
            return views;
        }
        for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shops) {
            List groups = shop.freightInfo;
            if (groups != null && groups.size() > 0) {
                View header = inflater.inflate(R.layout.list_item_shop_header, null);
                views.add(header);
                TextView shopNameView = (TextView) header.findViewById(R.id.shop_name_txt);
                shopNameView.setVisibility(View.VISIBLE);
                shopNameView.setText(shop.shopName);
                for (com.quarivo.f2c.mould.types.ChartData group : (List<com.quarivo.f2c.mould.types.ChartData>) groups) {
                    View groupView = inflater.inflate(R.layout.list_item_confirm_order_freight, null);
                    groupView.setTag(shop);
                    views.add(groupView);
                    // The freight line carries its option list as its tag, so a tap on it can
                    // expand or collapse that list.
                    View freightLayout = (RelativeLayout) groupView.findViewById(R.id.line);
                    freightLayout.setTag(groupView.findViewById(R.id.tag_layout));
                    freightLayout.setOnClickListener(clickListener);
                    bindSkuSelector(groupView, group.freightOptions);
                    bindGoodsList(groupView, group.goodsList);
                }
                View footer = inflater.inflate(R.layout.list_item_shop_footer, null);
                views.add(footer);
                bindShopFreight(footer, shop);
            }
        }
        return views;
    }

    /**
     * goodsSummary true shows goods plus shipping and keeps the view as totalPriceView.
     * goodsSummary false shows discount plus coupon. The submit button's tag carries goodsSummary
     * to the click listener.
     */
    private void bindSummary(View view, boolean goodsSummary) {
        if (activity != null) {
            Button submitButton;
            double amount;
            String price;
            String tip;
            TextView priceTextView = (TextView) view.findViewById(R.id.goods_price_txt);
            if (goodsSummary) {
                // Example: goodsTotal 30 and shippingTotal 5 give 35.0 for the goods variant; the
                // other variant adds discountTotal and couponTotal.
                amount = goodsTotal + shippingTotal;
            } else {
                amount = discountTotal + couponTotal;
            }
            // String.valueOf gives raw double text such as 35.0, while refreshTotalPrice later
            // writes the same view through PriceUtils.formatPrice.
            price = String.valueOf(amount);
            tip = String.format(activity.getString(R.string.order_price_fmt), price);
            priceTextView.setText(Html.fromHtml(tip));
            if (goodsSummary) {
                // Only the goods variant is kept, so refreshTotalPrice updates the view bound last
                // with goodsSummary true.
                totalPriceView = priceTextView;
            }
            submitButton = (Button) view.findViewById(R.id.submit_btn);
            submitButton.setTag(Boolean.valueOf(goodsSummary));
            submitButton.setOnClickListener(clickListener);
            view.findViewById(R.id.message_layout).setOnClickListener(clickListener);
        }
    }

    /**
     * Checks that shops, an activity and an address id exist, shows a loading dialog unless one is
     * already on screen, builds the order JSON and sends it with a ConfirmOrderPriceCallback that
     * carries silent. With no shops or no activity it only dismisses loading, with no toast.
     */
    void submitOrderRequest(boolean silent) throws JSONException {
        int stateDictionaryId;
        if (shopList == null || shopList.size() <= 0) {
            dismissLoading();
        } else if (activity == null) {
            dismissLoading();
        } else {
            String str;
            AnalyticsHelper.onEvent(activity, "order_add", "doSubmit");
            String addressId = getAddressId();
            // A null or empty address id shows the address-empty toast and sends nothing.
            if (TextUtils.isEmpty(addressId) && activity != null) {
                dismissLoading();
                ToastUtils.show(activity, R.string.order_addressEmpty);
            } else if (shopList != null) {
                // A dialog already on screen is reused rather than stacked under a new one.
                if (activity != null && (loadingDialog == null || !loadingDialog.isShowing())) {
                    str = activity.getResources().getString(R.string.confirm_order);
                    loadingDialog = new com.quarivo.f2c.view.LoadingDialog(activity);
                    loadingDialog.setMessage(str);
                    loadingDialog.show();
                }
                String orderBodyString;
                try {
                    stateDictionaryId = getCityId();
                    orderBodyString = buildOrderJson(addressId, isInvoice, stateDictionaryId);
                } catch (JSONException e) {
                    dismissLoading();
                    if (activity != null) {
                        ToastUtils.show(activity, R.string.submit_fail);
                    }
                    return;
                }

                ApiRequests.submitOrder(activity, orderBodyString, new ConfirmOrderPriceCallback(this, silent));

            } else {
                if (activity != null) {
                    ToastUtils.show(activity, R.string.toast_order_fail);
                }
                if (listener != null) {
                    listener.onToggle(false);
                }
            }

        }
    }

    // the goods list is written by a streaming writer and spliced in before the closing brace
    private String buildOrderJson(String addressId, boolean invoice, int stateDictionaryId) throws JSONException {
        String couponIds;
        String noCoupons = "";
        String giftCardInfo = "";
        int userId = PreferenceStore.getPreferences().getInt("USER_ID", 0);
        int is_Invoice = invoice ? 1 : 0;
        // promotionDesc is wrapped in [] and goodsDesc in {} below, so they must be a
        // comma-separated list of JSON values and a list of JSON members without brackets or
        // braces. Without pricing, both are empty and give [] and {}.
        if (pricing != null) {
            couponIds = pricing.promotionDesc;
            giftCardInfo = pricing.goodsDesc;
        } else {
            couponIds = noCoupons;
        }

        JSONObject obj = new JSONObject();
        obj.put("user_id", userId);
        obj.put("state_dictionary_id", stateDictionaryId);
        obj.put("client_from", "android");
        obj.put("address_id", addressId);
        // total_price is the goods total including selected freight, before any coupon or gift
        // card is subtracted.
        obj.put("total_price", PriceUtils.toPlainString(calcGoodsTotal()));
        obj.put("coupon_ids", new JSONArray("[" + couponIds + "]"));
        obj.put("giftcard_info", new JSONObject("{" + giftCardInfo + "}"));
        obj.put("is_invoice", is_Invoice);
        obj.put("effect_range", 3);
        obj.put("mobile_series", ScreenInfo.deviceId);

        String jsonStr = obj.toString();
        // Drops the object's closing brace so goods_infos can be appended. Example: {"user_id":5}
        // becomes {"user_id":5 and then {"user_id":5,"goods_infos":[...]} once the array and brace
        // are added.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

        String goods_infos = buildGoodsInfoJson();

        jsonStr += ",\"goods_infos\":" + goods_infos + "}";

        return jsonStr;

    }

    /**
     * Streams writeOrderBody into an in-memory UTF-8 buffer with no indentation and returns the
     * text. A null or empty shop list, or any exception while writing, gives an empty string.
     */
    private String buildGoodsInfoJson() {
        if (shopList != null) {
            if (shopList.size() > 0) {
                ByteArrayOutputStream ba;
                OutputStreamWriter stream;
                JsonWriter jsonWriter;
                try {
                    ba = new ByteArrayOutputStream();
                    stream = new OutputStreamWriter(ba, "UTF-8");
                    jsonWriter = new JsonWriter(stream);

                    jsonWriter.setIndent("");
                    writeOrderBody(jsonWriter);
                    // Closing flushes the OutputStreamWriter, so every byte has reached ba before
                    // it is read.
                    jsonWriter.close();
                    byte[] bi = ba.toByteArray();
                    // new String uses the platform default charset, which is UTF-8 on Android and
                    // matches the writer's encoding.
                    return new String(bi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Setting the field to null makes a second call do nothing, and the keyboard is hidden only
     * when a dialog was open.
     */
    private void dismissConfirmDialog(View view) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
            KeyboardUtils.hideKeyboard(view);
        }
    }

    /**
     * Closes the edit dialog and confirms with a saved toast when an activity is attached.
     */
    private void onEditorDone(View view) {
        dismissConfirmDialog(view);
        if (!(contactInput == null || noteInput == null)) {
            String note = noteInput.getText().toString();
            String tele = contactInput.getText().toString();
        }
        if (activity != null) {
            ToastUtils.show(activity, R.string.edit_saved);
        }
    }

    /**
     * Sends the comma-joined goods ids of this order and the stored user id to
     * ApiRequests.deleteShoppingCartForBatch, with no callback. buildGoodsIds never returns null,
     * so only a detached controller skips the call.
     */
    final void requestGoodsPrices(int overseas) {
        String goodIds = buildGoodsIds();
        if (goodIds != null && activity != null) {
            ApiRequests.deleteShoppingCartForBatch(activity, Long.valueOf(PreferenceStore.getUserId()).longValue(), goodIds, null);
        }
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Requests coupons for all loaded shop ids, then records brand_loadFromCache_used as false in
     * Analytics.
     */
    final void loadBrandCache() {
        fetchCoupons(buildShopIds());
        Analytics.put("brand_loadFromCache_used", Boolean.valueOf(false));
    }

    /**
     * Builds an array text with one entry per goods item and sends it to RemoteApi.submitOrder.
     * The call also gets the order number, the amount twice, and couponTotal plus shippingTotal as
     * text. shopList must not be null here.
     */
    private void reportOrderDetails(Context c, com.quarivo.f2c.mould.types.ItemInfo resp) {
        StringBuffer buffer = new StringBuffer("[");
        for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
            if (shop.freightInfo == null) {
                continue;
            }
            for (com.quarivo.f2c.mould.types.ChartData group : (List<com.quarivo.f2c.mould.types.ChartData>) shop.freightInfo) {
                if (group.goodsList == null) {
                    continue;
                }
                for (com.quarivo.f2c.mould.types.OrderRecord product : (List<com.quarivo.f2c.mould.types.OrderRecord>) group.goodsList) {
                    // Example: id 7, name Tea, category 3, price 9.5, count 2 adds
                    // ["7","Tea","3",9.5,2], to the array text.
                    buffer.append(String.format("[\"%s\",\"%s\",\"%s\",%s,%s],", product.goodsId, product.name, product.categoryId, product.price, product.count));
                }
            }
        }
        // Removes the trailing comma. A buffer longer than two characters holds at least one
        // entry; with no goods it stays "[" and becomes "[]".
        if (buffer.length() > 2) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append("]");
        String orderString = buffer.toString();
        RemoteApi.submitOrder(c, resp.linkUrl, resp.iconUrl, resp.iconUrl, "0", "" + (this.couponTotal + this.shippingTotal), "false", orderString, null);
    }


    /**
     * Returns the shop's own total, with the included freight swapped for the sum of the selected
     * freight options when that sum is positive. Example: shopTotalPrice 100, shopFreightPrice 10
     * and selections 8 and 5 give 100 - 10 + 13 = 103. With no positive selection the result is
     * 100; a null shop gives 0.
     */
    private double calcShopTotal(com.quarivo.f2c.mould.types.ShopFreight h) {
        double a = 0d;
        if (h != null) {
            double mShopPrice = h.shopTotalPrice;
            double youfei = 0;
            if (h.freightInfo != null) {
                Iterator it = h.freightInfo.iterator();
                while (it.hasNext()) {
                    com.quarivo.f2c.mould.types.ChartData activityItem = (com.quarivo.f2c.mould.types.ChartData) it.next();
                    if (activityItem.freightOptions != null) {
                        com.quarivo.f2c.mould.types.ProductDetail cqe = activityItem.freightOptions.getCurrentItem();
                        if (cqe != null && cqe.price > 0) {
                            youfei = PriceUtils.add(youfei, cqe.price);
                        }
                    }
                }
            }
            // with a selected freight the included freight is replaced by it
            if (youfei > 0d) {
                a = PriceUtils.add(PriceUtils.subtract(h.shopTotalPrice, h.shopFreightPrice), youfei);
            } else {
                a = mShopPrice;
            }
        }
        return a;
    }


    /**
     * Also tags the view with its shop, so refreshPriceViews can recompute it later. A null shop
     * or a detached controller leaves the view unchanged.
     */
    private void bindShopTotal(TextView tv, com.quarivo.f2c.mould.types.ShopFreight h) {
        if (!(activity == null || h == null)) {
            tv.setText(Html.fromHtml(activity.getString(R.string.my_order_goods_price_fmt, PriceUtils.formatPrice(PriceUtils.toPlainString(calcShopTotal(h))))));
            tv.setTag(h);
        }
    }

    /**
     * Switches tag_layout between visible and gone and swaps the arrow image to match. It then
     * clears focus from any edited field. Views missing either child keep their state, but focus
     * is still cleared.
     */
    void toggleSection(View view) {
        if (view != null) {
            View expand = view.findViewById(R.id.tag_layout);
            ImageView toggle = (ImageView) view.findViewById(R.id.arrow_img);
            if (expand != null && toggle != null) {
                if (expand.getVisibility() == View.VISIBLE) {
                    expand.setVisibility(View.GONE);
                    toggle.setImageResource(R.drawable.quan_guan);
                } else {
                    expand.setVisibility(View.VISIBLE);
                    toggle.setImageResource(R.drawable.quan_zhan);
                }
            }
            clearFocus();
        }
    }

    /**
     * Reads the consignee name from the address bundle, or null when there is none.
     */
    private String getConsignee() {
        return intentExtras != null ? intentExtras.getString("consignee") : null;
    }

    /**
     * Shows the confirm loading dialog, then calls OrderUtils.checkBooleanOrder with the consignee
     * and a ConfirmOrderRefreshCallback for the current activity.
     */
    final void showAddressPicker() {
        Activity activity = this.activity;
        if (activity != null) {
            if (this.activity != null) {
                String se = this.activity.getResources().getString(R.string.confirm_order);
                loadingDialog = new com.quarivo.f2c.view.LoadingDialog(this.activity);
                loadingDialog.setMessage(se);
                loadingDialog.show();
            }
            OrderUtils.checkBooleanOrder(activity, getConsignee(), new ConfirmOrderRefreshCallback(this, activity));
        }
    }

    /**
     * Requests the user's address list with USER_ID (0 if unset) and an AddressResultCallback for
     * this controller.
     */
    private void fetchUserInfo() {
        if (this.activity != null) {
            int userId = PreferenceStore.getPreferences().getInt("USER_ID", 0);
            ApiRequests.getAddressList(this.activity, userId, new AddressResultCallback(this));
        }
    }

    void setNavigator(ActionMarker actionMarker) {
        navigator = actionMarker;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * Reuses the node's cached view only when the list offers a convert view and the node already
     * has one; otherwise it builds and caches a new view. The view is then wrapped in a new
     * FrameLayout.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        com.quarivo.f2c.view.TreeNode item = (com.quarivo.f2c.view.TreeNode) getItems().get(i);
        View view2;
        if (view != null && item.getView() != null) {
            view2 = item.getView();
        } else {
            view2 = createItemView(item, false);
            item.setView(view2);
        }
        // A view can have only one parent, so it is removed from its earlier wrapper before a new
        // wrapper adopts it.
        if (view2.getParent() instanceof FrameLayout) {
            ((FrameLayout) view2.getParent()).removeView(view2);
        }
        // Without an activity no wrapper can be created, so the bare view is returned.
        if (activity == null) {
            return view2;
        }
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(view2);
        return frameLayout;
    }

    /**
     * Maps node types to rows: 0 is the address row, 1 and 3 are hidden placeholders, 2 and 4 are
     * goods rows with a footer, and 5 and 6 are price summaries. Any other type returns the node's
     * own view.
     */
    public View createItemView(com.quarivo.f2c.view.TreeNode item, boolean z) {
        View view;
        switch (item.getViewType()) {
            case 0:
                view = inflater.inflate(R.layout.list_item_confirm_order_address, null);
                view.findViewById(R.id.address_layout).setOnClickListener(clickListener);
                addressView = view;
                bindAddress(view);
                break;
            case 1:
            case 3:
                view = inflater.inflate(R.layout.list_item_confirm_order_empty, null);
                view.setVisibility(View.GONE);
                break;
            case 2:
            case 4: {
                // Only type 2 passes showAll, which makes its footer the summaryView that the
                // label updaters use.
                boolean showAll = item.getViewType() == 2;
                ViewGroup group = (ViewGroup) inflater.inflate(R.layout.list_item_confirm_order_goods, null);
                view = group;
                ArrayList shopViews = buildShopViews(showAll);
                if (shopViews != null) {
                    for (View shopView : (ArrayList<View>) shopViews) {
                        group.addView(shopView);
                    }
                }
                View summary = createAddressView(showAll);
                if (summary != null) {
                    group.addView(summary);
                }
                // Calling setPricing again recalculates with the current shops and fills the
                // labels of the summaryView just built.
                setPricing(pricing);
                // Overwrites goodsContainer, so writeOrderBody reads messages from the most
                // recently built goods row.
                goodsContainer = group;
                // The node itself handles taps on the goods row.
                goodsContainer.setOnClickListener(item);
                break;
            }
            case 5:
            case 6: {
                boolean goodsSummary = item.getViewType() == 5;
                view = inflater.inflate(R.layout.list_item_confirm_order_total, null);
                bindSummary(view, goodsSummary);
                break;
            }
            default:
                view = item.getView();
                break;
        }
        return view;
    }

    /**
     * Always builds a fresh view without caching it on the node, unlike getView, and wraps it only
     * when an activity is attached.
     */
    public View buildItemView(int i, View view, ViewGroup viewGroup) {
        View itemView = createItemView((com.quarivo.f2c.view.TreeNode) getItems().get(i), true);
        View result;
        if (activity != null) {
            FrameLayout frameLayout = new FrameLayout(activity);
            result = frameLayout;
            frameLayout.addView(itemView);
        } else {
            result = itemView;
        }
        return result;
    }

    /**
     * Null when no address has been chosen; continueToPayment treats null as needing the address
     * screen.
     */
    public String getAddressId() {
        return intentExtras != null ? intentExtras.getString("id") : null;
    }

    /**
     * Returns 0 when no bundle exists; getInt also gives 0 when the key is absent.
     */
    public int getCityId() {
        return intentExtras != null ? intentExtras.getInt("city_id") : 0;
    }


    /**
     * Only node types 1 and 3 expand or collapse; other types ignore the click.
     */
    @Override
    public void onClick(com.quarivo.f2c.view.TreeNode ai) {
        switch (ai.getViewType()) {
            case 1:
            case 3:
                toggleItem(ai);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the Done action and returns false for the rest, so the editor keeps its default
     * behaviour for other actions.
     */
    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                onEditorDone(tv);
                return true;
            default:
                return false;
        }
    }

    /**
     * Passes items to the node's toggle so its rows are added or removed. The row's item_flag icon
     * is then set to the new expanded state, and the adapter redraws.
     */
    private void toggleItem(com.quarivo.f2c.view.TreeNode ai) {
        ai.toggle(getItems());
        View view = ai.getView();
        if (view != null) {
            ((ImageView) view.findViewById(R.id.item_flag)).setImageResource(ai.isExpanded() ? R.drawable.quan_zhan : R.drawable.quan_guan);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whether a field had focus. The field also stops being focusable, and the keyboard is
     * hidden.
     */
    public boolean clearFocus() {
        if (focusedView == null) {
            return false;
        }
        focusedView.setFocusable(false);
        KeyboardUtils.hideKeyboard(focusedView);
        focusedView = null;
        return true;
    }

    /**
     * Must run before any binder. It stores the activity, inflater, promotion format and image
     * options, and binds the activity's own order_total_layout as the goods summary. It then
     * resumes image loading. The activity must be a ConfirmOrderActivity or the cast fails.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        priceFormat = activity.getResources().getString(R.string.promotion_fmt);
        imageLoader = ImageLoaderHelper.createDefaultDisplayOptions();
        bindSummary(((ConfirmOrderActivity) activity).findViewById(R.id.order_total_layout), true);
        ImageLoaderHelper.getLoader().resume();
    }

    /**
     * Replaces any loading dialog with an address-confirm one, stores the id and requests the
     * address list. In edit mode the id is also kept for resumePendingOrder.
     */
    public void onAddressSelected(Context context, String str) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (activity != null) {
            String se = activity.getResources().getString(R.string.confirm_address);
            loadingDialog = new com.quarivo.f2c.view.LoadingDialog(activity);
            loadingDialog.setMessage(se);
            loadingDialog.show();
        }
        addressId = str;
        fetchUserInfo();
        if (editMode) {
            pendingPayload = str;
        }
    }

    /**
     * A null intent keeps the current intentExtras, and an intent without extras clears them.
     * Either way the order list is reloaded for addressId and the address row is rebound;
     * bindAddress ignores a null addressView.
     */
    public void onAddressResult(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                intentExtras = null;
            } else {
                intentExtras = extras;
            }
        }
        loadOrderList(addressId);
        bindAddress(addressView);
    }

    /**
     * Stores the calculator and, if it is not null, has it calculate from the goods total, the
     * shipping total and the shop list. Then it refreshes the voucher and gift labels, so a null
     * value still updates them.
     */
    public void setPricing(com.quarivo.f2c.mould.types.PriceCalculator bVar) {
        pricing = bVar;
        if (bVar != null) {
            double c = calcGoodsTotal();
            bVar.calculate(c, calcShippingTotal(), shopList);
        }
        refreshCouponCounts();
    }

    /**
     * Reads cached voucher and gift lists from Analytics under voucherall and giftall. A missing
     * list triggers a fetch, otherwise its size drives the label. Example: a cached voucher list
     * of 3 shows 3 selected; an empty list shows the unselected text.
     */
    private void refreshCouponCounts() {
        ArrayList newesArrayList1 = (ArrayList) Analytics.get("voucherall");
        ArrayList newesArrayList2 = (ArrayList) Analytics.get("giftall");
        if (newesArrayList1 == null) {
            fetchVouchers();
        } else if (newesArrayList1 != null && newesArrayList1.size() > 0) {
            updateDiscountSummary(newesArrayList1.size());
        } else {
            this.updateDiscountSummary(0);
        }

        if (newesArrayList2 == null) {
            fetchGifts();
        } else if (newesArrayList2 != null && newesArrayList2.size() > 0) {
            updateShippingCost(newesArrayList2.size());
        } else {
            this.updateShippingCost(0);
        }
    }

    /**
     * Chooses one of three label states: a red discount amount when pricing gives a non-zero
     * subtotal plus promotionAmount, the unselected text when the count is 0, or the voucher count
     * with its suffix. Example: subtotal 5 and promotionAmount 0 show the amount 5 whatever the
     * count.
     */
    @SuppressLint("ResourceAsColor")
    public void updateDiscountSummary(int voucherCount) {
        View mFooterView = summaryView;
        if (mFooterView != null) {
            TextView promoLabelText = (TextView) mFooterView.findViewById(R.id.goods_type_promotion_txt);
            TextView promoValueText = (TextView) mFooterView.findViewById(R.id.goods_free_shipping_txt);
            TextView promoSuffixText = (TextView) mFooterView.findViewById(R.id.goods_free_shipping_txt2);
            String promotionText;
            if (pricing != null) {
                double mPromoValue = PriceUtils.add(pricing.subtotal, pricing.promotionAmount);
                if (activity != null) {
                    if (mPromoValue != 0) {
                        promoLabelText.setText(R.string.goods_free_shipping);
                        promotionText = activity.getString(R.string.discount_price_fmt, PriceUtils.formatPrice(PriceUtils.toPlainString(mPromoValue)));
                        promoValueText.setText(promotionText);
                        promoLabelText.setVisibility(android.view.View.VISIBLE);
                        promoValueText.setVisibility(android.view.View.VISIBLE);
                        promoSuffixText.setVisibility(android.view.View.GONE);
                        promoValueText.setTextColor(Color.RED);
                    } else if (voucherCount == 0) {
                        promoLabelText.setText("");
                        promoValueText.setText(activity.getString(R.string.unselect));
                        promoSuffixText.setText("");
                        promoLabelText.setVisibility(android.view.View.GONE);
                        promoValueText.setVisibility(android.view.View.VISIBLE);
                        promoSuffixText.setVisibility(android.view.View.GONE);
                    } else {
                        promoLabelText.setText(activity.getString(R.string.shop_coupon_selected));
                        promoValueText.setText(String.valueOf(voucherCount));
                        promoSuffixText.setText(activity.getString(R.string.goods_type_promotion_txt3));
                        promoLabelText.setVisibility(android.view.View.VISIBLE);
                        promoValueText.setVisibility(android.view.View.VISIBLE);
                        promoSuffixText.setVisibility(android.view.View.VISIBLE);
                        promoValueText.setTextColor(Color.RED);
                    }
                }
            } else {
                // Without pricing, activity is used without a null check, so attach must have run.
                // The label view is left visible here, unlike the pricing branch.
                if (voucherCount == 0) {
                    promoLabelText.setText("");
                    promoValueText.setText(activity.getString(R.string.unselect));
                    promoSuffixText.setText("");
                    promoLabelText.setVisibility(android.view.View.VISIBLE);
                    promoValueText.setVisibility(android.view.View.VISIBLE);
                    promoSuffixText.setVisibility(android.view.View.GONE);
                } else {
                    promoLabelText.setText(activity.getString(R.string.shop_coupon_selected));
                    promoValueText.setText(String.valueOf(voucherCount));
                    promoSuffixText.setText(activity.getString(R.string.goods_type_promotion_txt3));
                    promoLabelText.setVisibility(android.view.View.VISIBLE);
                    promoValueText.setVisibility(android.view.View.VISIBLE);
                    promoSuffixText.setVisibility(android.view.View.VISIBLE);
                    promoValueText.setTextColor(Color.RED);
                }
            }
        }
    }

    /**
     * Uses the same three states as updateDiscountSummary for gift cards, but tests
     * pricing.payAmount instead of subtotal plus promotionAmount. It shows that amount in red when
     * it is non-zero.
     */
    public void updateShippingCost(int giftCount) {
        View mFooterView = summaryView;
        if (mFooterView != null) {
            TextView giftLabelText = (TextView) mFooterView.findViewById(R.id.gift_type_txt);
            TextView giftValueText = (TextView) mFooterView.findViewById(R.id.gift_value_txt);
            TextView giftSuffixText = (TextView) mFooterView.findViewById(R.id.gift_value_txt2);
            if (pricing != null) {
                if (activity != null) {
                    if (0.0 != pricing.payAmount) {
                        giftLabelText.setText(R.string.goods_free_shipping);
                        giftValueText.setText(activity.getString(R.string.discount_price_fmt, PriceUtils.formatPrice(PriceUtils.toPlainString(pricing.payAmount))));
                        giftLabelText.setVisibility(android.view.View.VISIBLE);
                        giftValueText.setVisibility(android.view.View.VISIBLE);
                        giftSuffixText.setVisibility(android.view.View.GONE);
                        giftValueText.setTextColor(Color.RED);
                    } else if (giftCount == 0) {
                        giftLabelText.setText("");
                        giftValueText.setText(activity.getString(R.string.unselect_gift));
                        giftSuffixText.setText("");
                        giftLabelText.setVisibility(android.view.View.GONE);
                        giftValueText.setVisibility(android.view.View.VISIBLE);
                        giftSuffixText.setVisibility(android.view.View.GONE);
                    } else {
                        giftLabelText.setText(activity.getString(R.string.shop_coupon_selected));
                        giftValueText.setText(String.valueOf(giftCount));
                        giftSuffixText.setText(activity.getString(R.string.goods_type_gift_txt3));
                        giftLabelText.setVisibility(android.view.View.VISIBLE);
                        giftValueText.setVisibility(android.view.View.VISIBLE);
                        giftSuffixText.setVisibility(android.view.View.VISIBLE);
                        giftValueText.setTextColor(Color.RED);
                    }
                }
            } else if (giftCount == 0) {
                giftLabelText.setText("");
                giftValueText.setText(activity.getString(R.string.unselect_gift));
                giftSuffixText.setText("");
                giftLabelText.setVisibility(android.view.View.GONE);
                giftValueText.setVisibility(android.view.View.VISIBLE);
                giftSuffixText.setVisibility(android.view.View.GONE);
            } else {
                giftLabelText.setText(activity.getString(R.string.shop_coupon_selected));
                giftValueText.setText(String.valueOf(giftCount));
                giftSuffixText.setText(activity.getString(R.string.goods_type_gift_txt3));
                giftLabelText.setVisibility(android.view.View.VISIBLE);
                giftValueText.setVisibility(android.view.View.VISIBLE);
                giftSuffixText.setVisibility(android.view.View.VISIBLE);
                giftValueText.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Marks the address bundle with cardbinding true. It then resubmits the saved reply payItem
     * with height 0, or, if there is none, sends a new silent order request. A JSONException is
     * only printed.
     */
    public void submitCardBinding() {
        if (intentExtras != null) {
            intentExtras.putBoolean("cardbinding", true);
        }
        try {
            if (payItem != null) {
                payItem.height = 0;
                if (activity != null) {
                    submitOrder(activity, payItem);
                }
            } else {
                submitOrderRequest(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-in users send their USER_ID (-1 if unset), and others send 0, together with the city
     * id and a ConfirmOrderDataCallback.
     */
    public void loadOrderList(String addrId) {
        if (activity != null) {
            int id = getCityId();
            int boolValue = this.loggedIn ? PreferenceStore.getPreferences().getInt("USER_ID", -1) : 0;
            PayRequests.fetchListAsync(this.activity, addrId, boolValue, id, new ConfirmOrderDataCallback(this));
        }
    }

    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    /**
     * Drops the activity, the dialog and the static address bundle. After this, methods that check
     * activity do nothing, and getAddressId returns null for every instance.
     */
    public void release() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        addressId = null;
        loadingDialog = null;
        activity = null;
        intentExtras = null;
    }

    /**
     * Writes calcPayTotal into totalPriceView. It does nothing before shops load or while no
     * summary view has been bound.
     */
    public void refreshTotalPrice() {
        if (shopList != null) {
            double total = calcPayTotal();
            if (totalPriceView != null && activity != null) {
                String text = activity.getString(R.string.order_price_fmt, PriceUtils.formatPrice(PriceUtils.toPlainString(total)));
                totalPriceView.setText(Html.fromHtml(text));
            }
        }
    }

    /**
     * Adds calcShopTotal for each shop whose shopTotalPrice is positive. Shops at 0 or less are
     * skipped even if freight is selected. Example: shops worth 103 (with freight) and 0 give 103.
     */
    public double calcGoodsTotal() {
        double total = 0d;
        if (shopList != null) {
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                total = shop.shopTotalPrice > 0d ? PriceUtils.add(calcShopTotal(shop), total) : total;
            }
        }
        return total;
    }

    /**
     * Goods total minus the gift-card payAmount and the promotionAmount. Example: 103 - 10 - 5 =
     * 88. Nothing here keeps the result from going below zero.
     */
    public double calcPayTotal() {
        double total = 0d;
        if (shopList != null) {
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                total = shop.shopTotalPrice > 0d ? PriceUtils.add(calcShopTotal(shop), total) : total;
            }
            if (pricing != null) {
                total = PriceUtils.subtract(PriceUtils.subtract(total, pricing.payAmount), pricing.promotionAmount);
            }
        }
        return total;
    }

    /**
     * Adds the selected freight of every shop, including shops that calcGoodsTotal skips.
     */
    public double calcShippingTotal() {
        double total = 0d;
        if (shopList != null) {
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                total = PriceUtils.add(calcShopFreightSum(shop), total);
            }
        }
        return total;
    }

    /**
     * Sends the goods-to-count and goods-to-price pairs with the user id and a
     * VoucherListCallback.
     */
    public void fetchVouchers() {
        String userId = "" + PreferenceStore.getUserId();
        String number = this.buildGoodsNumJson();
        String price = this.buildGoodsPriceJson();
        ApiRequests.fetchVouchers(activity, userId, number, price, new VoucherListCallback(this));
    }

    /**
     * Requests the user's gift cards with a GiftListCallback.
     */
    public void fetchGifts() {
        String userId = "" + PreferenceStore.getUserId();
        ApiRequests.getGiftCards(activity, userId, new GiftListCallback(this));
    }

    /**
     * Opens MyOrderActivity1 on its not-delivered view and closes this screen. activity must be
     * attached.
     */
    void openMyOrders() {
        Intent intent = new Intent(activity, MyOrderActivity1.class);
        intent.putExtra(MyOrderActivity1.EXTRA_JUMP_TO_NOT_DELIVERY, true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Builds the inside of a JSON object that maps each goods id to its count, both quoted and
     * without braces. Example: goods 7 with count 2 and goods 9 with count 1 give "7":"2","9":"1".
     * The same id in two groups gives two equal keys.
     */
    final String buildGoodsNumJson() {
        StringBuffer mBuffer = new StringBuffer();
        if (shopList != null) {
            boolean first = true;
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                if (shop.freightInfo != null) {
                    for (com.quarivo.f2c.mould.types.ChartData group : (List<com.quarivo.f2c.mould.types.ChartData>) shop.freightInfo) {
                        if (group.goodsList != null) {
                            for (com.quarivo.f2c.mould.types.OrderRecord goodsItem : (List<com.quarivo.f2c.mould.types.OrderRecord>) group.goodsList) {
                                if (first) {
                                    first = false;
                                    mBuffer.append("\"" + goodsItem.goodsId + "\"").append(":").append("\"" + goodsItem.count + "\"");
                                } else {
                                    mBuffer.append(",").append("\"" + goodsItem.goodsId + "\"").append(":").append("\"" + goodsItem.count + "\"");
                                }
                            }
                        }
                    }
                }
            }
        }
        return mBuffer.toString();
    }

    /**
     * Same pairs as buildGoodsNumJson but with promotionPrice as the value. Example: "7":"9.5".
     */
    final String buildGoodsPriceJson() {

        StringBuffer mBuffer = new StringBuffer();
        if (shopList != null) {
            boolean first = true;
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                if (shop.freightInfo != null) {
                    for (com.quarivo.f2c.mould.types.ChartData group : (List<com.quarivo.f2c.mould.types.ChartData>) shop.freightInfo) {
                        if (group.goodsList != null) {
                            for (com.quarivo.f2c.mould.types.OrderRecord goodsItem : (List<com.quarivo.f2c.mould.types.OrderRecord>) group.goodsList) {
                                if (first) {
                                    first = false;
                                    mBuffer.append("\"" + goodsItem.goodsId + "\"").append(":").append("\"" + goodsItem.promotionPrice + "\"");
                                } else {
                                    mBuffer.append(",").append("\"" + goodsItem.goodsId + "\"").append(":").append("\"" + goodsItem.promotionPrice + "\"");
                                }
                            }
                        }
                    }
                }
            }
        }
        return mBuffer.toString();
    }


    /**
     * Comma-joined goods ids in shop, group, goods order, for example 7,9. It is empty when
     * nothing is loaded.
     */
    private String buildGoodsIds() {
        StringBuffer ids = new StringBuffer();
        if (shopList != null) {
            boolean isFirst = true;
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                if (shop.freightInfo != null) {
                    for (com.quarivo.f2c.mould.types.ChartData group : (List<com.quarivo.f2c.mould.types.ChartData>) shop.freightInfo) {
                        if (group.goodsList != null) {
                            for (com.quarivo.f2c.mould.types.OrderRecord goodsItem : (List<com.quarivo.f2c.mould.types.OrderRecord>) group.goodsList) {
                                if (isFirst) {
                                    isFirst = false;
                                    ids.append(goodsItem.goodsId);
                                } else {
                                    ids.append(",").append(goodsItem.goodsId);
                                }
                            }
                        }
                    }
                }
            }
        }
        return ids.toString();
    }


    /**
     * Comma-joined shop ids in list order, including shops without groups; empty when nothing is
     * loaded.
     */
    private String buildShopIds() {
        StringBuffer ids = new StringBuffer();
        if (shopList != null) {
            boolean isFirst = true;
            for (com.quarivo.f2c.mould.types.ShopFreight shop : (List<com.quarivo.f2c.mould.types.ShopFreight>) shopList) {
                if (isFirst) {
                    ids.append(shop.shopId);
                    isFirst = false;
                } else {
                    ids.append(",").append(shop.shopId);
                }
            }
        }
        return ids.toString();
    }

    // orders with nothing to pay are settled directly instead of opening the pay screen
    private boolean handleZeroPayment(String price, String orderNo) {
        // A price that cannot be parsed counts as non-zero, so the normal pay screen opens. A
        // price of 0 or less returns true even when detached, which makes submitOrder return
        // without opening anything.
        try {
            if (Double.parseDouble(price) <= 0) {
                if (activity != null) {
                    PayRequests.fetchStatusAsync(activity, orderNo, new ConfirmOrderPayCallback(this));
                }
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reloads the order list for the id kept in edit mode, behind an address-confirm dialog.
     * pendingPayload is not cleared, so later calls reload the same id.
     */
    public void resumePendingOrder() {
        String str;
        if (!(pendingPayload == null || activity == null)) {
            str = activity.getResources().getString(R.string.confirm_address);
            loadingDialog = new com.quarivo.f2c.view.LoadingDialog(activity);
            loadingDialog.setMessage(str);
            loadingDialog.show();
            loadOrderList(pendingPayload);
        }
    }

    /**
     * The adapter item id is the node's own position, not the list index.
     */
    public long getItemId(int i) {
        return ((com.quarivo.f2c.view.TreeNode) getItems().get(i)).getPosition();
    }

    /**
     * Recomputes each registered shop total from the ShopFreight tagged on its view, for example
     * after a freight option changes.
     */
    final void refreshPriceViews() {
        if (priceViews != null) {
            Iterator it = priceViews.iterator();
            while (it.hasNext()) {
                TextView textView = (TextView) it.next();
                bindShopTotal(textView, (com.quarivo.f2c.mould.types.ShopFreight) textView.getTag());
            }
        }
    }

    /**
     * Opens the address screen, or the id-card screen with the address id and consignee. activity
     * must be a ConfirmOrderActivity or the cast fails.
     */
    final void continueToPayment() {
        if (activity != null) {
            String addressId = getAddressId();
            // Only a null id asks for an address. An empty id goes on to openIdCard.
            if (addressId == null) {
                ((ConfirmOrderActivity) activity).openAddress();
            } else {
                String consignee = getConsignee();
                ((ConfirmOrderActivity) activity).openIdCard(addressId, consignee);
            }
        }
    }
}
