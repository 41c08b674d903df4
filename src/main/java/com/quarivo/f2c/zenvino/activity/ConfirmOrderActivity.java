/*
 * Builds a confirm-order screen for one goods purchase from intent extras. It shows unit price,
 * quantity, attributes, the total and a 30% deposit, then requests the user's address list.
 * verifyIdentity checks the chosen consignee through OrderUtils.checkBooleanOrder, which answers
 * in onResult. Acceptance sends the purchase record, while refusal opens the ID card screen, whose
 * OK result sends the same record. Address and ID card results come back through onActivityResult
 * with request codes 6 and 5. onSaveInstanceState stores the order fields under the keys that
 * onCreate reads back.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddIdCardActivity;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.BooleanCallback;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 扫货 - 新建订单
 */
public class ConfirmOrderActivity extends Activity implements BooleanCallback
{
    /**
     * Page name shared by pageStart in onResume and pageEnd in onPause.
     */
    private final String pageName = "扫货确认订单";

    private TextView noAddressView;
    TextView addressDetailView;
    TextView addressPostcodeView;
    private TextView goodsNameView;
    TextView selectAddressView;
    private TextView goodsPriceView;
    private TextView purchaseAmountView;
    private TextView goodsAttrView;
    private TextView totalPriceView;
    private TextView depositView;
    TextView consigneeNameView;
    TextView consigneePhoneView;

    private ImageView goodsImage;
    private Button submitButton;

    /**
     * Request code for the result that carries an ADDRESS extra. The ID card screen uses the
     * literal 5 instead.
     */
    private final int addressRequestCode = 6;

    /**
     * Server id of the chosen address, sent with the purchase record and kept across recreation.
     */
    String addressId;
    private String currencySymbol;
    private String payMoneyLabel;
    private String depositFormat;
    /**
     * 30% of unit price times quantity, rounded to two places.
     */
    private double depositPrice;
    private Resources res;
    /**
     * 收货信息栏目
     */
    RelativeLayout addressLayout;

    private String eventId;
    private String categoryId;
    private String userId;
    private String goodsId;
    private String goodsName;
    private String[] imageUrls;
    private double orderMoney;
    private int amount;
    /**
     * Total price that goes into the purchase record.
     */
    private double payMoney;
    /**
     * Raw list of ItemKey objects from the goodsatts extra. After onCreate, attr holds its last
     * element.
     */
    private ArrayList attrs;
    private ItemKey attr;
    LoadingDialog loadingDialog;
    Address address;

    /**
     * One listener serves the submit button and both address prompts.
     */
    private View.OnClickListener clickListener = new ConfirmOrderClickListener(this);

    /**
     * Receives the submitRecord result from both onResult and submitPayment.
     */
    private RequestListener submitListener = new ConfirmOrderSubmitCallback(this);

    /**
     * 扫货下，立即购买
     */
    final void submitOrder(String goodsDetail) {
    	// ConfirmOrderSaveCallback receives the same goodsDetail string that is sent with the
    	// request.
    	SpreeRequests.fetchByName(this, goodsDetail, new ConfirmOrderSaveCallback(this, goodsDetail));
    }

    /**
     * The address block starts hidden and appears only once an address result arrives.
     */
    private void initViews()
    {
        initTitleBar();

        noAddressView = (TextView)findViewById(R.id.address_name_nullity);
        addressDetailView = (TextView)findViewById(R.id.address_name_specific);
        addressPostcodeView = (TextView)findViewById(R.id.detailedaddress);
        goodsNameView = (TextView)findViewById(R.id.brandname);
        selectAddressView = (TextView)findViewById(R.id.address_phone_number);
        goodsPriceView = (TextView)findViewById(R.id.goods_price);
        purchaseAmountView = (TextView)findViewById(R.id.purchase_amount);
        goodsAttrView = (TextView)findViewById(R.id.goodscolor);
        totalPriceView = (TextView)findViewById(R.id.order_total_price);
        consigneeNameView = (TextView)findViewById(R.id.address_nickname);
        consigneePhoneView = (TextView)findViewById(R.id.usertel);
        depositView = (TextView)findViewById(R.id.depositAmount);
        goodsImage = (ImageView)findViewById(R.id.goodsimage);

        addressLayout = (RelativeLayout)this.findViewById(R.id.goodadss);
        addressLayout.setVisibility(View.GONE);

        submitButton = (Button)findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(clickListener);

        selectAddressView.setOnClickListener(clickListener);

        noAddressView.setOnClickListener(clickListener);
    }

