/*
 * Lists coupons read from the Analytics store under "voucherall" and keeps the "voucherusd" list,
 * showing an empty-state layout when the full list is missing or empty. onCreate reads the
 * optional goodsid and goodsprices extras and the screen and resource values, then initViews
 * builds the title bar, adapter and list. While resumed the screen is registered with
 * F2CApplication as a NetworkListener that toggles a network banner, and finish writes the
 * "voucherusd" list back and returns RESULT_OK.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.mould.types.Product;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

/**
 * <p>可用优惠券页面</p>
 */

public class AvailableCoupons extends Activity implements View.OnClickListener,
        NetworkListener {

    private LinearLayout emptyLayout;
    private ListView listView;
    private TextView titleView;
    CouponListAdapter adapter;

    /**
     * allCoupons feeds the empty check; usdCoupons is read at start and written back on finish.
     */
    ArrayList allCoupons;
    ArrayList<Product> usdCoupons;
    private WindowManager windowManager;
    int screenWidth;
    CouponViewHolder holder;
    Resources resources;
    String headerTitle;
    private String goodsId;
    private String goodsPrices;

    /**
     * Row taps go to CouponItemClickListener, which takes this activity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(
            this);

    private void initViews() {
        setupTitleBar();
        adapter = new CouponListAdapter(this, this);
        emptyLayout = (LinearLayout) findViewById(R.id.coupon_nodata);
        titleView = (TextView) findViewById(R.id.coupons_title);
        titleView.setText(resources.getString(R.string.my_coupons));
        listView = (ListView) findViewById(R.id.coupon_list2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // The two keys are read through different calls: readList for the full set and readData
        // for "voucherusd".
        allCoupons = (ArrayList) Analytics.readList("voucherall");
        usdCoupons = (ArrayList) Analytics.readData("voucherusd");

        // The empty layout is only ever shown here, never hidden again by this class.
        if (allCoupons == null || allCoupons.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title2);
        titleBar.setTitle(R.string.cart_coupons)
                .setActionVisible(false)
                .setOnActionListener(new CouponDialogListener(this));
    }

    private String userIdText;
    Context context;

    /**
     * An empty network type shows the banner, and any non-empty type hides it; a tap on the banner
     * goes to OpenSettingsFromCouponsClickListener.
     */
    @Override
    public void onNetworkChanged(String mobileType) {
        View view = findViewById(R.id.network_state);
        view.setOnClickListener(new OpenSettingsFromCouponsClickListener(this));
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(mobileType) ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * Writes usdCoupons back under "voucherusd" so the caller can read the list after RESULT_OK.
     */
    @Override
    public void finish() {
        Analytics.readData("voucherusd");
        Analytics.writeData("voucherusd", usdCoupons);
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The extras are read before the layout is set, and resources and the header title are loaded
     * before initViews, which uses resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("goodsid")) {
            goodsId = getIntent().getStringExtra("goodsid");
        }
        if (getIntent().hasExtra("goodsprices")) {
            goodsPrices = getIntent().getStringExtra("goodsprices");
        }
        setContentView(R.layout.layout_available_coupons2);
        userIdText = "" + PreferenceStore.getUserId();
        context = this;
        windowManager = this.getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        resources = this.getResources();
        headerTitle = resources.getString(R.string.selectable_cash_coupons);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((F2CApplication) this.getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "优惠券");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        F2CApplication app = (F2CApplication) this.getApplication();
        app.addListener(this);
        // Applies the current network state at once instead of waiting for the next change.
        onNetworkChanged(app.networkType);

        AnalyticsHelper.pageStart(this, "优惠券");
        AnalyticsHelper.initialize(this);
    }
}
