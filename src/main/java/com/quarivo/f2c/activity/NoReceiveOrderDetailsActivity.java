/*
 * Shows the detail of an order awaiting receipt. onCreate reads the order id and list position
 * from the intent, puts an inflated header and footer around a ListView of items, and then issues
 * detail, logistics and status requests with callbacks bound to this activity. The footer's two
 * contact lines get fixed labels, and the second one opens a dialog through its own click
 * listener. submitRequest and cancelOrder send actions for the order. onResume calls
 * showStatusDialog once orderSummary exists and pendingRefresh is set, which shows the result over
 * a floating button that onStop hides again.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.OrderDetailAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.LogisticsItem;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.mould.types.OrderDetailInfo;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NoReceiveOrderDetailsActivity extends Activity {

	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 1;
	private final int stateFour = 2;
	private TextView footerReceiverText; 
	private TextView footerTitleText;

	private View headerView, footerView;
	ListView orderListView;
	OrderDetailInfo orderData;

	LoadingDialog loadingDialog;
	Dialog statusDialog;
	Dialog confirmDialog;
	OrderDetailAdapter orderAdapter;
	Handler handler;
	Resources resources;

	List orderItems;
	TextView orderNumberText; // 交易单号
	TextView shopNameText; // 店铺名称
	TextView receiverText; // 收货人姓名
	TextView addressText; // 收货地址
	TextView phoneText; // 收货人电话
	LinearLayout detailLayout;// 商品图标
	TextView headerStatusText; // 订单状态描述
	TextView headerExpressNoText; // 物流单号
	TextView remarkText; // 备注
	LinearLayout actionLayout; // 操作按钮
	TextView headerTimeText; // 下单时间

	TextView footerAmountText; // 计算产品及数量
	TextView footerDateText; // 订单日期
	TextView footerPriceText; // 支付金额
	TextView footerTimeText; // 运费
	TextView footerOrderNoText; // 订单单号
	TextView footerStatusText; // 订单状态

	TextView amountText; // 订单金额
	TextView logisticsText; // 物流配送
	LogisticsItem orderDetail;//物流
	TextView emptyView;
	TextView orderIdText;
	TextView discountText;
	TextView shippingText;
	TextView tipText;
	TextView statusText;
	View noLogisticsView;

	// 成功申请供应商退货后的信息提示信息
	String titleText;
	String subtitleText;
	public static boolean firstLoad = true;
	String orderId;
	String orderId2 = "";
	String orderNo = "";
	ShareInfo orderSummary;
	boolean pendingRefresh;

	/**
	 * Filled from the intent extra "POSITION"; stays -1 when the caller sent none.
	 */
	int pendingPosition = -1;
	/**
	 * Chooses the dialog in showStatusDialog: 1 gives the two-button dialog, 2 gives the image
	 * dialog, and other values give none.
	 */
	int requestType = 1;
	private TextView actionText;

	private AdapterView.OnItemClickListener itemClickListener = new NoReceiveItemClickListener(this);

	/**
	 * color is prepended as raw markup, so it must already be an HTML fragment; only content is
	 * wrapped in black.
	 */
	final Spanned fromHtmlColored(String color, String content) {
		return Html.fromHtml(color +"<font color=#000000>" + content + "</font>");
	}

	// 标题栏初始化
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.id_titlebar);
		titleBar.setTitle(R.string.need_to_evaluate_order_detail).setRightVisible(false).setOnActionListener(new NoReceiveViewListener(this));
	}

	// 初始化页面
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.order_header, null);
		footerView = inflater.inflate(R.layout.order_footer, null);

		// Creates floatingButton, which is hidden later in this method and dereferenced in
		// onCreate, showStatusDialog and onStop.
		initFloatingButton();

		// 订单概要
		orderNumberText = (TextView) headerView.findViewById(R.id.text_order_number); // 交易单号
		shopNameText = (TextView) headerView.findViewById(R.id.text_shop_name); // 店铺名称
		
		// 收货地址
		receiverText = (TextView) headerView.findViewById(R.id.text_receiver_label); // 收货人姓名
		addressText = (TextView) headerView.findViewById(R.id.text_shipment_address_label); // 收货地址
		phoneText = (TextView) headerView.findViewById(R.id.text_contact_phone_number_label); // 收货人电话
		detailLayout = (LinearLayout) headerView.findViewById(R.id.linear_product_icon_current); // 商品图标
		// 物流信息
		headerStatusText = (TextView) headerView.findViewById(R.id.text_order_header_status); // 订单状态描述
		headerExpressNoText = (TextView) headerView.findViewById(R.id.text_serial_number); // 物流单号
		remarkText = (TextView) headerView.findViewById(R.id.text_order_header_remarks); // 备注
		actionLayout = (LinearLayout) headerView.findViewById(R.id.linear_order_header_btns); // 操作按钮
		// Shares the clickListener created at construction with the footer action text.
		actionLayout.setOnClickListener(clickListener);
		headerTimeText = (TextView) headerView.findViewById(R.id.text_order_header_creattime); // 下单时间
		
		// 价格合计
		footerAmountText = (TextView) footerView.findViewById(R.id.text_order_footer_amount); // 计算产品及数量
		footerDateText = (TextView) footerView.findViewById(R.id.text_order_footer_date); // 订单日期
		footerPriceText = (TextView) footerView.findViewById(R.id.text_order_footer_price); // 支付金额
		footerTimeText = (TextView) footerView.findViewById(R.id.text_order_footer_lasttime); // 运费
		footerOrderNoText = (TextView) footerView.findViewById(R.id.text_serial_number); // 订单单号

		footerTitleText = (TextView) footerView.findViewById(R.id.text_contact_seller_label); // 第一项
		footerReceiverText = (TextView) footerView.findViewById(R.id.text_order_footer_receiver_phone_hide); // 第二项
		amountText = (TextView) footerView.findViewById(R.id.text_order_footer_income); // 订单金额
		logisticsText = (TextView) footerView.findViewById(R.id.text_order_footer_shipping); // 物流配送
		footerStatusText = (TextView) footerView.findViewById(R.id.text_order_footer_status); // 订单状态
		
		actionText = (TextView) footerView.findViewById(R.id.text_order_bottom_btns); // 操作按钮
		orderIdText = (TextView) headerView.findViewById(R.id.text_order_id_number);
		discountText = (TextView) footerView.findViewById(R.id.text_order_footer_discount);
		shippingText = (TextView) footerView.findViewById(R.id.text_order_footer_shipping_discount);
		tipText = (TextView) footerView.findViewById(R.id.text_order_footer_tip);
		statusText = (TextView) headerView.findViewById(R.id.text_logistics_status);
		noLogisticsView = headerView.findViewById(R.id.text_no_logistics);
		actionText.setOnClickListener(clickListener);
		
		// Reads resources, so onCreate assigns that field before calling initViews; calling this
		// method earlier would throw a NullPointerException.
		footerReceiverText.setText(resources.getString(R.string.contract_supplier));
		footerTitleText.setText(resources.getString(R.string.logistics_distribution));

		// Stays hidden until showStatusDialog makes it visible.
		floatingButton.setVisibility(View.GONE);

		// The footer order number and the header tracking number each get their own long-press
		// listener bound to this activity.
		footerOrderNoText.setOnLongClickListener(new NoReceiveOrderNumberCopyListener(this));
		headerExpressNoText.setOnLongClickListener(new NoReceiveTrackingNumberCopyListener(this));

	}

	// 加载订单详情和物流信息
	private void loadOrder(String orderId) {
		ApiRequests.getOrderDetail(this, orderId, new NoReceiveOrderLoadCallback(this));
		// Long.parseLong needs a numeric orderId; a null or non-numeric id throws
		// NumberFormatException after the detail request has already been sent.
		ApiRequests.getLogistics(this, Long.parseLong(orderId), new NoReceiveLogisticsLoadCallback(this));
	}

	// 提交申请
	final void submitRequest(final String orderId, String remark) {
		ApiRequests.submitOrderRequest(this, orderId, remark, new ReceiveShareCallback(this));
	}
	/**
	 * Initialised when the activity is constructed, so it is non-null by the time initViews
	 * attaches it.
	 */
	private  View.OnClickListener clickListener = new NoReceiveClickListener(this);

	// 悬浮按钮变量初始化
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	ImageView floatingButton = null; // 我的浮标

	// 浮标初始化
	@SuppressLint("NewApi")
	private void initFloatingButton() {
		windowManager = (WindowManager) getApplicationContext().getSystemService(getApplication().WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// On a 1080x1920 display the button is 216x192 and is later placed at x 864, y 1600 by
		// integer division.
		windowParams.width = screenWidth / 5;
		windowParams.height = screenHeight / 10;
		floatingButton = new ImageView(NoReceiveOrderDetailsActivity.this);
		floatingButton.setImageResource(R.drawable.order_detail_bill);

		addContentView(floatingButton, windowParams);
		floatingButton.setX(screenWidth / 5 * 4);
		floatingButton.setY(screenHeight / 6 * 5);
	}

	// 显示固定的列表项
	private void initList() {
		orderItems = new ArrayList<OrderItem>();
		// Built with handler, so onCreate creates the handler before this call.
		orderAdapter = new OrderDetailAdapter(NoReceiveOrderDetailsActivity.this, orderItems, handler);
		orderListView.setAdapter(orderAdapter);
	}

	final void showStatusDialog() {

		// Made visible for every requestType, even one that builds no dialog.
		floatingButton.setVisibility(View.VISIBLE);

		if (requestType == 1) {
			// orderSummary must be non-null here, as onResume checks; its errorCode is formatted
			// into the dialog text.
			statusDialog = DialogFactory.createTwoButtonDialog(NoReceiveOrderDetailsActivity.this, String.format(getResources().getString(R.string.success_apply_for_returned), orderSummary.errorCode), R.string.ok, R.string.view_order, dialogListener);
		} else if (requestType == 2) {
			floatingButton.setImageResource(R.drawable.btn_feedback);
			statusDialog = DialogFactory.createImageDialog(NoReceiveOrderDetailsActivity.this, R.drawable.big_success_seal, String.format(getResources().getString(R.string.apply_for_refund_success), orderSummary.errorCode), R.string.seller_received_refund_request, R.string.confirm, R.string.view_order, dialogListener);
		}

		// Set after statusDialog is built, so taps act on the dialog created above.
		floatingButton.setOnClickListener(new ReceiveDialogToggleListener(this));

	}

	ConfirmCancelCallback dialogListener = new NoReceiveShareDialogListener(this);

	// 请求状态信息
	private void loadDetail() {
		ApiRequests.loadDetailInfo(NoReceiveOrderDetailsActivity.this, new ReceiveStatusCallback(this));
	}

	// 刷新数据
	final void refreshDetail() {
		ApiRequests.refreshDetailInfo(NoReceiveOrderDetailsActivity.this,new NoReceiveShareStatusCallback(this));
	}

	public void cancelOrder(String orderNo) {

		// The user id is sent as a string token along with the order number, and the result goes
		// to the callback bound to this activity.
		ApiRequests.cancelOrder(NoReceiveOrderDetailsActivity.this, ""+ PreferenceStore.getUserId(), orderNo, new ReceiveOrderCallback(this));

	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);

		titleText = getResources().getString(R.string.title_applied_for_refund);
		subtitleText = getResources().getString(R.string.message_applied_for_refund);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.prompt_data_loading));

		initTitleBar();

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		// Read before initViews so that it is available to the code that runs later.
		pendingPosition = getIntent().getIntExtra("POSITION", -1);

		resources = getResources();
		orderListView = (ListView) findViewById(R.id.list_order_items);
		emptyView = (TextView) findViewById(R.id.empty_text);

		// Runs after resources and orderListView are assigned, because initViews reads resources.
		initViews();
		// Can only be attached once initViews has found the footer view.
		footerReceiverText.setOnClickListener(new ReceiveDialogClickListener(this));

		// The header is added here, before initList sets the adapter.
		orderListView.addHeaderView(headerView);
		
		// Must exist before initList hands it to the adapter.
		handler = new NoReceiveDetailsHandler(this);
		initList();

		orderListView.addFooterView(footerView);
		orderListView.setOnItemClickListener(itemClickListener);

		loadingDialog.show();
		floatingButton.setVisibility(View.GONE);
		orderListView.setVisibility(View.GONE);

		loadOrder(orderId);
		loadDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "未收货的订单详情");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "未收货的订单详情");
		AnalyticsHelper.initialize(this);

		// Brings the status dialog back on every resume while both conditions hold.
		if (pendingRefresh == true && orderSummary != null) {
			showStatusDialog();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the button on stop; showStatusDialog is the only code here that shows it again.
		floatingButton.setVisibility(View.GONE);
	}

}
