/*
 * Shows one spree order found by the order number in the launch intent. onCreate hides the scroll
 * view and starts loadOrder. The callback objects are constructed with this activity and, judging
 * by bindViews, are expected to fill order and call bindViews and bindOrder. Status text and the
 * action button are chosen from the "fromwhere" extra, not from the order. The payment and ID-card
 * steps hand off to other activities and finish this screen on their results.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddIdCardActivity;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Two different ApiRequests classes are used: the imported one only for cancel in onCreate, and
 * the zenvino one, written with its full name, for the order queries.
 */
@SuppressLint("UseValueOf")
public class MyOrderDetail extends Activity {

	private RequestListener orderCallback;

	private View.OnClickListener clickListener;

	Order order;

	int fromWhere;

	private String orderNo;
	private LinearLayout infoLayout, addressLayout;
	TextView emptyView;
	private TextView titleView, emptyHint;
	private ImageView goodsImage;
	private TextView nameView, regionView, fullAddressView, phoneView,
			streetView, addressView, remarkView, goodsNameView, statusView,
			specView, orderMoneyView, depositView, balanceView, orderNoView,
			priceView, createTimeView, attrsView;
	private TextView actionButton;
	private Resources resources;
	private String processingText, waitingText, paidText, shippingText,
			refundedText, pendingText;

	Dialog dialog;
	ScrollView scrollView;

	/**
	 * The click listener and the save callback are made here, bound to this activity. The load
	 * callbacks are created per request.
	 */
	public MyOrderDetail() {
		clickListener = new MyOrderDetailClickListener(this);
		orderCallback = new OrderDetailSaveHandler(this);
	}

	/**
	 * Inserts the content, wrapped in a black font tag, into the string resource, then parses the
	 * result as HTML.
	 */
	private Spanned formatHtml(int fmt, String content) {
		return Html.fromHtml(String.format(
				resources.getString(fmt),
				"<font color=#000000>" + content + "</font>"));
	}

