/*
 * Lists the current user's orders under a row of status tabs that carry count badges. onCreate
 * sets up the list and views, checks the tab named by the "index" extra, and sends the first
 * request through loadCallback. onLoadMore calls loadOrders with the current tab and a bumped
 * pageIndex. onActivityResult removes a deleted row and shifts the badge counts. currentTab,
 * clearOnLoad, selectedPosition and orderCounts are package-visible state that the helper objects,
 * each built with this activity, can read and change.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.Counts;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OrderButton;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class BuyerMyZenviNo extends Activity implements RefreshListener {

    private String userId;
    LayoutInflater inflater;

    private RadioGroup tabGroup;
    RefreshListView listView;
    TextView emptyView;
    BuyerMyZenviNoAdapter adapter;

    String allLabel;
    private String amountLabel;
    String payLabel;
    String shipLabel;
    String receiveLabel;
    String refundLabel;
    String commentLabel;
    String cancelLabel;

    ArrayList orders;
    private String currencySymbol;

    Counts orderCounts;
    Order orderResult;
    private final String tag = "BuyerMyZenviNo";
    int pageIndex = 1;
    private Resources resources;

    OrderButton allButton;
    OrderButton payButton;
    OrderButton shipButton;
    OrderButton receiveButton;
    OrderButton commentButton;
    OrderButton refundButton;

    private OrderButton hiddenButtonOne;
    private OrderButton hiddenButtonTwo;
    /**
     * Appends the currency symbol and the formatted amount to amountLabel, wrapped in bold
     * dark-red tags; Html.fromHtml turns those tags into styled spans.
     */
    private Spanned buildAmountText(double val) {
        return Html.fromHtml(String.format(amountLabel
                + "<font color=#d90000><strong>" + currencySymbol
                + DecimalUtils.formatMoney(val) + "</strong></font>"));

    }

    private void initViews() {
        initTitleBar();

        allButton = (OrderButton) findViewById(R.id.left_button);
        payButton = (OrderButton) findViewById(R.id.pay_button);
        shipButton = (OrderButton) findViewById(R.id.ship_button);
        receiveButton = (OrderButton) findViewById(R.id.receive_button);
        commentButton = (OrderButton) findViewById(R.id.comment_button);
        refundButton = (OrderButton) findViewById(R.id.refund_button);

        // These two buttons from the layout are hidden, leaving the six status tabs above.
        hiddenButtonOne = (OrderButton) findViewById(R.id.cancel_button);
        hiddenButtonOne.setVisibility(View.GONE);
        hiddenButtonTwo = (OrderButton) findViewById(R.id.confirm_button);
        hiddenButtonTwo.setVisibility(View.GONE);

        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(checkListener);

        inflater = LayoutInflater.from(this);
        emptyView = (TextView) findViewById(R.id.layout_empty);
        emptyView.setText(R.string.bounce_no_data_tips);

        allLabel = resources.getString(R.string.order_nav_of_all_order);
        amountLabel = resources.getString(R.string.order_seller_amount_label);
        payLabel = resources.getString(R.string.pay_status);
        shipLabel = resources.getString(R.string.string_deliver_status);
        receiveLabel = resources.getString(R.string.string_receive_status);
        commentLabel = resources.getString(R.string.string_comment_status);
        cancelLabel = resources.getString(R.string.order_status_of_refund);
        refundLabel = resources.getString(R.string.order_seller_refund_label);

        currencySymbol = resources.getString(R.string.cny_symbol);

    }

    /**
     * Only 2 and 4 map to their own tabs (pay and receive). Any other index, including the -1 used
     * when the extra is missing, checks the all tab.
     */
    private void selectTab(int index) {
        switch (index) {
        case 2:
            payButton.setChecked(true);
            break;
        case 4:
            receiveButton.setChecked(true);
            break;
        default:
            allButton.setChecked(true);
        }
    }

    int currentTab;
    private RadioGroup.OnCheckedChangeListener checkListener = new FilterCheckedListener(
            this);

    /**
     * With clearOnLoad true, the list is emptied before the request so a new filter starts fresh.
     * onLoadMore sets it false so the next page is appended. The request sends state as the filter
     * and pageIndex as the page.
     */
    final void loadOrders(int state, String keyword, int page) {
        if (orders != null && clearOnLoad) {
            orders.clear();
        }
        ApiRequests.fetchByFour(this, "" + userId, "" + state, keyword,
                pageIndex + "", new SpreeLoadCallback(this));
    }

    private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(
            this);

    private void initTitleBar() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar_view);
        titleBar.setTitleText(R.string.buyer_my_shopping_spree_title).setDividerVisible(false).setOnActionListener(new BuyerMyShoppingDialogListener(this));
    }

    @Override
    public void onRefresh() {
    }

    /**
     * pageIndex is bumped before the call, e.g. from 1 to 2 for the second page.
     */
    @Override
    public void onLoadMore() {
        clearOnLoad = false;
        loadOrders(currentTab, "", ++pageIndex);
    }

    int selectedPosition = -1;

    /**
     * Request code of the screen whose OK result means the selected order was deleted.
     */
    private final static int CMD_DEL_ORDER = 8;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (orders == null) {
            return;
        }

        // A row is removed only when the code matches, the result is OK, the list is non-empty and
        // a row was selected. If that empties the list, the list is hidden and the empty view
        // shown.
        if (requestCode == CMD_DEL_ORDER && resultCode == RESULT_OK
                && orders.size() > 0 && selectedPosition != -1) {
            orders.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Any OK result shifts the badges once counts are loaded, whatever the request code.
        if (orderCounts != null) {
            if (resultCode == RESULT_OK) {
                updateTabCounts();
            }
        }
        // Cleared on every result, so a later result cannot remove a stale row.
        selectedPosition = -1;

    }

    /**
     * Zero or below gives "", 5 gives "5", and 12 gives "9+".
     */
    final String formatCount(int count) {
        if (count > 9) {
            return "9+";
        }
        return count > 0 ? count + "" : "";
    }

    final String getQtyPrompt(int count) {
        return String.format(resources.getString(R.string.item_quantity_format), count);
    }

    boolean clearOnLoad = true;

    /**
     * On the pay tab, one order moves from the pay count to the ship count; on the receive tab,
     * from receive to comment. For example, count2 3 and count3 1 become 2 and 2. orderCounts
     * itself is changed, so later reads see the shifted values.
     */
    final void updateTabCounts() {
        switch (currentTab) {
        case 2:
            payButton.setTopText(formatCount(--orderCounts.count2));
            shipButton.setTopText(formatCount(++orderCounts.count3));
            break;
        case 4:
            receiveButton.setTopText(formatCount(--orderCounts.count4));
            commentButton.setTopText(formatCount(++orderCounts.count5));
            break;
        default:
            break;
        }
    }

    /**
     * Maps tabs 1 to 6 to their count fields, with tab 1 reading count7. Null counts or any other
     * tab give 0.
     */
    private int getTabCount() {
        int count = 0;
        if (orderCounts == null) {
            return count;
        }
        switch (currentTab) {
        case 1:
            count = orderCounts.count7;
            break;
        case 2:
            count = orderCounts.count2;
            break;
        case 3:
            count = orderCounts.count3;
            break;
        case 4:
            count = orderCounts.count4;
            break;
        case 5:
            count = orderCounts.count5;
            break;
        case 6:
            count = orderCounts.count6;
            break;
        }
        return count;
    }

    /**
     * Only raises a badge: with a stored count of 3, a count of 5 shows "5", while a stored 5
     * leaves the badge alone for 3. The new count is not written back to orderCounts.
     */
    final void updateTabBadge(int count) {
        if (getTabCount() >= count) {
            return;
        }
        String text = formatCount(count);
        switch (currentTab) {
        case 1:
            allButton.setTopText(text);
            break;
        case 2:
            payButton.setTopText(text);
            break;
        case 3:
            shipButton.setTopText(text);
            break;
        case 4:
            receiveButton.setTopText(text);
            break;
        case 5:
            commentButton.setTopText(text);
            break;
        case 6:
            refundButton.setTopText(text);
            break;
        }
    }

    boolean hasData;
    private RequestListener loadCallback = new SpreeCallback(this);
    BuyerMyZenviNoHolder pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_my_shopping_spree);
        userId = PreferenceStore.getCmsUserId() + "";
        resources = getResources();
        listView = (RefreshListView) findViewById(R.id.xlistview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        initViews();
        adapter = new BuyerMyZenviNoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // A missing extra gives -1, which selects the all tab.
        selectTab(this.getIntent().getIntExtra("index", -1));

        // The first request is sent with loadCallback, not through loadOrders.
        ApiRequests.fetchVersion(this, userId, loadCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity receives a new intent, only an index that is present switches the tab;
        // otherwise the current tab stays.
        int index = intent.getIntExtra("index", -1);
        if (index != -1) {
            selectTab(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, tag);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels two notifications by their configured ids each time the screen comes to the
        // front.
        NotificationUtils.cancel2(this, ConfigKey.msgIdFour);
        NotificationUtils.cancel2(this, ConfigKey.msgIdSix);
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, tag);
        AnalyticsHelper.initialize(this);
    }
}