    /**
     * 提交订单信息并打开订单页面
     */
    final void payOrder(String goodsdetail) {
        // The goods details are sent below as the order's items; goodsdetail is the order number.
        String goodsdetails = String.format("[[\"%s\",\"%s\",\"%s\",%s,%s]]",
        				goodsId, // 商品id
                        goodsName, // 商品名称
                        categoryId, // 种类id
                        orderMoney, // 商品单价
                        amount); // 数量
        // The items text is one row of five values, with strings quoted and numbers raw. For
        // example, goodsId g1, name Tea, category c2, price 99.9 and amount 2 give
        // [["g1","Tea","c2",99.9,2]]. Deposit and unit price go as plain double text such as
        // 59.94, followed by the fixed values 0, 0 and false.
        RemoteApi.submitOrder(getApplicationContext(),
                goodsdetail,
                depositPrice + "",
                orderMoney + "",
                "0",
                0+"",
                "false",
                goodsdetails,
                null);

        // Opens the order page right after the submit call, passing the deposit formatted by
        // formatMoney, goodsdetail and 0.
        startActivity(OrderUtils.createOrderIntent(this, DecimalUtils.formatMoney(depositPrice), goodsdetail, 0));
    }
    
    /**
     * Does nothing when loadingDialog was never set.
     */
    final void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 获得默认的地址
     */
    private void loadDefaultAddress()
    {
        // Reads the numeric USER_ID preference, 0 when absent. This is a different source from the
        // userId string that onCreate takes from getCmsUserId.
        int savedUserId = PreferenceStore.getUserPrefs().getInt("USER_ID", 0);
    	ApiRequests.getAddressList(this, savedUserId, new ConfirmOrderAddressCallback(this));
    }

    private void initTitleBar()
    {
        TitleBar actionBar = (TitleBar) findViewById(R.id.action_bar);

        actionBar.setTitleRes(R.string.confirmOrderTitle)
                 .setFlag(false)
                 .setOnActionListener(new ConfirmOrderDialogListener(this));
    }

    /**
     * 判断用户是否已经验证身份信息
     */
    public void verifyIdentity() {
    	// Needs a chosen address with a non-empty consignee. Otherwise only a toast is shown and
    	// no check runs.
    	if (address != null && !TextUtils.isEmpty(address.consignee)) {
    		OrderUtils.checkBooleanOrder(this, address.consignee, this);
    	} else {
    		ToastUtils.show(this, R.string.identity_is_null);
    	}
    }

    /**
     * 打开添加身份证页面
     */
	public void openIdCardPage(String cardId) {
		// Passes the consignee name under NAME. Code 5 is handled in onActivityResult.
		Intent intent = new Intent(this, AddIdCardActivity.class);
		intent.putExtra("NAME", cardId);
		startActivityForResult(intent, 5);
	}

	/**
	 * 下单回调接口
	 */
	@Override
	public void onResult(boolean accept) {
		// On acceptance the record is sent at once. Otherwise address.consignee is read, which
		// verifyIdentity already checked before starting the check.
		if (accept) {
			SpreeRequests.submitRecord(this, eventId, goodsId, amount, userId, addressId, payMoney, submitListener);
		} else {
			openIdCardPage(address.consignee);
		}
	}
	
