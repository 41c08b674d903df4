/*
 * Shows the details of one order batch and starts its payment. onCreate reads the batch number and
 * flags from the intent and inflates a header and a footer into the goods ListView. It then hides
 * the list, shows a loading dialog and requests the details through MouldRequests with
 * OrderInfoCallback. Paying goes through onPayClicked, which may route through the receiver check
 * answered in onResult, and then through pay. pay either settles a zero amount through PayRequests
 * or opens PayActivity with request code 100, whose RESULT_OK closes this screen with RESULT_OK.
 * onPositiveClick runs a batch validity check, and postRefresh drives a countdown task on a lazily
 * created Handler.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.OrderDetailAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.OrderDetail;
import com.quarivo.f2c.mould.types.OrderDetailInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.BooleanCallback;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 订单详情
 * 
 * 
 */
public class OrderDetailsActivity extends Activity implements DialogCallback, BooleanCallback {

    /**
     * 收货人
     */
    TextView receiverText;
    /**
     * 地址
     */
    TextView addressText;
    /**
     * Read from the intent extra "money" in onCreate.
     */
    String money;

    /**
     * Read from the "orderbatchnum" extra; pay does nothing while it is empty.
     */
    private String orderBatchNum; // 订单批次号
    TextView noteText;
    TextView orderNumText;
    TextView bottomTipText;

    TextView priceAWText;
    TextView totalText;
    TextView statusText;
    TextView phoneText;
    TextView tag;
    TextView timeText;
    TextView regionText;
    TextView detailText;
    TextView discountText;
    TextView couponText;
    View emptyView;

    OrderDetailInfo order;
    OrderDetail orderDetail;
    public ImageLoader payManager;
    /**
     * Guards the lazy creation of refreshHandler and refreshTask in postRefresh.
     */
    Object lock = new Object();
    OrderDetailAdapter orderAdapter;
    ArrayList goodsList;
    List goods;

    ListView goodsListView;
    private View headViewOfList;
    private View footViewOfList;
    TextView name;
    TextView stallName;

    TextView tv_ItemInitPrice;
    TextView tv_ItemActualPrice;

    TextView tv_ItemgroundPrice;
    TextView scorePriceText;

    private TextView payButton;
    Handler handler;
    Dialog dialog;

    LoadingDialog loadingDialog;
    private final int typeDefault = 1;
    /**
     * Text holders that start empty rather than null.
     */
    String priceText = "";
    String priceDetail = "";
    String orderNum;
    /**
     * Passed to PayActivity as the "isBonded" extra.
     */
    boolean isBonded = false;
    Resources resources; // 资源管理器
    private boolean needIdCard;
    LinearLayout orderHeaderLayout;// 订单详情头部布局
    private AdapterView.OnItemClickListener itemClickListener = new OrderDetailsItemClickListener(this);
    private View.OnClickListener clickListener = new DialPhoneClickListener(this);

    Comparator comparator = new OrderDetailsItemComparator(this);

    /**
     * Wraps only the text part in a black font tag, leaving the title in its default colour; for
     * example ("Total: ", "12.00") becomes "Total: <font color=#000000>12.00</font>". Both parts
     * are parsed as HTML.
     */
    final Spanned htmlText(String title, String text) {
        return Html.fromHtml(title + "<font color=#000000>" + text + "</font>");
    }

    /**
     * 合并订单
     * 
     * @param infos
     * @return
     */
    OrderDetailInfo mergeOrders(ArrayList infos) {
        // Merges further entries into the current order, starting at index 1 because order is
        // taken to be the first entry. Goods from every later entry are appended. Prices are added
        // only when an entry's shopId differs from the previous shop, so for shops A, A, B the
        // second A adds goods only, and B adds its totals. order, its goods, and each shopId
        // compared must be non-null.
        int s = infos.size();
        String shop = order.shopId;
        for (int i = 1; i < s; i++) {
            OrderDetailInfo orderInfo = (OrderDetailInfo) infos.get(i);

            ItemList itemGroup = orderInfo.goods;
            if (itemGroup != null) {
                order.goods.addAll(itemGroup);
            }

            if (!shop.equals(orderInfo.shopId)) {
                shop = orderInfo.shopId;

                // Each price is summed with DecimalUtils.add2, and the same order object is
                // returned mutated.
                order.totalPrice = DecimalUtils.add2(order.totalPrice, ((OrderDetailInfo) infos.get(i)).totalPrice);

                order.freightPrice = DecimalUtils.add2(order.freightPrice, ((OrderDetailInfo) infos.get(i)).freightPrice);
                order.discountPrice = DecimalUtils.add2(order.discountPrice, ((OrderDetailInfo) infos.get(i)).discountPrice);
                order.itemPrice = DecimalUtils.add2(order.itemPrice, ((OrderDetailInfo) infos.get(i)).itemPrice);
            }
        }

        return order;
    }

