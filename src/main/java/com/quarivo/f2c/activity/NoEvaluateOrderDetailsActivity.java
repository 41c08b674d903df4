/*
 * Shows the detail of an order whose goods still await evaluation. onCreate puts an inflated
 * header and footer around a ListView of order items, then fires the order-detail, logistics and
 * status requests, each with a callback object bound to this activity. A floating image button is
 * added over the content and kept hidden until showStatusDialog runs. onResume calls it only once
 * a submitted request has left an orderSummary and pendingRefresh is set. Child screens answer
 * through onActivityResult, either by passing extras to the handler that the list adapter also
 * holds, or by refreshing and finishing.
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
import android.os.Message;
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
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NoEvaluateOrderDetailsActivity extends Activity {

	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private final int stateFour = 1;
	private final int stateFive = 2;
	private TextView footerTitleText; // 变色文字（手机号）
	private TextView actionText;//底部两个按钮
	private TextView footerHiddenText;
	private View headerView, footerView;
	ListView orderListView;
	OrderDetailInfo orderData;


	List<OrderItem> orderItems;
	LoadingDialog loadingDialog;
	Dialog statusDialog;
	OrderDetailAdapter orderAdapter;
	Handler handler; // 操作完成后通知列表更新
	Resources resources;

	TextView orderNumberText; // 交易单号
	TextView shopNameText; // 店铺名称
	TextView receiverText; // 收货人姓名
	TextView addressText; // 收货地址
	TextView phoneText; // 收货人电话
	LinearLayout productLayout; // 商品图标
	TextView headerStatusText; // 订单状态描述
	TextView headerExpressNoText; // 物流单号
	TextView remarkText; // 备注
	LinearLayout actionLayout; // 操作按钮
	TextView payTimeText; // 下单时间

	TextView footerAmountText; // 计算产品及数量
	TextView footerDateText; // 订单日期
	TextView footerPriceText; // 支付金额
	TextView footerTimeText; // 运费
	TextView footerOrderNoText; // 订单单号
	TextView footerStatusText; // 订单状态
	LogisticsItem orderDetail;
	TextView amountText; // 订单金额
	TextView logisticsText; // 物流配送
	TextView emptyView;
	TextView confirmNoText;
	TextView groupCodeText;
	TextView driverIdText;
	View driverIdHint;
	TextView groupsText;
	TextView startDateText;
	TextView stopDateText;
	TextView finalPaymentText;
	TextView groupReductionText;
	TextView couponReductionText;
	TextView paymentHintText;
	TextView latestLogisticsText;
	View logisticsLayout;
	View noLogisticsView;
	String driverId = "";
	String backupDriverId = "";

	// 成功申请供应商退货后的信息提示信息
	String titleText;
	String subtitleText;
	ShareInfo orderSummary;

	/**
	 * Read in onResume together with orderSummary; both must be set for the status dialog and
	 * floating button to come back when the screen resumes.
	 */
	boolean pendingRefresh;
	public String orderId;

	/**
	 * These fields are static, so every instance of this screen shares them and they outlive a
	 * single activity instance within the process.
	 */
	public static boolean firstLoad = true;
	public static String savedOrderId = null;
	public static String savedMessage = null;
	public static String savedOrderNo = null;
	static boolean isEvaluating = false;

	String buyerName = ""; // 买家姓名
	String orderNo = "";
	/**
	 * Chooses the dialog built in showStatusDialog: 1 gives the two-button returned-goods dialog,
	 * 2 gives the image refund dialog, and any other value builds no dialog.
	 */
	int requestType = 1;

	/**
	 * Field initialisers run while the activity is constructed, before onCreate, so this listener
	 * already exists when onCreate attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);

	/**
	 * The color argument is inserted as raw markup in front of the black-font wrapper, so it must
	 * already be a valid HTML fragment; only content is forced to black.
	 */
	final Spanned fromHtmlColored(String color, String content) {
		return Html.fromHtml(color+"<font color=#000000>" + content + "</font>");
	}

	// 标题栏初始化
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.id_titlebar);
		titleBar.setTitle(R.string.need_to_evaluate_order_detail).setRightVisible(false).setOnActionListener(new EvaluateFinishCallback(this));
	}

	// 如果所有的商品都已经评价,向订单列表发回一个消息
	void finishIfAllEvaluated(int result) {
		// The loop returns as soon as any item still has comment status "1", which keeps the
		// screen open; for example statuses "2","1","2" return at the second item. An empty list
		// passes the loop, so the screen finishes with RESULT_OK.
		int n = orderItems.size();
		for (int i = 0; i < n; i++) {
			OrderItem item = orderItems.get(i);
			if (item.orderGoodsCommentStatus.equals("1"))
				return;
		}
		setResult(Activity.RESULT_OK);
		finish();
	}

	// 加载订单信息
	private void loadOrder(String orderId) {
		// The detail and logistics requests are issued back to back without waiting for each
		// other, each with its own callback.
		ApiRequests.getOrderDetail(this, orderId, new NoEvaluateOrderDetailLoadCallback(this));
		// Long.parseLong requires orderId to be a decimal number string; a null or non-numeric id
		// throws NumberFormatException here.
		ApiRequests.getLogistics(this, Long.parseLong(orderId), new LogisticsLoadCallback(this));
	}

	// 初始化页面
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.order_header, null);
		footerView = inflater.inflate(R.layout.order_footer, null);

		// Builds floatingButton, which the end of this method hides; onCreate, onStop and
		// showStatusDialog all dereference it, so it must run before any of them.
		initFloatingButton();

		orderNumberText = (TextView) headerView.findViewById(R.id.text_order_number); // 交易单号
		shopNameText = (TextView) headerView.findViewById(R.id.text_shop_name); // 店铺名称
		receiverText = (TextView) headerView.findViewById(R.id.text_receiver_label); // 收货人姓名
		addressText = (TextView) headerView.findViewById(R.id.text_shipment_address_label); // 收货地址
		phoneText = (TextView) headerView.findViewById(R.id.text_contact_phone_number_label); // 收货人电话
		productLayout = (LinearLayout) headerView.findViewById(R.id.linear_product_icon_current); // 商品图标

		headerStatusText = (TextView) headerView.findViewById(R.id.text_order_header_status); // 订单状态描述
		headerExpressNoText = (TextView) headerView.findViewById(R.id.text_serial_number); // 物流单号
		remarkText = (TextView) headerView.findViewById(R.id.text_order_header_remarks); // 备注
		actionLayout = (LinearLayout) headerView.findViewById(R.id.linear_order_header_btns); // 操作按钮
		// The header button row and the footer action text share the one clickListener object
		// created at construction.
		actionLayout.setOnClickListener(clickListener);
		payTimeText = (TextView) headerView.findViewById(R.id.text_order_header_creattime); // 下单时间

		footerAmountText = (TextView) footerView.findViewById(R.id.text_order_footer_amount); // 计算产品及数量
		footerDateText = (TextView) footerView.findViewById(R.id.text_order_footer_date); // 订单日期
		footerPriceText = (TextView) footerView.findViewById(R.id.text_order_footer_price); // 支付金额
		// 联系供应商
		footerTitleText = (TextView) footerView.findViewById(R.id.text_contact_seller_label);
		footerHiddenText = (TextView) footerView.findViewById(R.id.text_order_footer_receiver_phone_hide); // 供应商电话
		amountText = (TextView) footerView.findViewById(R.id.text_order_footer_income); // 订单金额
		logisticsText = (TextView) footerView.findViewById(R.id.text_order_footer_shipping); // 物流配送
		footerTimeText = (TextView) footerView.findViewById(R.id.text_order_footer_lasttime); // 运费
		footerOrderNoText = (TextView) footerView.findViewById(R.id.text_serial_number); // 订单单号
		footerStatusText = (TextView) footerView.findViewById(R.id.text_order_footer_status); // 订单状态

		actionText = (TextView) footerView.findViewById(R.id.text_order_bottom_btns); // 操作按钮
		actionText.setOnClickListener(clickListener);
		confirmNoText = (TextView) headerView.findViewById(R.id.text_confirm_no);
		groupCodeText = (TextView) headerView.findViewById(R.id.text_group_code);
		driverIdText = (TextView) headerView.findViewById(R.id.text_driver_id);
		driverIdHint = headerView.findViewById(R.id.text_driver_id_hint);
		groupsText = (TextView) headerView.findViewById(R.id.text_groups);
		startDateText = (TextView) headerView.findViewById(R.id.text_start_date);
		stopDateText = (TextView) headerView.findViewById(R.id.text_stop_date);
		latestLogisticsText = (TextView) headerView.findViewById(R.id.text_latest_logistics);
		logisticsLayout = headerView.findViewById(R.id.layout_logistics);
		noLogisticsView = headerView.findViewById(R.id.text_no_logistics);
		finalPaymentText = (TextView) footerView.findViewById(R.id.text_final_payment);
		groupReductionText = (TextView) footerView.findViewById(R.id.text_group_reduction);
		couponReductionText = (TextView) footerView.findViewById(R.id.text_coupon_reduction);
		paymentHintText = (TextView) footerView.findViewById(R.id.text_payment_hint);

		// Long presses on the footer order number and the header express number each get their own
		// listener bound to this activity.
		footerOrderNoText.setOnLongClickListener(new CopyOrderIdListener(this));
		headerExpressNoText.setOnLongClickListener(new CopyExpressNoListener(this));

		/*
		 * 默认隐藏联系供应商和联系买家
		 */
		footerTitleText.setVisibility(View.GONE);
		footerHiddenText.setVisibility(View.GONE);// 默认电话号码查看
		// Needs orderListView to be assigned already; onCreate looks it up before calling
		// initViews, and the header is added before initList sets the adapter.
		orderListView.addHeaderView(headerView);

		// 本页面不需要悬浮按钮
		floatingButton.setVisibility(View.GONE);
	}

	// 提交申请
	final void submitRequest(final String orderId, String remark) {
		// The outcome is handled by the callback bound to this activity; onResume shows the status
		// dialog only after orderSummary and pendingRefresh have both been set.
		ApiRequests.submitOrderRequest(this, orderId, remark, new ShareInfoCallback(this));
	}
	
	private View.OnClickListener clickListener = new ContactClickListener(this);
	
	// 悬浮按钮变量初始化
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	public ImageView floatingButton = null; // 我的浮标

	// 浮标初始化
	@SuppressLint("NewApi")
	private void initFloatingButton() {
		// Within this class the window manager is used only to read the display size below;
		// WINDOW_SERVICE is the Context constant reached through the application instance.
		windowManager = (WindowManager) getApplicationContext().getSystemService(getApplication().WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Integer division sizes the button to a fifth of the width and a tenth of the height; on
		// a 1080x1920 display that is 216x192.
		windowParams.width = screenWidth / 5;
		windowParams.height = screenHeight / 10;
		floatingButton = new ImageView(NoEvaluateOrderDetailsActivity.this);
		floatingButton.setImageResource(R.drawable.order_detail_bill);

		// The button is added on top of the activity content, and setX/setY then place it near the
		// bottom-right: 1080/5*4 = 864 and 1920/6*5 = 1600 on the same display.
		addContentView(floatingButton, windowParams);
		floatingButton.setX(screenWidth / 5 * 4);
		floatingButton.setY(screenHeight / 6 * 5);
	}

	// 显示固定的列表项
	private void initList() {
		orderItems = new ArrayList<OrderItem>();
		// The adapter receives handler, so onCreate creates the handler before calling this; the
		// list starts empty and the adapter holds this same list object.
		orderAdapter = new OrderDetailAdapter(NoEvaluateOrderDetailsActivity.this, orderItems, handler);
		orderListView.setAdapter(orderAdapter);
	}

	// 根据请求类型显示对应的对话框
	final void showStatusDialog() {
		// The button is made visible for any requestType, even one that builds no dialog.
		floatingButton.setVisibility(View.VISIBLE);

		if (requestType == 1) {
			// orderSummary must be non-null, which onResume checks before calling; its errorCode
			// is formatted into the message text of either dialog.
			statusDialog = DialogFactory.createTwoButtonDialog(NoEvaluateOrderDetailsActivity.this, String.format(getResources().getString(R.string.success_apply_for_returned), orderSummary.errorCode), R.string.ok, R.string.view_order, dialogListener);
		} else if (requestType == 2) {
			// Only the refund case swaps the button image; the button keeps that image for later
			// calls.
			floatingButton.setImageResource(R.drawable.btn_feedback);
			statusDialog = DialogFactory.createImageDialog(NoEvaluateOrderDetailsActivity.this, R.drawable.big_success_seal, String.format(getResources().getString(R.string.apply_for_refund_success), orderSummary.errorCode), R.string.seller_received_refund_request, R.string.confirm, R.string.view_order, dialogListener);
		}

		// The toggle listener is set after statusDialog is assigned, so a tap acts on the dialog
		// built just above.
		floatingButton.setOnClickListener(new DialogToggleListener(this));

	}

	ConfirmCancelCallback dialogListener = new NoEvaluateShareDialogCallback(this);

	// 请求状态信息
	private void loadDetail() {
		ApiRequests.loadDetailInfo(NoEvaluateOrderDetailsActivity.this, new EvaluateStatusCallback(this));
	}

	// 刷新数据
	final void refreshDetail() {
		ApiRequests.refreshDetailInfo(NoEvaluateOrderDetailsActivity.this, new ShareFlagCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 with RESULT_OK passes the returned extras to handler as message what=2, so
		// data must be non-null here.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			Message message = new Message();
			message.setData(extras);
			message.what = 2;
			handler.sendMessage(message);
		}

		// Request 11 is matched against the literal result code 200; the screen then refreshes,
		// hands 100 back to its caller and closes.
		if (requestCode == 11 && resultCode == 200) {
			orderAdapter.notifyDataSetChanged();
			refreshDetail();
			setResult(100);
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);

		titleText = getResources().getString(R.string.title_applied_for_refund);
		subtitleText = getResources().getString(R.string.message_applied_for_refund);

		initTitleBar();
		// Assigned after initTitleBar but before initViews.
		resources = getResources();

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");

		orderListView = (ListView) findViewById(R.id.list_order_items);
		emptyView = (TextView) findViewById(R.id.empty_text);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.prompt_data_loading));

		// initViews needs orderListView, found just above, and it creates floatingButton, which is
		// hidden a few lines below.
		initViews();

		// Created before initList because the adapter is built with this handler.
		handler = new OrderDetailsHandler(this);
		initList();

		orderListView.addFooterView(footerView);
		orderListView.setOnItemClickListener(itemClickListener);

		// The loading dialog is shown and the list hidden before the requests start.
		loadingDialog.show();
		floatingButton.setVisibility(View.GONE);

		orderListView.setVisibility(View.GONE);

		loadOrder(orderId);
		loadDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the image memory cache on pause; onResume clears the disk cache, and the
		// analytics page start and end calls are paired across the two methods.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "未评价的订单详情");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "未评价的订单详情");
		AnalyticsHelper.initialize(this);

		// Brings the status dialog back on every resume for as long as both conditions hold.
		if (orderSummary != null && pendingRefresh == true) {
			showStatusDialog();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the button when the screen stops; only showStatusDialog makes it visible again.
		floatingButton.setVisibility(View.GONE);
	}
}
