/*
 * Shows one refund or return record, whose id arrives as the "saleAfterInofId" extra. From here
 * the user can open the record's history, file a complaint or add return shipping details.
 * onCreate shows a loading dialog, binds the views, reads the id and calls loadDetail, whose
 * request reports to SaleAfterDetailsActivityCallback; showDetail then fills the page from
 * saleAfterDetail. The complaint and shipping screens are started for result, and a RESULT_OK from
 * either reruns initViews, calls ApiRequests.clearCache for SALE_AFTER_DETAIL, reloads the record
 * and sets dataChanged. The history screen is started without waiting for a result.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemHolder;
import com.quarivo.f2c.mould.types.AfterSaleInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.SimpleGridView;
import com.quarivo.f2c.view.TitleBar;

/**
 * 
  * @ClassName: SaleAfterDetailsActivity 
  * @Description: 退款退货详情 
  *
 */
public class SaleAfterDetailsActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 标题栏布局
	 */
	TitleBar titleBar;
    public String pageTitle;
	/**
	 * 正在加载布局
	 */
	LoadingDialog loadingDialog;
	/**
	 * 退货记录id
	 */
	public String saleAfterId;
	/**
	 * 退货记录详情
	 */
	ItemHolder saleAfterSummary;
	/**
	 * Null until something assigns it. showDetail and the complaint click both read it, so both
	 * need it assigned first.
	 */
	AfterSaleInfo saleAfterDetail;
	Handler handler;
	RelativeLayout topLayout;
	private RelativeLayout historyLayout;
	RelativeLayout bottomLayout;
	LinearLayout detailsLayout;
	LinearLayout extraLayout;
	LinearLayout reasonLayout;
	ImageView pictureView;
	TextView saleAfterIdText;
	TextView dateText;
	TextView amountText;
	TextView reasonText;
	TextView typeText;
	TextView stateText;
	TextView addressText;
	TextView contactText;
	TextView phoneText;
	private TextView companyText;
	private TextView trackingNoText;
	private TextView refundText;
	TextView noteText;
	TextView returnButton;
	TextView logisticsButton;
	TextView statusText;
	SimpleGridView pictureGrid;
	String amountFormat;
	TextView descriptionText;
	TextView goodsNameText;
	TextView replyText;
	TextView serviceCodeLabel;
	TextView reasonLabel;
	View replyLayout;
	View actionView;
	View statusHintView;
	private final int constRequestCode = 1;
	/**
	 * Set to true on any RESULT_OK in onActivityResult, whatever the request code.
	 */
	boolean dataChanged = false;

	/**
	 * Also hides the return and complaint buttons. Every call, including the reloads in
	 * onActivityResult, therefore resets them to hidden until showDetail shows the return button
	 * again.
	 */
	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.sale_after_id_layout);
		historyLayout = (RelativeLayout) findViewById(R.id.sale_after_history_layout);
		reasonLayout =  (LinearLayout) findViewById(R.id.reason_layout);
		detailsLayout = (LinearLayout) findViewById(R.id.sale_after_detail_layout);
		extraLayout = (LinearLayout) findViewById(R.id.extra_info_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.note_layout);
		saleAfterIdText = (TextView) findViewById(R.id.sale_after_code);
		statusText = (TextView) findViewById(R.id.sale_after_status);
		dateText = (TextView) findViewById(R.id.sale_after_submit_date);
		amountText = (TextView) findViewById(R.id.sale_after_amount);
		reasonText = (TextView) findViewById(R.id.return_reason);
		typeText = (TextView) findViewById(R.id.order_type);
		stateText = (TextView) findViewById(R.id.order_check_state);
		addressText = (TextView) findViewById(R.id.return_address);
		contactText = (TextView) findViewById(R.id.return_contact);
		phoneText = (TextView) findViewById(R.id.return_phone);
		refundText = (TextView) findViewById(R.id.refund);
		noteText = (TextView) findViewById(R.id.note_tv);
		returnButton = (TextView) findViewById(R.id.return_logistics_info);
		logisticsButton = (TextView) findViewById(R.id.logistic_complaint);
		
		companyText=(TextView) findViewById(R.id.company_name);
		trackingNoText=(TextView) findViewById(R.id.waybill_number);
		logisticsButton.setVisibility(View.GONE);
		returnButton.setVisibility(View.GONE);
		pictureView = (ImageView) findViewById(R.id.account_spread_one_info_arrow);
		pictureGrid = (SimpleGridView) findViewById(R.id.sale_after_pictures);
		descriptionText = (TextView) findViewById(R.id.sale_after_description);
		goodsNameText = (TextView) findViewById(R.id.sale_after_goods_name);
		replyText = (TextView) findViewById(R.id.sale_after_reply);
		serviceCodeLabel = (TextView) findViewById(R.id.sale_after_code_label);
		reasonLabel = (TextView) findViewById(R.id.return_reason_label);
		replyLayout = findViewById(R.id.sale_after_reply_layout);
		actionView = findViewById(R.id.sale_after_action_layout);
		statusHintView = findViewById(R.id.sale_after_status_hint);
		amountFormat = getResources().getString(R.string.sale_after_amount_format);

		initTitleBar();
		historyLayout.setOnClickListener(this);
		logisticsButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleResource(R.string.title_sale_after_details)
				.setContentVisible(false)
				.setOnActionListener(new SaleAfterDetailsActivityCloseListener(this));
	}

	private void loadDetail() {
		// Long.parseLong throws NumberFormatException if saleAfterId is null or not a decimal
		// number. The id must therefore be set before this runs, as onCreate does.
		long ctiId = Long.parseLong(saleAfterId);
		ApiRequests.getSaleAfterDetail(this, ctiId, new SaleAfterDetailsActivityCallback(this));
		
	}

	/**
	 * Must run after saleAfterDetail is assigned, since every record value read here comes from
	 * it. The title, the check state and the contact line are set from fixed string resources, not
	 * from the record.
	 */
	final void showDetail() {

		titleBar.setTitleResource(R.string.shipping_info);
		stateText.setText(R.string.stock_alloc_complete);
		contactText.setText(R.string.default_shopping_address);
		detailsLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		// String concatenation turns moneyReturn into its text form, whatever its type.
		refundText.setText(""+saleAfterDetail.moneyReturn);
		// 状态为22或42时显示添加退货物流信息按钮
		if(saleAfterDetail.auditingStatus == 22 || saleAfterDetail.auditingStatus == 42){
			returnButton.setVisibility(View.VISIBLE);
		}else{
			returnButton.setVisibility(View.GONE);
		}
		// 如果已添加退货物流信息 则显示退货物流信息视图
		if(!TextUtils.isEmpty(saleAfterDetail.companyName) && !TextUtils.isEmpty(saleAfterDetail.companyCode)){
			reasonLayout.setVisibility(View.VISIBLE);
			companyText.setText(saleAfterDetail.companyName);
			trackingNoText.setText(saleAfterDetail.companyCode);
		}else{
			reasonLayout.setVisibility(View.GONE);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on, so cancelling the complaint or shipping screen leaves the
		// page and dataChanged as they were.
		if (resultCode == RESULT_OK) {
			dataChanged = true;
			switch (requestCode) {
			// Codes 100 (complaint) and 101 (return shipping) take the same path: the views are
			// bound again, the SALE_AFTER_DETAIL cache is cleared and the record is requested
			// anew. Any other code only sets dataChanged.
			case 100:
				initViews();
				ApiRequests.clearCache(RequestType.SALE_AFTER_DETAIL);
				loadDetail();
				break;
			case 101:
				initViews();
				ApiRequests.clearCache(RequestType.SALE_AFTER_DETAIL);
				loadDetail();
				break;
			}
		}
	}
  

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
	
		// 查看退货历史
		case R.id.sale_after_history_layout:
			intent = new Intent(SaleAfterDetailsActivity.this, SaleAfterInfoHistoryActivity.class);
			// SaleAfterInfoHistoryActivity reads exactly this key, "saleAfterInofId", spelling
			// included, so both sides must change together.
			intent.putExtra("saleAfterInofId", saleAfterId);
			startActivity(intent);
			break;
		// 增加投诉
		case R.id.logistic_complaint:
			intent = new Intent(SaleAfterDetailsActivity.this, ComplaintActivity.class);
			intent.putExtra("saleAfterInofId", saleAfterId);
			// This reads saleAfterDetail, so it needs the detail assigned first.
			intent.putExtra("pictures", saleAfterDetail.complaintPictures);
			// The request codes 100 here and 101 below tie these two screens to their cases in
			// onActivityResult. Changing either number means changing both places.
			startActivityForResult(intent, 100);
			break;
		// 添加退货物流信息
		case R.id.return_logistics_info:
			intent=new Intent(SaleAfterDetailsActivity.this, AddLogisticsInfoActivity.class);
			intent.putExtra("saleAfterInofId", saleAfterId);
			startActivityForResult(intent, 101);
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created and shown before setContentView, so it is already up during the
		// first load.
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(getResources().getString(R.string.about_loading));
		}
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		setContentView(R.layout.sale_after_details_view);
		initViews();
		// The id is read after initViews and before loadDetail, which parses it.
		this.saleAfterId = getIntent().getStringExtra("saleAfterInofId");
		pageTitle = getResources().getString(R.string.msg_refund_requested);
		loadDetail();
		this.handler = new SaleAfterDetailsActivityHandler(this);
		
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		// Each pause drops ImageLoaderHelper's memory cache, and onResume drops its disk cache on
		// every return to the screen.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "退款、退货详情");
		AnalyticsHelper.shutdown(this);
	}
	
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "退款、退货详情");
		AnalyticsHelper.initialize(this);
	}

}
