/*
 * Shows the payment screen for an order: the amount and order number from the intent, a countdown
 * label, and two payment-method rows handled by PayClickListener. onCreate reads the extras and at
 * once queries the order's payment status. submitPayment gets a code from PayRequests: the
 * return-data path when "from" is 2, otherwise a path based on the amount. For other sources it
 * then sends a second request with the amount times 100 and the client IP. startPayTask runs a
 * PayRunnable on a new thread. A successful payment ends in onPaySuccess, which opens the order
 * list and closes this page.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ClientInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.Locale;

public class PayActivity extends Activity
{
    // 商户订单编号
    String orderBatchNum;
    // 应付金额
    String money;
    int overseas;
    com.quarivo.f2c.mould.types.OrderDetail orderInfo;
    String orderId;

    private TextView timeLabel;
    private TextView titleLabel;
    TextView payButton;
    LoadingDialog loadingDialog;
    private boolean isPaying = false;
    long countdownSeconds;
    String countdownText;

    private String amountFormat;
    private String titleFormat;
    private String countdownFormat;
    RelativeLayout payWechatLayout;
    RelativeLayout payAlipayLayout;
    /**
     * Comes from the "from" extra, default 0; the value 2 selects the return-data path in
     * submitPayment.
     */
    private int fromSource;

    View.OnClickListener clickListener = new PayClickListener(this);

    /**
     * 在新线程中执行支付任务.
     */
    final void startPayTask(String payInfo, Context context)
    {
        // A null context skips the payment; otherwise PayRunnable runs on a new thread, off the UI
        // thread.
        if (context != null)
        {
            try
            {
                PayRunnable payRunnable = new PayRunnable(this, payInfo);
                new Thread(payRunnable).start();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void submitPayment()
    {
        // Any exception while fetching the code, including a NumberFormatException from parsing
        // money, makes the method return without further requests.
        String code = "";
        try
        {
            if (fromSource == 2)
            {
                code = PayRequests.fetchReturnData(this,
                        orderBatchNum);
            } else
            {

                code = PayRequests.fetchData(this,
                        orderBatchNum, Double.parseDouble(money));

            }

        } catch (Exception e)
        {
            return;
        }
        // An empty code stops here. Without a public IP the device's local IP is used.
        if (!TextUtils.isEmpty(code))
        {
            String ipAddress = ClientInfo.getIpAddress();
            if (TextUtils.isEmpty(ipAddress))
            {
                ipAddress = ClientInfo.getLocalIpAddress();
            }
            // Source 2 stops after the return-data fetch. For example, money "12.5" is sent as
            // 1250.0.
            if (fromSource != 2)
                PayRequests.fetchByLocation(this,
                        DecimalUtils.multiply2(Double.parseDouble(money), 100.0),
                        ipAddress, "http://www.shop.example", code,
                        new PayResultCallback(this));
        }

    }

    Handler timerHandler = new PayHandler(this);

    /**
     * 格式化时间文字.
     */
    public String formatCountdown(long time)
    {
        // time is in seconds; zero or negative gives an empty string. Example: 90061 gives days 1,
        // hours 1 and minutes 1, and only "01" and "01" (hours, minutes) are formatted, so whole
        // days do not appear in the text.
        if (time <= 0)
            return "";
        long days = Math.abs(time / 86400);
        long hours = Math.abs((time - days * 86400) / 3600);
        long min = Math.abs((time - days * 86400 - hours * 3600) / 60);

        String dayStr = padTime(days);
        String hourStr = padTime(hours);
        String minStr = padTime(min);


        String content = String.format(getString(R.string.pay_countdown2), hourStr, minStr);
        return content;
    }

    private static String padTime(final long time)
    {
        // Pads single digits to two characters: 7 gives "07", while 12 stays "12".
        return new StringBuilder().append(time > 9 ? "" : "0").append(time)
                .toString();
    }

    private void initTitleBar()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.pay_title).setBackVisible(false)
                .setOnActionListener(new PayViewCallback(this));
        titleBar.setVisibility(View.VISIBLE);
    }

    private void queryPayResult(String orderNum)
    {
        // Asks for the order's payment data; PayDataCallback handles the reply.
        MouldRequests.requestWithTimestamp(this, orderNum, new PayDataCallback(this));
    }

    /**
     * Sets RESULT_OK for the caller, logs the success event and opens the order list at the
     * not-yet-delivered tab before finishing.
     */
    void onPaySuccess()
    {
        setResult(RESULT_OK);

        AnalyticsHelper.onEvent(this, "alipay_pay_success", "alipay");

        Intent intent = new Intent(PayActivity.this, MyOrderActivity1.class);

        intent.putExtra(MyOrderActivity1.EXTRA_JUMP_TO_NOT_DELIVERY, true);
        intent.putExtra("pay_success", true);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 30 and 40 are handled the same way, and only RESULT_OK counts as a
        // success; other codes are ignored.
        switch (requestCode)
        {
            case 40:
                if (resultCode == RESULT_OK)
                    onPaySuccess();
                break;
            case 30:
                if (resultCode == RESULT_OK)
                    onPaySuccess();
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        initTitleBar();
        titleFormat = getString(R.string.pay_title2);
        countdownFormat = getString(R.string.pay_countdown2);
        amountFormat = getString(R.string.pay_total_amount);

        money = getIntent().getStringExtra("money");
        orderBatchNum = getIntent().getStringExtra("orderBatchNum");
        overseas = getIntent().getIntExtra("overseas", 0);
        fromSource = getIntent().getIntExtra("from", 0);

        payWechatLayout = (RelativeLayout) findViewById(R.id.pay_wechat);
        payAlipayLayout = (RelativeLayout) findViewById(R.id.pay_alipay);
        payWechatLayout.setOnClickListener(clickListener);
        payAlipayLayout.setOnClickListener(clickListener);

        loadingDialog = new LoadingDialog(this);
        timeLabel = (TextView) findViewById(R.id.time_label);

        titleLabel = (TextView) findViewById(R.id.pay_title);
        payButton = (TextView) findViewById(R.id.pay_button);

        // The button starts with zero hours and minutes until a real countdown is formatted.
        countdownText = String.format(getString(R.string.pay_countdown2), Integer.valueOf(0), Integer.valueOf(0));

        payButton.setText(countdownText);

        queryPayResult(orderBatchNum);

        // The amount is normalized and the format string is rendered as HTML, so the format may
        // contain markup.
        timeLabel.setText(Html.fromHtml(String.format(Locale.getDefault(),
                amountFormat, DecimalUtils.normalizeAmount(money))));
        titleLabel.setText(String.format(Locale.getDefault(), titleFormat,
                orderBatchNum));

        boolean isBonded = getIntent().getBooleanExtra("isBonded", false);
        // The "isBonded" extra hides the WeChat payment row, leaving the other method.
        if (isBonded)
            payWechatLayout.setVisibility(View.GONE);

    }

}