	/**
	 * 属性激活标题栏
	 */
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(R.string.orderdetails_title_temple)
				.setActionVisible(false)
				.setOnActionListener(new MyOrderDetailDialogListener(this));
	}

	/**
	 * 激活Views
	 */
	private void initViews() {
		initTitleBar();
		nameView = (TextView) findViewById(R.id.orderdetails_temple_people_text);
		emptyView = (TextView) findViewById(R.id.emptytv);
		regionView = (TextView) findViewById(R.id.orderdetails_temple_phone_text);
		fullAddressView = (TextView) findViewById(R.id.orderdetails_temple_area_text);
		phoneView = (TextView) findViewById(R.id.orderdetails_temple_address_text);
		streetView = (TextView) findViewById(R.id.orderdetails_temple_zipcode_text);
		goodsImage = (ImageView) findViewById(R.id.orderdeails_orderlogo);
		goodsNameView = (TextView) findViewById(R.id.orderdeails_name_text);
		specView = (TextView) findViewById(R.id.orderdeails_count_text);
		orderMoneyView = (TextView) findViewById(R.id.orderdeails_price_text);
		attrsView = (TextView) findViewById(R.id.orderdeails_size_text);
		depositView = (TextView) findViewById(R.id.deposit);
		balanceView = (TextView) findViewById(R.id.finalpay);
		priceView = (TextView) findViewById(R.id.goodsprice);
		createTimeView = (TextView) findViewById(R.id.ordertime);
		orderNoView = (TextView) findViewById(R.id.ordernum);
		statusView = (TextView) findViewById(R.id.orderstuts);
		titleView = (TextView) findViewById(R.id.explain);
		actionButton = (TextView) findViewById(R.id.orderdeails_nopayment_pay);
		addressView = (TextView) findViewById(R.id.expressCompasyName);
		remarkView = (TextView) findViewById(R.id.expressNo);
		emptyHint = (TextView) findViewById(R.id.emptytext);
		infoLayout = (LinearLayout) findViewById(R.id.adresslayout);
		addressLayout = (LinearLayout) findViewById(R.id.logisticsinfo);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		actionButton.setOnClickListener(clickListener);
	}

	/**
	 * 绑定订单地址
	 */
	void bindOrder(Address address) {
		if (address != null) {
			nameView.setText(formatHtml(R.string.order_consignee,
					address.consignee));
			regionView.setText(formatHtml(R.string.order_telephone,
					address.phone));
			fullAddressView.setText(formatHtml(R.string.order_region,
					address.getRegion()));
			phoneView.setText(formatHtml(R.string.order_detailedaddress,
					address.detailAddress));
			streetView.setText(formatHtml(R.string.order_postcode,
					address.zipcode));

		} else {
			infoLayout.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据order编号查询订单信息
	 */
	void queryOrder(String orderNo) {
		com.quarivo.f2c.zenvino.api.ApiRequests.fetchPageByKey(this, orderNo, orderCallback);
	}

	private void loadOrder(String num) {
		com.quarivo.f2c.zenvino.api.ApiRequests.fetchByName(this, num, new OrderDetailLoadCallback(this));
	}

	/**
	 * Maps a status code to its label. Codes 5, 6 and 7 also show the logistics block as a side
	 * effect. Codes 9, 10 and any other value, including the -1 default of fromWhere, give an
	 * empty string.
	 */
	private String statusText(int value) {
		String s;
		switch (value) {
		case 0:
			s = resources.getString(R.string.order_canceled);
			break;

		case 1:
			s = resources.getString(R.string.nopaymentorder);
			break;

		case 2:
			s = resources.getString(R.string.order_downpayment);
			break;

		case 3:
			s = resources.getString(R.string.order_waitingpayment);
			break;

		case 4:
			s = resources.getString(R.string.order_tobeshipped);
			break;

		case 5:
			addressLayout.setVisibility(View.VISIBLE);
			s = resources.getString(R.string.order_afterreceipt);
			break;

		case 6:
			addressLayout.setVisibility(View.VISIBLE);
			s = resources.getString(R.string.order_evaluate);
			break;

		case 7:
			addressLayout.setVisibility(View.VISIBLE);
			s = resources.getString(R.string.order_finished);
			break;

		case 8:
			s = resources.getString(R.string.order_deleted);
			break;

		case 11:
			s = resources.getString(R.string.order_refund_ing);
			break;

		case 12:
			s = resources.getString(R.string.order_refund_complete);
			break;

		default:
			s = "";
			break;
		}
		return s;
	}

	/**
	 * The item string uses the activity's order field, while price and orderNo come from the
	 * arguments. For example, id 12, name Tea, type A, price 99.0 and version 3 give
	 * [["12","Tea","A",99.0,3]]. The payment activity is started even when goodsInfo is null.
	 */
	void goToPayment(String price, String orderNo) {
		GoodsInfo goods = order.goodsInfo;
		if (goods != null) {
			String name = String.format("[[\"%s\",\"%s\",\"%s\",%s,%s]]",
					goods.id, goods.goodsName, goods.goodsType, goods.price, order.version);
			RemoteApi.submitOrder(getApplicationContext(), order.orderNo, order.tail, goods.price
					+ "", "0", "0", "false", name.toString(), null);
		}

		startActivityForResult(
				OrderUtils.createOrderIntent(this, price, orderNo, 0), 1);
	}

	/**
	 * Requires an address with a non-empty consignee. Otherwise a toast is shown and nothing is
	 * sent.
	 */
	public void verifyIdCard(final Order order) {
		if (order.address != null
				&& !TextUtils.isEmpty(order.address.consignee)) {
			OrderUtils.checkBooleanOrder(this, order.address.consignee,
					new OrderDetailConfirmCallback(this, order));
		} else {
			ToastUtils.show(this, R.string.getaddressfalure);
		}
	}

	/**
	 * Request code 5 sends the returned order to goToPayment in onActivityResult.
	 */
	public void startIdCardActivity(Order order) {
		Intent intent = new Intent(this, AddIdCardActivity.class);
		intent.putExtra("ORDERDATA", order);
		intent.putExtra("NAME", order.address.consignee);
		startActivityForResult(intent, 5);
	}

	//接收返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// An OK result for request code 1, 3 or 6 passes RESULT_OK upward and closes the screen.
		// Code 5 continues to payment with the returned order's deposit.
		if ((6 == requestCode || requestCode == 1
				|| requestCode == 3)
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 5 && resultCode == RESULT_OK) {
			Order order = (Order)intent.getSerializableExtra("ORDER");
			if (order != null) {
				goToPayment(DecimalUtils.formatMoney(order.deposit), order.orderNo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_orderdetail);
		resources = getResources();
		processingText = resources.getString(R.string.sp_orderpaytip);
		paidText = resources.getString(R.string.paydeposit);
		shippingText = resources.getString(R.string.finalpayment);
		refundedText = resources.getString(R.string.marking);
		pendingText = resources.getString(R.string.completedorderhuo);
		waitingText = resources.getString(R.string.notes);

		// 获取订单唯一号码
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		// Defaults to -1 when the extra is missing. This value, not the loaded order, drives
		// statusText, the title and the action button.
		fromWhere = intent.getIntExtra("fromwhere", -1);
		initViews();
		// 未查询到订单信息之前隐藏滚动视图
		scrollView.setVisibility(View.GONE);

		// Cancels pending requests of type N before the order load starts.
		ApiRequests.cancel(RequestType.N);

		if (orderNo != null) {
			loadOrder(orderNo);

		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "MyOrderDetail");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "MyOrderDetail");
		AnalyticsHelper.initialize(this);
	}

	/**
	 * Requires order and order.goodsInfo to be non-null.
	 */
	final void bindViews() {
		String moneyFormat = String.format(Locale.getDefault(),
				resources.getString(R.string.price_format_unit), DecimalUtils.formatMoney(order.goodsInfo.unitPrice));
		orderMoneyView.setText(moneyFormat);
		createTimeView.setText(formatHtml(R.string.order_createtime, order.getCreateTimeText()));
		//订单号
		orderNoView.setText(formatHtml(R.string.order_no, order.orderNo));
		//状态
		statusView.setText(Html.fromHtml(resources.getString(R.string.order_statu) + " "
				+ "<font color=#d90000>" + statusText(fromWhere) + "</font>"));
		priceView
				.setText(resources.getString(R.string.order_totalprice,
						DecimalUtils.formatMoney(order.goodsInfo.price)));
		goodsNameView.setText(order.goodsInfo.goodsName);
		specView.setText(resources.getString(R.string.order_count, order.goodsInfo.goodsNum));
		// The balance is 70 percent of the price and the deposit below is 30 percent. For example,
		// a price of 100 gives 70 and 30.
		balanceView.setText(resources.getString(
				R.string.order_finalpayment,
				DecimalUtils.formatMoney(DecimalUtils.multiply2(order.goodsInfo.price, 0.7))));
		ImageLoaderHelper.displayImage(order.goodsInfo.imageUrl, goodsImage);

		// The note is shown as the logistics company name, with the express number beside it.
		String expressNo = order.note;
		if (TextUtils.isEmpty(expressNo)) {
			addressLayout.setVisibility(View.GONE);
		} else {
			addressView.setText(formatHtml(R.string.logisticscompany, expressNo));
			remarkView.setText(formatHtml(R.string.expressno, order.expressNo));
		}

		ArrayList attrs = order.goodsInfo.attrs;
		if (attrs != null) {
			String realNames = "";
			// Joins each key's buildKey text with three non-breaking spaces. Two keys give
			// "A&nbsp;&nbsp;&nbsp;B", which is then parsed as HTML.
			for (int i = 0; i < attrs.size(); i++) {
				if (i != 0)
					realNames += "&nbsp;&nbsp;&nbsp;";
				ItemKey key = (ItemKey)attrs.get(i);
				realNames += key.buildKey();
			}
			if (realNames == null || TextUtils.isEmpty(realNames)) {
				attrsView.setVisibility(View.GONE);
			} else {
				attrsView.setVisibility(View.VISIBLE);
				attrsView.setText(Html.fromHtml(realNames));
			}

		} else {
			attrsView.setVisibility(View.GONE);
		}
		//定金 = 现价 * 定金比例 0.3
		depositView.setText(resources.getString(R.string.order_deposit,
				DecimalUtils.formatMoney(DecimalUtils.multiply2(order.goodsInfo.price, 0.3))));
		if (fromWhere == 1) {
			titleView.setText(waitingText);
		} else if (fromWhere == 3) {
			titleView.setText(processingText);
		}

		// Codes 1, 3, 6 and 5 each get their own button label. Every other code hides the button.
		if (fromWhere == 1) {
			actionButton.setText(paidText);
			actionButton.setVisibility(View.VISIBLE);

		} else if (fromWhere == 3) {
			actionButton.setText(shippingText);
			actionButton.setVisibility(View.VISIBLE);

		} else if (fromWhere == 6) {
			actionButton.setText(refundedText);
			actionButton.setVisibility(View.VISIBLE);

		} else if (fromWhere == 5) {
			actionButton.setText(pendingText);
			actionButton.setVisibility(View.VISIBLE);

		} else {
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires order to be loaded, since it re-queries by order.orderNo with a new result handler.
	 */
	final void requestOrderDetail() {
		com.quarivo.f2c.zenvino.api.ApiRequests.fetchByName(this, order.orderNo, new OrderDetailResultHandler(this));
	}
}