    /**
     * 打开身份认证界面
     */
    private void openIdCardEdit(String name) {
        // Opens the ID card entry screen with the consignee name and request code 5.
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("NAME", name);
        startActivityForResult(intent, 5);
    }

    private static String padTwoDigits(long value) {
        // Pads single digits with a leading zero: 7 gives "07" and 12 gives "12"; a negative value
        // would also get the prefix, giving "0-3" for -3.
        return (value > 9 ? "" : "0") + value;
    }

    private void loadOrderDetail(String orderBatchNum) {

        // OrderInfoCallback receives the batch number, so the reply can be tied to the batch that
        // was asked for.
        MouldRequests.requestWithTimestamp(this,
                orderBatchNum, new OrderInfoCallback(this, orderBatchNum));
    }

    final void submitAction(String batchCode, String addressCode) {

        MouldRequests.requestByCode(this,
                batchCode, addressCode, new OrderDetailsDataCallback(this));
    }

    final void onPayClicked() {
        // When needIdCard is false, the receiver's consignee is checked first and onResult
        // decides; when it is true, payment starts at once.
        if (!needIdCard) {// 不需要实名认证
            // With no receiver or an empty consignee name, tapping pay does nothing.
            if (order.receiver != null && !TextUtils.isEmpty(order.receiver.consignee)) {
                OrderUtils.checkBooleanOrder(this, order.receiver.consignee, this);
            }
        } else {// 需要实名认证
            pay();
        }
    }

    /**
     * Sets the title and a back action with id 1, handled by OrderDetailsDialogListener.
     */
    private void initTitleBar() {
        // 订单详情
        ((TitleBar)findViewById(R.id.title_bar)).setTitleText(R.string.order_details).setLeftVisible(false).addAction(new TitleBarAction(1, 0, R.drawable.back)).setOnActionListener(new OrderDetailsDialogListener(this));
    }

    private void loadBatchStatus() {

        // Checks whether the batch is still valid for this user; the answer goes to
        // OrderCancelCallback.
        ApiRequests.checkOrderBatch(this,
                String.valueOf(PreferenceStore.getUserId()), orderBatchNum, new OrderCancelCallback(this));
    }

    /**
     * 设置订单列表
     */
    private void initList() {
        // The adapter starts with an empty goods list and the activity's handler, so handler must
        // already exist; onCreate creates it just before calling this.
        goods = new ArrayList();

        orderAdapter = new OrderDetailAdapter(this, goods, handler);
        goodsListView.setAdapter(orderAdapter);
    }


    /**
     * 倒计时
     */
    private Runnable refreshTask;
    Handler refreshHandler;
    long timeLeft = 0L;


