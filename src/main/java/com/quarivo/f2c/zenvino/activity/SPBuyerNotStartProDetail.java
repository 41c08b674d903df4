/*
 * Shows the detail page for one product identified by the integer "serial_id" extra. onCreate
 * reads the launch extras, builds the views and the loading dialog, then starts the product
 * request. The share text opens a confirmation dialog, and only its positive button triggers the
 * comment request. onResume and onPause pair up: they register and unregister this screen as a
 * session listener, adjust image caches and mark the analytics page start and end.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.AttributeShow;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SPBuyerNotStartProDetail extends Activity implements View.OnClickListener,
        SessionListener, DialogCallback {
    /**
     * Read from the "loction" extra, spelled exactly that way, so a sender must use the same key.
     */
    String location;
    int position;
    ViewPager viewPager;
    HomeViewPagerAdapter pagerAdapter;
    /**
     * Backing list for the pager adapter and indicator; it starts empty in initViews and is shared
     * by reference.
     */
    List pages;
    CirclePageIndicator pageIndicator;
    TextView titleText, subtitleText, priceText, originalPriceText, stockText,
            salesText;

    GoodsInfo goodsInfo = null;
    /**
     * Always holds a decimal string: the int extra concatenated with "", so a missing extra
     * becomes "-1".
     */
    private String serialId;
    GoodsDetail goodsDetail;
    /**
     * Created in onCreate before loadProductInfo runs, because that method calls isShowing and
     * show on it.
     */
    LoadingDialog loadingDialog;
    Resources resources;
    /**
     * Built lazily on the first share click and reused afterwards, so both dialog callbacks depend
     * on showDialog having run first.
     */
    private Dialog dialog;
    AttributeShow attributeShow;

    /**
     * Must run after setContentView, since every reference here comes from findViewById on the
     * inflated layout; the indicator is bound only after the pager has its adapter.
     */
    private void initViews() {
        initTitleBar();
        pages = new ArrayList();
        pagerAdapter = new HomeViewPagerAdapter(pages);
        viewPager = (ViewPager) findViewById(R.id.viewpager_sp_pro);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_sp_pro);
        pageIndicator.setViewPager(viewPager);
        titleText = (TextView) findViewById(R.id.text_not_start_title);
        subtitleText = (TextView) findViewById(R.id.text_not_start_subtitle);
        priceText = (TextView) findViewById(R.id.text_not_start_price);
        stockText = (TextView) findViewById(R.id.text_not_start_stock);
        salesText = (TextView) findViewById(R.id.text_not_start_sales);
        originalPriceText = (TextView) findViewById(R.id.text_original_price);
        attributeShow = (AttributeShow) findViewById(R.id.edit_ll_attrs_info);
        TextView shareText = (TextView) findViewById(R.id.text_not_start_share);
        shareText.setOnClickListener(this);
        attributeShow
                .setOnAttrChangeListener(new AttributeChangeListener(this));
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(R.string.product_detail_tv_title).setActionVisible(false)
                .setOnActionListener(new NotStartTitleBarActionListener(this));
    }

    /**
     * The isShowing guard stops a second show call when a reload starts while the dialog is
     * already up. The CMS user id is turned into a string by concatenation, and the reply goes to
     * a callback that holds this activity.
     */
    private void loadProductInfo() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ApiRequests.fetchByKeyPair(this,
                "" + PreferenceStore.getCmsUserId(), serialId,
                new ProductInfoCallback(this));
    }

    private void loadComments() {
        ApiRequests.fetchComment(this, serialId, new OrderStatusCallback(this));
    }

    /**
     * Dismisses first, then requests comments for the same serialId used by the product request.
     */
    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        loadComments();
    }

    /**
     * The dialog is built once with this activity as its callback, so later clicks show the same
     * instance.
     */
    protected void showDialog(Context context) {
        if (dialog == null) {
            dialog = DialogFactory.createDialog(context,
                    R.string.sp_delseries_dialog_msg, R.string.confirm,
                    R.string.cancle, this);
        }
        dialog.show();
    }

    /**
     * Shows the empty view when the network type is null or "" and hides it otherwise. This runs
     * from onResume with the application's current type and from the application while this screen
     * is registered.
     */
    @Override
    public void onNetworkChanged(String networkType) {
        View emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new NotStartEmptyViewClickListener(this));
        if (emptyView != null) {
            emptyView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.text_not_start_share:
                showDialog(this);
                break;
        }
    }

    View.OnClickListener clickListener = new ProPicClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_mock_pro_activity);
        // 拿数据
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(
                R.string.captialize_waiting));
        loadingDialog.setCanceledOnTouchOutside(false);
        resources = this.getResources();
        Intent intent = getIntent();
        // For example, an extra of 42 yields "42", and no extra yields "-1".
        serialId = intent.getIntExtra("serial_id", -1) + "";
        location = intent.getStringExtra("loction");
        position = intent.getIntExtra("position", -1);

        // Views are bound before the request starts, and the loading dialog built above is ready
        // for loadProductInfo to show.
        initViews();
        loadProductInfo();// load info
    }

    /**
     * Unregistering here balances the addListener in onResume, so network callbacks reach this
     * screen only while it is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "SPBuyerNotStartProDetail");
    }

    /**
     * The current network state is applied right after registering, so the empty view is correct
     * even if no change event arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        onNetworkChanged(app.networkType);
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "SPBuyerNotStartProDetail");
    }
}
