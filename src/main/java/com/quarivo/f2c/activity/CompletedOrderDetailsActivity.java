/*
 * Shows one order's details in a ListView whose header and footer are inflated layouts, with a
 * floating icon added over the content. onCreate reads the order id and mode flags from the
 * intent, then builds the title bar, views, handler and adapter in a fixed order. It then sends
 * order detail, logistics and share info requests through ApiRequests, and the callback objects it
 * creates are given this activity. Later, onResume may show a floating dialog whose text and icon
 * depend on state. Confirming the other dialog, confirmDialog, through onPositiveClick shows a
 * loading dialog and sends an order status update.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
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
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CompletedOrderDetailsActivity extends Activity implements DialogCallback{
	/**
	 * Static, so these values are shared by every instance and overwritten from the intent on each
	 * onCreate; a later instance replaces what an earlier one read.
	 */
	public static boolean isSetCurrOrderType;
	public static int currOrderType;
	String mobileNumber;
	String telephoneNumber;
	TextView emptyText; // 空提示
	View loadingView;
	// 本地数据部分
	ShareInfo shareInfo;
	Dialog confirmDialog;
	Resources resources;
	Context activityContext;
	Handler handler;
	OrderDetailAdapter detailAdapter;
	/**
	 * Raw list handed to OrderDetailAdapter in initList; the adapter reads from this same list
	 * object.
	 */
	List items;

	// 订单号
	String orderId;
	/**
	 * Read in onResume together with shareInfo; both must be set before the floating dialog is
	 * shown.
	 */
	boolean needRefresh;

	com.quarivo.f2c.mould.types.LogisticsItem logisticsItem;

	com.quarivo.f2c.mould.types.OrderDetailInfo orderItem;

	String cancelLabel = "";
	String completedLabel = "";

	// ui界面实例
	LoadingDialog loadingDialog;
	ListView listView;
	TextView shippingView;
	TextView productView;
	TextView receiverView;
	private TextView sellerView;
	private TextView remarkView;
	TextView discountView;
	TextView countView;
	private TextView actionView;
	TextView refundView;
	TextView priceView;
	TextView copyView;
	TextView orderIdCopyView;

	// header ui
	private View headerView;
	TextView orderNoView; // 订单编号
	TextView orderTimeView; // 下单时间
	TextView orderStatusView; // 订单状态
	TextView totalView; // 支付金额
	TextView payView; // 支付类型
	LinearLayout expressLayout; // 物流layout
	TextView expressView; // 物流公司
	LinearLayout shareLayout;
	TextView headerCopyView;
	TextView timeView;
	TextView phoneView; // 收货人电话
	ImageView mobileIcon;
	TextView regionView; // 所在地区
	TextView streetView; // 详细地址
	TextView zipCodeView; // 邮编
	TextView logisticsView; // 最新物流
	View noLogisticsView;

	// footer ui
	private View footerView;

	TextView priceLabelView;
	TextView pointView; // 礼品卡
	TextView commentButton;
	private final int statusOne = 1;
	private final int statusTwo = 2;
	private final int statusThree = 3;

	private final int typeOne = 1;
	private final int typeTwo = 2;
	
	TitleBar titleBar;
	private TitleBarAction titleBarAction;

	String orderKey;
	String shippingNo;
	/**
	 * Starts at statusOne, so showFloatDialog builds the "not completed" two-button dialog until
	 * state becomes statusTwo.
	 */
	int state = statusOne;

	/**
	 * Taken from the "VIEW" extra; when true, onCreate keeps the title bar action with id 1
	 * hidden.
	 */
	private boolean isViewMode; // 是否为只读

	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);

	private View.OnClickListener buttonClickListener = new OrderButtonClickListener(this);

	/**
	 * Only content is wrapped in a black font tag, and both strings go in unescaped, so any markup
	 * in them is rendered. For example, ("Total: ", "12.00") becomes "Total: <font
	 * color=#000000>12.00</font>".
	 */
	final Spanned buildHtml(String title, String content) {
		return Html.fromHtml(title + "<font color=#000000>" + content + "</font>");
	}

	/**
	 * The detail request is sent first; Long.parseLong then throws NumberFormatException for a
	 * null or non-numeric id, and in that case the logistics request is never sent.
	 */
	private void loadOrderDetail(String orderId_) {
		ApiRequests.getOrderDetail(this, orderId_, new OrderDetailCallback(this));
		ApiRequests.getLogistics(this, Long.parseLong(orderId_), new LogisticsInfoCallback(this));
	}

	final void loadOrderInfo(final String orderId, final String dingdId)
	{
		ApiRequests.requestOrderInfo(this, orderId, dingdId, new CompletedOrderInfoCallback(this));
	}

	/**
	 * Assigns titleBar, so it must run before onCreate calls setActionVisible. The action with id
	 * 1 starts hidden and is shown later unless the screen is in view mode.
	 */
	private void initTitleBar() {
		titleBar = (TitleBar)findViewById(R.id.titlebar);
		 titleBarAction = new TitleBarAction(
			        1, 0, R.drawable.tab_unselect_icon);
			      titleBar.setTitleText(R.string.order_detail_title)
			        .setBackVisible(false)
			        .addAction(titleBarAction)
			        .setOnActionListener(new CompletedOrderDialogListener(this));

			      titleBar.setActionVisible(false, 1);

	}

	private void loadOrderStatus() {
		
		// The user id becomes a string by concatenation with "", and the result is delivered to
		// OrderStatusCallback.
		ApiRequests.updateOrderStatus(this, "" + PreferenceStore.getUserId(),orderId, new OrderStatusCallback(this));
	}

	/**
	 * Header and footer are inflated with no parent so they can be attached later with
	 * addHeaderView and addFooterView. This method needs loadingDialog to exist already, because
	 * it calls show at its end, and it needs initWindowIcon to run first, because it then hides
	 * floatIcon.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.order_detail_header, null);
		footerView = inflater.inflate(R.layout.order_detail_footer, null);
		
		initWindowIcon();
		
       orderNoView = (TextView) headerView.findViewById(R.id.order_id_value);
        orderTimeView = (TextView) headerView.findViewById(R.id.order_time_value);
       orderStatusView = (TextView) headerView.findViewById(R.id.order_status_value);
        totalView = (TextView) headerView.findViewById(R.id.total_value);
        payView = (TextView) headerView.findViewById(R.id.pay_value);
         expressLayout = (LinearLayout) headerView.findViewById(R.id.express_info_layout);
        expressView = (TextView) headerView.findViewById(R.id.express_company_value);
        timeView = (TextView) headerView.findViewById(R.id.order_id_value_title);
        headerCopyView = (TextView) headerView.findViewById(R.id.shipping_nu_value);
        shareLayout =(LinearLayout) headerView.findViewById(R.id.shipping_action_layout);
		shareLayout.setOnClickListener(buttonClickListener);
		copyView = (TextView) headerView.findViewById(R.id.shipping_copy_value);
		phoneView = (TextView) headerView.findViewById(R.id.order_phone_value);
		mobileIcon = (ImageView) headerView.findViewById(R.id.order_mobile_icon);
		regionView = (TextView) headerView.findViewById(R.id.order_area_value);
		streetView = (TextView) headerView.findViewById(R.id.order_address_value);
		zipCodeView = (TextView) headerView.findViewById(R.id.order_zipcode_value);
		logisticsView = (TextView) headerView.findViewById(R.id.express_status_value);
		noLogisticsView = headerView.findViewById(R.id.text_no_logistics);

		
		
		shippingView = (TextView) footerView.findViewById(R.id.order_shipping_value);
		productView = (TextView) footerView.findViewById(R.id.order_value);
		receiverView = (TextView) footerView.findViewById(R.id.order_shouhuo_value);
		remarkView = (TextView) footerView.findViewById(R.id.goods_value);
		sellerView = (TextView) footerView.findViewById(R.id.seller_value);
		priceLabelView = (TextView) footerView.findViewById(R.id.order_price_value);
		priceView = (TextView) footerView.findViewById(R.id.jiesuan_value);
		countView = (TextView) footerView.findViewById(R.id.count_value);
		refundView = (TextView) footerView.findViewById(R.id.action_value);
        // This uses the same id as headerCopyView, but it is looked up in the footer's separate
        // inflated tree, so it finds a different view.
        orderIdCopyView = (TextView) footerView.findViewById(R.id.shipping_nu_value);
        discountView = (TextView) footerView.findViewById(R.id.order_youhui_value);
        pointView = (TextView) footerView.findViewById(R.id.order_giftcard_value);
        commentButton = (TextView) footerView.findViewById(R.id.order_comment_btn);
		actionView = (TextView) footerView.findViewById(R.id.refund_value);
		actionView.setOnClickListener(buttonClickListener);
		priceLabelView.setOnClickListener(buttonClickListener);
		orderIdCopyView.setOnLongClickListener(new CopyOrderIdLongClickListener(this));
		headerCopyView.setOnLongClickListener(new CopyShippingNoLongClickListener(this));
		// Remark and seller rows start hidden.
		remarkView.setVisibility(View.GONE);
		sellerView.setVisibility(View.GONE);

		loadingDialog.show();
		floatIcon.setVisibility(View.GONE);
	}

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	ImageView floatIcon = null;
	/**
	 * Sizes the icon to a fifth of the display width and a tenth of its height, using integer
	 * division. Because the view goes through addContentView into the activity's own content
	 * rather than windowManager, setX and setY below place it.
	 */
	private void initWindowIcon(){

		windowManager = (WindowManager) getApplicationContext().getSystemService(getApplication().WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		layoutParams=params;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;

		params.flags=WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		params.x = 20;
		params.y = 20;
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
 		int windowHeight = windowManager.getDefaultDisplay().getHeight();
		
		 
		// On a 1080x1920 display, the icon is 216 by 192 pixels, placed at x 864 ((1080/5)*4) and
		// y 1600 ((1920/6)*5).
		params.width =windowWidth/5;
		params.height = windowHeight/10;
		
		floatIcon = new ImageView(this);
		floatIcon.setImageResource(R.drawable.float_message);

		addContentView(floatIcon, params);
		
		floatIcon.setX((windowWidth/5)*4);
		floatIcon.setY((windowHeight/6)*5);
	}
	
	  private void loadShareInfo() {
		    ApiRequests.getShareInfo(this, new CompletedOrderShareCallback(this));
		  }
	final void loadStatus() {
		

	    ApiRequests.requestStatus(this, new CompletedOrderStatusCallback(this));
	  }
	    /**
	     * The adapter is given handler, so onCreate creates the handler before calling this
	     * method.
	     */
	    private void initList()
	    {
	       	items = new ArrayList();
	       	detailAdapter = new OrderDetailAdapter(this, items, handler);
	       	listView.setAdapter(detailAdapter);
	    }

	  /**
	   * Reads shareInfo.errorCode, so shareInfo must not be null; onResume checks this before
	   * calling. A new dialog is built only for statusOne or statusTwo, and for any other state
	   * finishDialog keeps its previous value.
	   */
	  final void showFloatDialog()
	  {
		  floatIcon.setVisibility(View.VISIBLE);

		  	if (state == statusOne) {

		  		finishDialog = DialogFactory.createTwoButtonDialog(
					        this,
					        String.format(getResources().getString(R.string.order_detail_float_not_completed), shareInfo.errorCode),
					        R.string.order_status_completed,
					        R.string.dialog_ok,
					        dialogCallback);
		  	} else if (state == statusTwo) {
		  		// The completed state also swaps the floating icon's image before building the
		  		// image dialog.
		  		floatIcon.setImageResource(R.drawable.float_smile);

		  		finishDialog = DialogFactory.createImageDialog(
					        this,
					        R.drawable.congratulations_smile,
					        String.format(getResources().getString(R.string.order_detail_float_order_completed), shareInfo.errorCode),
					        R.string.share_alipay_text1,
					        R.string.share_alipay_text2,
					        R.string.dialog_ok,
					        dialogCallback);
			}


		floatIcon.setOnClickListener(new ToggleDialogClickListener(this));
			  
	  }
	  Dialog finishDialog;
	  /**
	   * Built when the field is initialised, so it exists before showFloatDialog passes it to
	   * either dialog builder.
	   */
	  ConfirmCancelCallback dialogCallback = new ShareDialogCallback(this);

	/**
	 * confirmDialog must have been assigned before this runs, because it is dismissed without a
	 * null check. Both branches end with the init_loading message showing, and a new LoadingDialog
	 * is created only if none exists.
	 */
	@Override
	public void onPositiveClick() {
		confirmDialog.dismiss();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(activityContext.getResources()
					.getString(R.string.init_loading));
			loadingDialog.show();
		} else {
			loadingDialog.setMessage(activityContext.getResources().getString(
					R.string.init_loading));
			loadingDialog.show();
		}
		loadOrderStatus();
	}

	@Override
	public void onNegativeClick() {
		confirmDialog.dismiss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 200 for request 11 is passed back to this activity's caller as result 100,
		// and this screen closes.
		if (requestCode == 11 && resultCode == 200) {
			setResult(100);
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		orderKey = getResources().getString(R.string.order_activity_id);
		shippingNo = getResources().getString(R.string.order_activity_sn);
		initTitleBar();
		final Intent intent = getIntent();

		// 订单编号
		orderId = intent.getStringExtra("orderid");
		// 只读模式
		isViewMode = intent.getBooleanExtra("VIEW", false);
		isSetCurrOrderType = intent.getBooleanExtra("isSetCurrOrderType", false);
		// Defaults to 5 when the extra is absent; onResume treats 5 the same as typeTwo.
		currOrderType = intent.getIntExtra("currOrderType", 5);
		listView = (ListView)findViewById(R.id.order_list); 
		emptyText = (TextView)findViewById(R.id.empty_item_text_init);
		loadingView = findViewById(R.id.loading_item_view_init);

		activityContext = this;
		resources = getResources();
		// Created before initViews, which calls show on it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.progress_dialog_loading));


		if (!isViewMode) {
			titleBar.setActionVisible(true, 1);
		} else {
			titleBar.setActionVisible(false, 1);
		}
		
		initViews();
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(itemClickListener);
		// The list starts hidden while the loading dialog is up.
		listView.setVisibility(View.GONE);
		handler = new CompletedOrderDetailsHandler(this);
		initList();
		listView.addFooterView(footerView);
		// The order id from the intent is used without a null check; see loadOrderDetail for what
		// a null or non-numeric id does.
		loadOrderDetail(orderId);
		loadShareInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Image loading is paused when the screen leaves the foreground, and the analytics page
		// span is closed.
		ImageLoaderHelper.getLoader().pause();
		AnalyticsHelper.pageEnd(this, "订单详情");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The image loader's disk cache is cleared on every resume.
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "订单详情");
		AnalyticsHelper.initialize(this);
		// The floating dialog can appear only for order type 5 or typeTwo, and only once shareInfo
		// has arrived and needRefresh is set.
		if(currOrderType == 5 || currOrderType == typeTwo)
		{
			if(shareInfo!= null && needRefresh)
			{
				showFloatDialog();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hidden on stop; showFloatDialog makes the icon visible again.
		floatIcon.setVisibility(View.GONE);
	}
}
