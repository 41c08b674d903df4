/*
 * Hosts the order screen: a radio group of tabs for all, to pay, to receive, to ship and refund
 * orders above a fragment container, with count badges on four of the tabs. onCreate binds the
 * views, creates the five fragments once, fires the tab listener by hand for the initial
 * selection, creates the badge handler and then requests the order counts. setOrderCounts stores
 * the result in orderCounts and posts message 1 to the handler, which the update methods read.
 * onResume re-registers the session listener and syncs the network hint, and onPause unregisters
 * it; both also drive analytics with the page name.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderCount;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.view.OrderButton;
import com.quarivo.f2c.view.TitleBar;

public class MyOrderActivity extends FragmentActivity implements
        SessionListener {



    RadioButton allTab;
    HorizontalScrollView tabScroll;
    OrderButton paymentTab;
    OrderButton receiveTab;
    OrderButton shipTab;
    OrderButton refundTab;
    private RadioGroup tabGroup;
    private String userId;
    CompletedOrderActivity completedFragment;
    NoPayActivity noPayFragment;
    NotReceiveActivity notReceiveFragment;
    NotEvaluatedActivity notEvaluatedFragment;
    NonDeliveryActivity nonDeliveryFragment;
    /**
     * Null until setOrderCounts runs; every update method dereferences it, so badges can only be
     * refreshed after counts arrive.
     */
    OrderCount orderCounts;
    ViewGroup fragmentContainer;
    private Handler handler;
    public final int typeAll = 1;
    private final int typePayment = 2;
    private final int typeReceive = 3;
    private final int typeShip = 4;
    private final int typeRefund = 5;
    /**
     * Created during field initialization, before onCreate, and also called directly from
     * onCreate.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckedListener = new OrderTabCheckedListener(this);

    /**
     * Counts from 1 to 9 show as the digit and 0 or below clears the badge; a count above 9
     * matches neither branch and leaves the current text as it was.
     */
    final void updateRefundBadge() {
        if (orderCounts.refundCount <= 9) {
            if (orderCounts.refundCount > 0) {
                refundTab.setTopText("" + orderCounts.refundCount);
            } else {
                refundTab.setTopText("");
            }
        }
    }

    /**
     * Same rule as the other badges: 12 becomes "9+", 3 becomes "3", and 0 or a negative count
     * clears the text.
     */
    final void updateShipBadge() {
        if (orderCounts.toBeShippedCount > 9) {
            shipTab.setTopText("9+");
        } else if (orderCounts.toBeShippedCount > 0) {
            shipTab.setTopText("" + orderCounts.toBeShippedCount);
        } else {
            shipTab.setTopText("");
        }

    }

    final void updateReceiveBadge() {
        if (orderCounts.notTakeoverCount > 9) {
            receiveTab.setTopText("9+");
        } else if (orderCounts.notTakeoverCount > 0) {
            receiveTab.setTopText("" + orderCounts.notTakeoverCount);
        } else {
            receiveTab.setTopText("");
        }
    }

    final void updatePaymentBadge() {
        if (orderCounts.notPayCount > 9) {
            paymentTab.setTopText("9+");
        } else if (orderCounts.notPayCount > 0) {
            paymentTab.setTopText("" + orderCounts.notPayCount);
        } else {
            paymentTab.setTopText("");
        }
    }

    private void initTitleBar() {
        final TitleBar bar = (TitleBar) this.findViewById(R.id.titlebar);
        bar.setTitleResource(R.string.my_orders).setRightButtonVisible(false).setOnActionListener(new OrderDialogListener(this));
    }

    private void loadOrderCounts() {
        ApiRequests.requestOrderCounts(this,
                userId, new OrderDataCallback(this));
    }

    private void refreshOnResume() {
        // The session start is re-run when either details screen's static firstLoad flag has been
        // cleared.
        if (!NoEvaluateOrderDetailsActivity.firstLoad || !NoReceiveOrderDetailsActivity.firstLoad) {
            UserSessionManager.getInstance().onStart();
        }
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        // Listener events are not delivered while paused, so the hint is synced to the app's
        // current network type on each resume.
        onNetworkChanged(app.networkType);

    }
    public void setOrderCounts(final OrderCount counts) {
        this.orderCounts = counts;
        // Before onCreate creates the handler, the counts are stored but no badge refresh is
        // posted.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onNetworkChanged(final String networkType) {
        View v = findViewById(R.id.network_error_hint);
        v.setOnClickListener(new OrderSettingsClickListener(this));
        if (v != null) {
            v.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderactivity);
        initTitleBar();
        tabScroll = (HorizontalScrollView) findViewById(R.id.order_scroll_tab);

        allTab = (RadioButton) findViewById(R.id.radio_order_all);
        paymentTab = (OrderButton) findViewById(R.id.radio_order_payment);
        receiveTab = (OrderButton) findViewById(R.id.radio_order_receive);
        shipTab  = (OrderButton) findViewById(R.id.radio_order_ship);
        refundTab =  (OrderButton) findViewById(R.id.radio_order_refund);

        tabGroup = (RadioGroup) findViewById(R.id.order_rg);
        tabGroup.setOnCheckedChangeListener(tabCheckedListener);
        fragmentContainer = (ViewGroup) findViewById(R.id.my_pager);
        completedFragment = new CompletedOrderActivity();
        noPayFragment =  new NoPayActivity();
        notReceiveFragment =  new NotReceiveActivity();
        notEvaluatedFragment =  new NotEvaluatedActivity();
        nonDeliveryFragment = new NonDeliveryActivity();
        // Invoking the listener with checked id 0 runs its selection logic once without a user
        // click, before handler and userId are assigned.
        tabCheckedListener.onCheckedChanged(tabGroup, 0);
        // The handler must exist before loadOrderCounts so that setOrderCounts can post the badge
        // refresh.
        handler = new OrderBadgeHandler(this);
        // Concatenating with "" turns the stored id into its decimal string.
        userId = "" + PreferenceStore.getUserId();
        loadOrderCounts();
    }

    @Override
    public void onPause() {
        super.onPause();
        F2CApplication app = (F2CApplication) getApplication();
        app.removeListener(this);
        AnalyticsHelper.pageEnd(this, "\u6211\u7684\u8ba2\u5355");
        AnalyticsHelper.shutdown(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this, "\u6211\u7684\u8ba2\u5355");
        AnalyticsHelper.initialize(this);
        // Runs after analytics start, so session refresh and listener registration happen last on
        // each resume.
        refreshOnResume();
    }
}
