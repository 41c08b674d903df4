/*
 * Collects a logistics company and a tracking number for one order. The title bar's finish action
 * and the enter key on the tracking field go through LogisticsDialogListener and EnterKeyListener,
 * each built with this activity. validateInput, the loading dialog, dismissLoading and the request
 * callback are package-visible for them to use. orderId comes from the intent extra keyed by
 * OrderKeys.orderNo.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.OrderKeys;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

public class BuyerOrderAddLogisticsInfo extends Activity {

    EditText trackingCompanyEdit;
    EditText trackingNumberEdit;

    LoadingDialog loadingDialog;
    String orderId;
    private final String tag = "BuyerOrderAddLogisticsInfo";
    RequestListener callback = new LogisticsSubmitCallback(this);

    private void initTitleBar() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Adds one action, id 1, drawn with the finish icon.
        titleBar.setTitleText(R.string.input_order_logistics_title)
                .addAction(new TitleBarAction(1, 0, R.drawable.finish))
                .setDividerVisible(false).setOnActionListener(new LogisticsDialogListener(this));
    }

    /**
     * Checks the trimmed text, so whitespace-only input counts as missing. The company is checked
     * first, and only the first missing field gets a toast.
     */
    final boolean validateInput() {
        if (TextUtils.isEmpty(trackingCompanyEdit.getText().toString()
                .trim())) {
            ToastUtils.show(this, R.string.logistics_name_miss);
            return false;
        }

        if (TextUtils.isEmpty(trackingNumberEdit.getText().toString().trim())) {
            ToastUtils.show(this, R.string.logistics_number_miss);
            return false;
        }

        return true;
    }

    private void initViews() {

        trackingCompanyEdit = (EditText) findViewById(R.id.logistics_company);
        trackingNumberEdit = (EditText) findViewById(R.id.tracking_number);

        trackingNumberEdit.setOnKeyListener(new EnterKeyListener(this));

        initTitleBar();
    }

    /**
     * Does nothing when the dialog is null or not showing, so it can be called after any result.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_of_order_add_logistics_info);
        // The dialog is created once here with the loading message and is only dismissed in this
        // class.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(
                R.string.string_is_loading));
        initViews();
        orderId = this.getIntent().getStringExtra(OrderKeys.orderNo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume under the same tag.
        AnalyticsHelper.pageEnd(this, tag);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this, tag);
        AnalyticsHelper.initialize(this);
    }

}
