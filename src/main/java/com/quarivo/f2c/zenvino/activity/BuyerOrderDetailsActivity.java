/*
 * Loads one buyer order from the server by the order number in the launching intent and fills the
 * detail screen from the returned Order. onCreate runs initViews first, because bindOrder and
 * getStatusText write straight into the looked-up view fields. The order status decides which
 * timeline rows appear and which bottom buttons stay visible. Delete and return share one
 * confirm-dialog path keyed by dialogType, and both confirmed requests report to the same
 * requestListener. The logistics screen runs as a sub-activity, and its OK result closes this
 * screen with OK as well.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.OrderKeys;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * Shows one buyer order, loaded by the order number passed in the intent extra OrderKeys.orderNo,
 * and offers delete, return, logistics and evaluation actions according to the order status.
 */
public class BuyerOrderDetailsActivity extends Activity implements View.OnClickListener,
        DialogCallback
{
    /**
     * The same string goes to pageStart in onResume and to pageEnd in onPause.
     */
    private final String pageName = "BuyerOrderDetailsActivity";

    private TextView orderNoView;
    private TextView orderStatusView;
    private TextView createTimeView;
    private TextView depositTimeView;
    private TextView addressNameView;
    private TextView addressPhoneView;
    private TextView addressDetailView;
    private TextView postcodeView;
    private TextView identityView;
    private TextView authorizeView;
    private ImageView goodsImage;
    private TextView goodsNameView;
    private TextView goodsAttrView;

    private TextView priceView;
    private TextView purchaseAmountView;
    private TextView totalPriceView;
    private TextView depositView;
    TextView emptyTipView;

    private TextView presetAddressView;
    private TextView tailPayView;
    private TextView evaluateButton;
    private TextView payTimeView;
    private TextView deliverTimeView;
    private TextView receiveTimeView;
    private TextView finishTimeView;
    private Button leftButton;
    private Button rightButton;
    private Button returnButton;
    private LinearLayout bottomLayout;
    private LinearLayout addressLayout;

    /**
     * Order number from the intent, used for the load, for both confirmed requests and as an extra
     * for the logistics and evaluation screens.
     */
    private String orderNo;
    String userId;
    String userName;
    String faceUrl;
    View dividerView;

    /**
     * Each dialog is created lazily by showConfirmDialog and then reused, so the dialog callbacks
     * may only dismiss the one that matches the current dialogType.
     */
    private Dialog deleteDialog;
    private Dialog returnDialog;

    /**
     * One listener receives the results of both the delete and the return request sent from
     * onPositiveClick.
     */
    private RequestListener requestListener = new OrderDetailsResultCallback(this);

    /**
     * -1 means no confirm dialog is pending. onClick sets 1 or 2 just before showConfirmDialog,
     * and both dialog callbacks reset it to -1.
     */
    private int dialogType = -1; // 1 删除订单  2 申请退货

    /**
     * Maps the status to its display string and also sets which bottom buttons show. Buttons are
     * only hidden here, never shown again, so the outcome depends on the layout's initial state.
     * Status 2 hides evaluate and right, leaving left (delete) and return. Status 4 hides left,
     * return and evaluate, leaving right (logistics). Status 7 hides left, return and right,
     * leaving evaluate. A status with no case, such as 10, yields an empty string.
     */
    private String getStatusText(int status)
    {
        Resources res = getResources();
        // Only statuses 2, 4 and 7 keep the bottom bar. For any other status the whole bar is
        // removed, whatever state the buttons are in.
        if (status==2||status==4||status==7)
        {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        String statusText = "";
        switch (status) {
        case 5:
            statusText = res.getString(R.string.order_status_5);
            break;
        case 6:
            statusText = res.getString(R.string.order_status_6);
            break;
        case 7:
            leftButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            statusText = res.getString(R.string.order_status_7);
            break;
        case 4:
            leftButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            statusText = res.getString(R.string.order_status_4);
            evaluateButton.setVisibility(View.GONE);

            break;
        case 0:
            statusText = res.getString(R.string.order_status_0);
            break;
        case 1:
        	statusText = res.getString(R.string.order_status_paybackup);
        	break;
        case 3:
            statusText = res.getString(R.string.order_status_3);
            break;
        case 2:
            evaluateButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            statusText = res.getString(R.string.order_status_2);
            break;
        case 11:
        	statusText = res.getString(R.string.order_refund_ing);
        	break;
        case 12:
        	statusText = res.getString(R.string.order_refund_complete);
        	break;
        case 9:
            statusText = res.getString(R.string.order_status_9);
            break;
        case 8:
            statusText = res.getString(R.string.order_status_8);
            break;
        default:
            break;
        }

        return statusText;
    }

    /**
     * Fills each address line through an HTML-formatted string resource. The identity line reads
     * authorized or unauthorized from address.verified. A null address shows the preset-address
     * prompt and removes the address block instead.
     */
    void showAddress(Address address)
    {
        if (address != null)
        {
            Resources res = getResources();
            addressNameView.setText(Html.fromHtml(res.getString(R.string.address_name, address.consignee)));
            addressPhoneView.setText(Html.fromHtml(res.getString(R.string.telephone_number,
                                                  address.phone)));
            addressDetailView.setText(Html.fromHtml(res.getString(R.string.address_text,
                                                  address.getFullAddress())));
            postcodeView.setText(Html.fromHtml(res.getString(R.string.address_postcode,
                                                  address.zipcode)));
            identityView.setText(Html.fromHtml(res.getString(R.string.identity_number,
            									address.idCard)));
            int resid = address.verified ? R.string.identity_number_authorized : R.string.identity_number_unauthorized;
            authorizeView.setText(Html.fromHtml(res.getString(resid)));
        } else {
            presetAddressView.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes one loaded Order into the views. getStatusText runs inside the status line, so the
     * button visibility is set in the same pass. Apart from the deposit time row for status 1,
     * rows are only switched to visible here.
     */
    void bindOrder(Order order)
    {
        Resources res = getResources();

        orderNoView.setText(Html.fromHtml(String.format(res.getString(R.string.order_no),
                                              order.orderNo)));

        orderStatusView.setText(Html.fromHtml(res.getString(R.string.order_status_format,
                                              getStatusText(order.status))));
        // A null create time is shown as an empty value rather than formatted as the text null.
        String createTimeText = order.getCreateTimeText();
        createTimeView.setText(Html.fromHtml(res.getString(R.string.create_time,
        		createTimeText == null ? "" : createTimeText)));

        // For status 1 the deposit time row is removed. Every other status formats
        // getDepositTimeText into it.
        if (order.status == 1) {
        	depositTimeView.setVisibility(View.GONE);
        }
        else
        	depositTimeView.setText(Html.fromHtml(res.getString(R.string.deposit_time,
                                              order.getDepositTimeText())));

        // Stays 0 when the order has neither goodsInfo nor a positive deposit, so the deposit line
        // then reads 0.0.
        double deposit = 0;
        if (order.goodsInfo != null)
        {
            ImageLoaderHelper.displayImage(order.goodsInfo.imageUrl, goodsImage);
            goodsNameView.setText(order.goodsInfo.goodsName);
            priceView.setText(res.getString(R.string.price, DecimalUtils.formatMoney(order.goodsInfo.price)));
            purchaseAmountView.setText(res.getString(R.string.order_details_num, order.goodsInfo.goodsNum));

            // The estimate is 30% of goodsInfo.price rounded to two places, so 199.00 gives 59.70.
            deposit = DecimalUtils.round(order.goodsInfo.price * 0.3, 2);

            // 解析规格属性
            ArrayList<ItemKey> attrs = order.goodsInfo.attrs;
            if (attrs != null) {
            	// Keys are joined with three HTML non-breaking spaces, so keys A and B give
            	// A&nbsp;&nbsp;&nbsp;B before fromHtml. An empty list leaves the text empty and
            	// hides the view.
            	String text = "", space = "&nbsp;&nbsp;&nbsp;";
            	for (int i = 0; i < attrs.size(); i++) {
            		if (i != 0) {
            			text += space;
            		}
            		ItemKey key = attrs.get(i);
            		text += key.buildKey();
            	}
            	if (text != null && !TextUtils.isEmpty(text)) {
                    goodsAttrView.setVisibility(View.VISIBLE);
            		goodsAttrView.setText(Html.fromHtml(text));
            	} else {
            		goodsAttrView.setVisibility(View.GONE);
            	}
            } else {
            	goodsAttrView.setVisibility(View.GONE);
            }

            totalPriceView.setText(Html.fromHtml(res.getString(R.string.order_total_price,
                                                  DecimalUtils.formatMoney(order.totalPrice))));
        }
        // A positive deposit from the order replaces the 30% estimate. Zero or a negative value
        // keeps the estimate.
        if (order.deposit > 0) {
        	deposit = order.deposit;
        }
        // The deposit is printed through float and String.valueOf, so 59.7 shows as 59.7, not
        // 59.70, unlike the values that pass through formatMoney.
        float writeDeposit = (float) deposit;
        depositView.setText(Html.fromHtml(res.getString(R.string.deposit_money,
                                              String.valueOf(writeDeposit))));
        // The tail payment is the total minus the deposit shown above, for example 139.30 for a
        // total of 199.00 with the default deposit. Together with the deposit it adds up to the total.
        if (order.goodsInfo != null) {
            // The code subtracts the deposit from goodsInfo.price and rounds to two places. With a
            // price of 199.00 and an order deposit of 50, it passes 149.0 to the pay_ackup format.
            tailPayView.setText(Html.fromHtml(res.getString(R.string.pay_ackup, DecimalUtils.round(order.goodsInfo.price - deposit, 2))));
        }

        // Each later status adds one timeline row: 4 shows pay time, 5 adds delivery time, 6 adds
        // receive time and 7 adds finish time. Other statuses leave these rows in their layout
        // state.
        switch (order.status)
        {
        case 4:
        	payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(Html.fromHtml(res.getString(R.string.backup_pay_time,
                                              order.getTailTimeText())));
            break;
        case 5:
        	payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(Html.fromHtml(res.getString(R.string.backup_pay_time,
                    						order.getTailTimeText())));
        	deliverTimeView.setVisibility(View.VISIBLE);
            deliverTimeView.setText(Html.fromHtml(res.getString(R.string.logistics_time,
                    						order.getSendTimeText())));
            break;
        case 6:
        	payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(Html.fromHtml(res.getString(R.string.backup_pay_time,
                    						order.getTailTimeText())));
        	deliverTimeView.setVisibility(View.VISIBLE);
            deliverTimeView.setText(Html.fromHtml(res.getString(R.string.logistics_time,
                    						order.getSendTimeText())));
            receiveTimeView.setVisibility(View.VISIBLE);
            receiveTimeView.setText(Html.fromHtml(res.getString(R.string.backup_receive_time,
                    						order.getReceiTimeText())));
            break;
        case 7:
        	payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(Html.fromHtml(res.getString(R.string.backup_pay_time,
                    						order.getTailTimeText())));
        	deliverTimeView.setVisibility(View.VISIBLE);
            deliverTimeView.setText(Html.fromHtml(res.getString(R.string.logistics_time,
                    						order.getSendTimeText())));
            receiveTimeView.setVisibility(View.VISIBLE);
            receiveTimeView.setText(Html.fromHtml(res.getString(R.string.backup_receive_time,
                    						order.getReceiTimeText())));
            finishTimeView.setVisibility(View.VISIBLE);
            finishTimeView.setText(Html.fromHtml(res.getString(R.string.finish_time, order.getFinishTimeText())));
            break;
        }
    }

    /**
     * The response goes to an OrderDetailsLoadCallback that holds this activity.
     */
    private void loadOrderDetail(String msgId)
    {
        ApiRequests.fetchByName(this, msgId, new OrderDetailsLoadCallback(this));
    }

    /**
     * Adds a back action with id 1. Taps on title bar actions go to OrderDetailsDialogListener.
     */
    private void initTitleBar()
    {
    	TitleBar actionBar = (TitleBar) findViewById(R.id.action_bar);

        TitleBarAction backAction = new TitleBarAction(1, 0, R.drawable.back);

        actionBar.setTitleRes(R.string.orderDetailActionBarTitle)
                 .addAction(backAction)
                 .setFlag(false)
                 .setOnActionListener(new OrderDetailsDialogListener(this));
    }

    /**
     * Must run after setContentView and before any bind, because the bind methods use these fields
     * without null checks. It also wires all four bottom buttons to onClick.
     */
    private void initViews()
    {
        initTitleBar();

        emptyTipView = (TextView)findViewById(R.id.emptyDataTip);

        dividerView = findViewById(R.id.shoppingCartDivider);

        orderNoView = (TextView)findViewById(R.id.order_no);
        orderStatusView = (TextView)findViewById(R.id.order_status);
        createTimeView = (TextView)findViewById(R.id.order_create_time);
        depositTimeView = (TextView)findViewById(R.id.order_deposit_time);
        // 以下为收货地址部分
        addressNameView = (TextView)findViewById(R.id.address_name);
        addressPhoneView = (TextView)findViewById(R.id.address_phone);
        addressDetailView = (TextView)findViewById(R.id.address_detail);
        postcodeView = (TextView)findViewById(R.id.address_postcode);
        identityView = (TextView)findViewById(R.id.address_identity);
        authorizeView = (TextView)findViewById(R.id.address_authroize);
        // 结束
        goodsImage = (ImageView)findViewById(R.id.goods_img);
        goodsNameView = (TextView)findViewById(R.id.goods_name);
        goodsAttrView = (TextView)findViewById(R.id.goods_attr); //这里显示规格及属性
        presetAddressView = (TextView)findViewById(R.id.presetDeliveryAddress);
        tailPayView = (TextView)findViewById(R.id.pay_ackup);
        priceView = (TextView)findViewById(R.id.intervalPrice);
        purchaseAmountView = (TextView)findViewById(R.id.purchaseAmount);
        totalPriceView = (TextView)findViewById(R.id.transactionAmount);
        depositView = (TextView)findViewById(R.id.depositAmount);
        payTimeView = (TextView)findViewById(R.id.order_pay_time);
        deliverTimeView = (TextView)findViewById(R.id.tv_deliver_time);
        receiveTimeView = (TextView)findViewById(R.id.tv_finish_time);
        finishTimeView = (TextView)findViewById(R.id.tv_close_time);

        bottomLayout = (LinearLayout)findViewById(R.id.confirm_delete_return_iv);
        addressLayout = (LinearLayout)findViewById(R.id.order_address_layout);

        leftButton = (Button)findViewById(R.id.btn_order_details_bottom_left);
        rightButton = (Button)findViewById(R.id.btn_order_details_bottom_right);
        returnButton = (Button)findViewById(R.id.confirm_negative);
        // evaluateButton is declared as a TextView. onClick recognizes it by the id
        // confirm_important.
        evaluateButton = (Button)findViewById(R.id.confirm_important);
        // 左边显示按钮
        leftButton.setOnClickListener(this);
        // 右边显示按钮
        rightButton.setOnClickListener(this);
        // 申请退货
        returnButton.setOnClickListener(this);

        evaluateButton.setOnClickListener(this);

    }

    /**
     * Type 1 sends fetchBanner and type 2 sends fetchStock, each with orderNo and the shared
     * requestListener, and then the matching dialog is dismissed. Resetting to -1 afterwards makes
     * any later call with no pending type do nothing.
     */
    @Override
    public void onPositiveClick() {
    	if (dialogType == 1) {
    		ApiRequests.fetchBanner(this, orderNo, requestListener);
            deleteDialog.dismiss(); 
        } else if (dialogType == 2) {
        	ApiRequests.fetchStock(this, orderNo, requestListener);
        	returnDialog.dismiss();
        }
        dialogType = -1;
    }

    /**
     * Shows the dialog for the current dialogType, creating it on first use with this activity as
     * its DialogCallback. For any other value nothing is shown, so callers set dialogType first.
     */
    protected void showConfirmDialog(Context context) {
        if (dialogType == 1) {
            if (deleteDialog == null) {
                deleteDialog = DialogFactory.createDialog(context,
                        R.string.order_deleted_message,
                        R.string.confirm,
                        R.string.cancel,
                        this);
            }

            deleteDialog.show();
        } else if (dialogType == 2) {
            if (returnDialog == null) {
                returnDialog = DialogFactory.createDialog(context,
                        R.string.order_apply_returns_message,
                        R.string.confirm,
                        R.string.cancel,
                        this);
            }

            returnDialog.show();
        }
    }

    /**
     * Dismisses the pending dialog without sending a request, then clears the pending type.
     */
    @Override
    public void onNegativeClick() {
    	if (dialogType == 1) {
        	deleteDialog.dismiss();
        } else if (dialogType == 2) {
        	returnDialog.dismiss();
        }
    	dialogType = -1;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 is the logistics screen started from onClick. When it returns OK, this screen
		// passes OK back to its own caller and closes.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
    public void onClick(View view) {
    	// The left and return buttons go through a confirm dialog first. The right and evaluate
    	// buttons open other screens at once.
    	switch (view.getId()) {
    		case R.id.btn_order_details_bottom_left: {
    			dialogType = 1;
    			showConfirmDialog(this);
    			break;
    		}
    		case R.id.btn_order_details_bottom_right: {
    			Intent intent= new Intent(this, BuyerOrderAddLogisticsInfo.class);
    			intent.putExtra(OrderKeys.orderNo, orderNo);//订单号
    			startActivityForResult(intent, 4);//添加物流信息
    			break;
    		}
    		case R.id.confirm_important: {
    			Intent i = new Intent(this, BuyerLookingEvaluate.class);
                // Uses the literal key orderNo, while the logistics screen receives the key
                // OrderKeys.orderNo.
                i.putExtra("orderNo", orderNo);
                startActivity(i);
    			break;
    		}
    		case R.id.confirm_negative: {
    			dialogType = 2;
    			showConfirmDialog(this);
    			break;
    		}
    	}
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_order_details);
		// initViews runs before the extras are read, so every view field is set before the load
		// request starts.
		initViews();
		Intent intent = getIntent();
		orderNo = intent.getStringExtra(OrderKeys.orderNo);//订单号
		userId = intent.getStringExtra("userId");
		userName = intent.getStringExtra("userName");
		faceUrl = intent.getStringExtra("faceUrl");

        // An empty or missing order number only shows a toast. No request is sent and the screen
        // stays open.
        if (TextUtils.isEmpty(orderNo) == false)
            loadOrderDetail(orderNo);
        else
            ToastUtils.show(this, R.string.orderNotFound);
    }

	@Override
    public void onPause()
    {
        super.onPause();
        // Clears the image memory cache, then ends the analytics page started in onResume.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, pageName);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears the image disk cache on every resume, then starts the analytics page and
        // initializes the helper.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, pageName);
        AnalyticsHelper.initialize(this);
    }
}