    final void postRefresh() {
        // Creates the handler and task at most once, then posts the task on every call. Handler()
        // binds to the calling thread's Looper, so the first call must come from a thread that has
        // one.
        synchronized (lock) {
            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }

            if (refreshTask == null) {
                refreshTask = new OrderDetailsCountdownTask(this);
            }

            refreshHandler.post(refreshTask);
        }
    }

    /**
     * Splits seconds into days, hours and minutes; zero or negative input gives "". For example,
     * 90061 seconds gives day 1 and a remainder of 3661, so hour is 1 and minute is 1. Only the
     * hour and minute texts ("01", "01") are passed into the withing_countdown format.
     */
    public String formatCountdown(long seconds) {
        String countdown = "";
        if (seconds <= 0) {
            return countdown;
        }
        long day = Math.abs(seconds / (24 * 3600));
        long hour = Math.abs((seconds - day * 24 * 3600) / 3600);
        long minute = Math.abs((seconds - day * 24 * 3600 - hour * 3600) / 60);
        String dayText = padTwoDigits(day);
        String hourText = padTwoDigits(hour);
        String minuteText = padTwoDigits(minute);
        return String.format(resources.getString(R.string.withing_countdown), hourText, minuteText);
    }

    @Override
    public void onPositiveClick() {
        // dialog must be non-null here; the loading dialog is reused when present and shows the
        // "waitting" message before the batch check starts.
        dialog.dismiss();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getResources().getString(R.string.waitting));
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(getResources().getString(R.string.waitting));
            loadingDialog.show();
        }
        // 作订单是否过期判断
        loadBatchStatus();
    }

    @Override
    public void onResult(boolean isCheck) {
        if (isCheck) {// 已经实名认证
            pay();
        } else {// 需要身份认证
            openIdCardEdit(order.receiver.consignee);
        }
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    /**
     * 立即支付
     */
    public void pay() {
        // Requires loaded order details and a batch number. The payment is formatted with
        // DecimalUtils.formatMoney; only the exact text "0" skips PayActivity and settles through
        // PayRequests.fetchStatusAsync.
        if (order != null && !TextUtils.isEmpty(orderBatchNum)) {
            AnalyticsHelper.onEvent(this, "order_detail_pay", "detail2pay");
            String money = DecimalUtils.formatMoney(order.payment);
            if ("0".equals(money)) {
                PayRequests.fetchStatusAsync(this, orderBatchNum, new OrderDetailsResultCallback(this));
            }
            else {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("orderBatchNum", orderBatchNum);
                // "overseas" is always sent as "0" from this screen.
                intent.putExtra("overseas", "0");
                intent.putExtra("isBonded", isBonded);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 初始化
     */
    public void initPayManager() {
        // Holds the shared ImageLoader instance, which onPause pauses and onResume resumes.
        payManager = ImageLoader.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment (request 100, RESULT_OK) closes this screen, passing RESULT_OK
        // on to the caller.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 成功支付
            ToastUtils.show(this, R.string.pay_success);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_unpay);

        initTitleBar();
        resources = getResources();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.page_loading));
        orderBatchNum = getIntent().getStringExtra("orderbatchnum");
        money = getIntent().getStringExtra("money");
        // When the caller omits "ISNEEDCARD", it defaults to true, which sends onPayClicked
        // straight to pay.
        needIdCard = getIntent().getBooleanExtra("ISNEEDCARD", true);
        orderNum = getIntent().getStringExtra("orderNum");
        goodsListView = (ListView) findViewById(R.id.lictView_goods);
        bottomTipText = (TextView) findViewById(R.id.text_orderbottom_tip);
        initPayManager();

        LayoutInflater inflater = LayoutInflater.from(this);
        headViewOfList = inflater.inflate(R.layout.item_order_details_headview, null);
        footViewOfList = inflater.inflate(R.layout.item_orderdetail_footer, null);

        name = (TextView) headViewOfList.findViewById(R.id.itemnum);
        stallName = (TextView) headViewOfList.findViewById(R.id.stallName);
        tag = (TextView) headViewOfList.findViewById(R.id.tv_tag);
        tv_ItemActualPrice = (TextView) headViewOfList.findViewById(R.id.tv_ItemActualPrice);
        tv_ItemInitPrice = (TextView) headViewOfList.findViewById(R.id.tv_ItemInitPrice);
        tv_ItemgroundPrice = (TextView) headViewOfList.findViewById(R.id.tv_ItemgroundPrice);
        orderHeaderLayout = (LinearLayout) headViewOfList.findViewById(R.id.title_order);

        scorePriceText = (TextView) footViewOfList.findViewById(R.id.text_tprice);
        priceAWText = (TextView) footViewOfList.findViewById(R.id.text_freight);
        totalText = (TextView) footViewOfList.findViewById(R.id.text_reserveprice);// 订单总价
        payButton = (TextView) footViewOfList.findViewById(R.id.text_confirm);
        receiverText = (TextView) footViewOfList.findViewById(R.id.text_name);
        addressText = (TextView) footViewOfList.findViewById(R.id.text_address);
        noteText = (TextView) footViewOfList.findViewById(R.id.text_summary);
        orderNumText = (TextView) footViewOfList.findViewById(R.id.text_receiver_name);
        statusText = (TextView) footViewOfList.findViewById(R.id.text_unpay);

        phoneText = (TextView) footViewOfList.findViewById(R.id.customer_service);
        timeText = (TextView) footViewOfList.findViewById(R.id.text_time);
        regionText = (TextView) footViewOfList.findViewById(R.id.text_region);
        detailText = (TextView) footViewOfList.findViewById(R.id.text_detail);
        discountText = (TextView) footViewOfList.findViewById(R.id.text_discount);
        couponText = (TextView) footViewOfList.findViewById(R.id.text_coupon);
        emptyView = findViewById(R.id.emptyview);
        phoneText.setOnClickListener(clickListener);

        payButton.setOnClickListener(new OrderDetailsClickListener(this));
        // The header goes in before initList sets the adapter, and the footer is added right
        // after, so the goods rows sit between them.
        goodsListView.addHeaderView(headViewOfList);
        goodsListView.setOnItemClickListener(itemClickListener);

        orderNumText.setOnLongClickListener(new OrderDetailsCopyListener(this));

        // Created before initList, because the adapter built there receives this handler.
        handler = new OrderDetailsActivityHandler(this);
        initList();
        goodsListView.addFooterView(footViewOfList);
        // The list stays hidden and the loading dialog stays up until the detail request returns.
        goodsListView.setVisibility(View.GONE); // 隐藏列表
        loadingDialog.show();
        loadOrderDetail(orderBatchNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (payManager != null) {
            payManager.pause();
        }
        AnalyticsHelper.pageEnd(this, "未付款订单详情");
        // Analytics is shut down on pause and initialized again in onResume.
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payManager != null) {
            payManager.resume();
        }
        AnalyticsHelper.pageStart(this, "未付款订单详情");
        AnalyticsHelper.initialize(this);
    }
}