	/**
	 * Sends the same request as the accepted branch of onResult. It runs after the ID card screen
	 * returns OK.
	 */
	public void submitPayment() {
		SpreeRequests.submitRecord(this, eventId, goodsId, amount, userId, addressId, payMoney, submitListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for an OK result on code 6, and a null ADDRESS extra leaves the
		// current address as it is. A chosen address replaces the select prompt with the filled
		// block and sets addressId.
		if (requestCode== addressRequestCode && resultCode == RESULT_OK) {
	        address = (Address) data.getSerializableExtra("ADDRESS");
	        if (address != null) {
	            selectAddressView.setVisibility(View.GONE);
	            addressLayout.setVisibility(View.VISIBLE);
	            addressPostcodeView.setText(address.zipcode);
	            addressDetailView.setText(address.getFullAddress());
	            consigneeNameView.setText(address.consignee);
	            consigneePhoneView.setText(address.phone);
	            addressId = address.id;
	        }
        } else if (requestCode == 5) {
			// Code 5 with OK sends the record. Any other result closes the loading dialog.
			if (resultCode == RESULT_OK) {
				submitPayment();
			} else {
				dismissLoading();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Restored values are read before setContentView, but most are reassigned below from
		// resources and the intent. addressId and address keep their restored values, while
		// depositPrice and payMoney are recomputed.
		if (savedInstanceState != null) {
			addressId = savedInstanceState.getString("addressId");
			currencySymbol = savedInstanceState.getString("symbol");
			payMoneyLabel = savedInstanceState.getString("money");
			depositFormat = savedInstanceState.getString("depositStr");
			depositPrice = savedInstanceState.getDouble("depositPrice");
			eventId = savedInstanceState.getString("eventId");
			categoryId = savedInstanceState.getString("categoryId");
			userId = savedInstanceState.getString("userId");
			goodsId = savedInstanceState.getString("goodsId");
			goodsName = savedInstanceState.getString("goodsName");
			imageUrls = savedInstanceState.getStringArray("imageurl");
			orderMoney = savedInstanceState.getDouble("orderMoney");
			amount = savedInstanceState.getInt("amount");
			payMoney = savedInstanceState.getDouble("payMoney");
			attrs = (ArrayList) savedInstanceState.getSerializable("attrs");
			attr = (ItemKey) savedInstanceState.getSerializable("attr");
			address = (Address) savedInstanceState.getSerializable("addr");
			// The image loader is initialized only on this restore path.
			ImageLoaderHelper.initialize(getApplicationContext());
		}
		
        setContentView(R.layout.activity_confirm_order);
        res = this.getResources();
        // 初始化用户ID
        userId = "" + PreferenceStore.getCmsUserId();
        // 初始化货币符号
        currencySymbol = res.getString(R.string.cny);
        // 初始化“实付款：”
        payMoneyLabel = res.getString(R.string.pay_money);
        // 初始化“预留押金：¥”
        depositFormat = res.getString(R.string.deposit_money);
        // 初始化商品属性集合
        attrs = (ArrayList) getIntent().getSerializableExtra("goodsatts");

        Intent intent = getIntent();
        // Missing extras default to 0 for eventid, purchasenum and ordermoney, so eventId becomes
        // the text 0.
        eventId = "" + intent.getIntExtra("eventid", 0); // 活动id
        categoryId = intent.getStringExtra("categoryId"); // 类目id
        imageUrls = intent.getStringArrayExtra("imageurl"); // 商品图片
        goodsId = intent.getStringExtra("goodsid"); // 商品id
        goodsName = intent.getStringExtra("goodsname"); // 商品name
        amount = intent.getIntExtra("purchasenum", 0); // 数量
        orderMoney = intent.getDoubleExtra("ordermoney", 0); // 单价  区间内
        String purchaseCount = res.getString(R.string.purchase_amount);
        initViews();

        if (attrs != null)
        {
            int count = attrs.size();

            StringBuffer attrText = new StringBuffer();
            for (int i = 0; i < count; i++)
            {
                attr = (ItemKey) attrs.get(i);
                attrText.append(attr.buildKey());
                // No separator is added after the last key.
                if (i != count - 1)
                {
                    attrText.append("　　");// 属性值之间空几格的设置
                }
            }
            goodsAttrView.setText(attrText);
        }

        if (goodsName != null)
        {
            goodsNameView.setText(goodsName);
        }

        goodsPriceView.setText(currencySymbol + DecimalUtils.formatMoney(orderMoney));

        // purchase_amount is a format string that takes the quantity.
        String amountText = String.format(Locale.getDefault(), purchaseCount, amount);
        purchaseAmountView.setText(amountText);

        if (imageUrls != null && imageUrls.length > 0)
        {
            ImageLoaderHelper.displayImage(imageUrls[0], goodsImage);
        }
        // 预留押金：占总货款的30%
        depositPrice = DecimalUtils.round(orderMoney * amount * 0.3, 2);
        payMoney = DecimalUtils.multiply2(orderMoney, amount); // 总价格

        // The amount is wrapped in a red font tag and parsed by Html.fromHtml together with the
        // label.
        totalPriceView.setText(Html.fromHtml(payMoneyLabel + "<font color=#d90000>" + currencySymbol + DecimalUtils.formatMoney(payMoney) + "</font>"));

        depositView.setText(Html.fromHtml(String.format(Locale.getDefault(), depositFormat, DecimalUtils.formatMoney(depositPrice))));
        // The address list is requested last, after every view and price is set.
        loadDefaultAddress();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clears the image memory cache, then ends the analytics page.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, pageName);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears the image disk cache on every resume before starting the analytics page.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, pageName);
        AnalyticsHelper.initialize(this);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every key must match the one read in onCreate. For example, addr carries the Address and
		// imageurl carries the image array.
		outState.putString("addressId", addressId);
		outState.putString("symbol", currencySymbol);
		outState.putString("money", payMoneyLabel);
		outState.putString("depositStr", depositFormat);
		outState.putDouble("depositPrice", depositPrice);
		outState.putString("eventId", eventId);
		outState.putString("categoryId", categoryId);
		outState.putString("userId", userId);
		outState.putString("goodsId", goodsId);
		outState.putString("goodsName", goodsName);
		outState.putStringArray("imageurl", imageUrls);
		outState.putDouble("orderMoney", orderMoney);
		outState.putInt("amount", amount);
		outState.putDouble("payMoney", payMoney);
		outState.putSerializable("attrs", attrs);
		outState.putSerializable("attr", attr);
		outState.putSerializable("addr", address);
    }
}
