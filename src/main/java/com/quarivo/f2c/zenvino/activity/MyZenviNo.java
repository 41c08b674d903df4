/*
 * Shows the user's orders as a paged list filtered by status tabs, with a badge count on several
 * tabs. onCreate sets up the list, the tabs and the adapter, checks the tab named by the "index"
 * extra and requests the counts. onLoadMore asks loadOrders for the next page, and loadOrders
 * empties the shared orders list first only while firstPage is true. Actions started from a row
 * return through onActivityResult, which removes the row at removeIndex and shifts one badge count
 * through updateCounts. formatStatus and formatPrice build the text shown on each row.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddIdCardActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Counts;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.OrderButton;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

public class MyZenviNo extends Activity implements
        RefreshListener {
    RefreshListView listView;
    OrderButton tab1;
    OrderButton tab2;
    OrderButton tab0;
    OrderButton tab3;
    OrderButton tab4;
    OrderButton tab5;
    OrderButton tab6;
    /**
     * Rows of the current tab. loadOrders clears it on a first-page load, and refreshOrder and
     * onActivityResult shrink it in place, each then calling adapter.notifyDataSetChanged.
     */
    ArrayList orders;
    private String userId;
    boolean loaded;
    /**
     * While true, the next loadOrders empties orders before it sends the request; onLoadMore sets
     * it false so later pages are appended.
     */
    boolean firstPage = true;
    boolean hasMore = true;
    HorizontalScrollView tabScroll;
    private String tag;
    private String labelAmount;
    android.view.LayoutInflater inflater;
    Dialog dialog;
    TextView emptyText;
    OrderButton tab7;
    Counts counts;
    ZenviNoAdapter adapter;
    Order order;
    String label1;
    String label2;
    String label3;
    String label4;
    String label5;
    String label6;
    private final String title = "我的扫货";
    private Resources resources;
    /**
     * Compared with currentTab when the id-card screen (request 5) returns; on a mismatch it is
     * reset to 0.
     */
    private int selectedTab;
    RadioButton defaultRadio;
    /**
     * onLoadMore maps 9 and 10 to list type 9 with cancel status "1" and "2"; updateCounts acts
     * only on 1, 3, 5 and 6.
     */
    int currentTab;
    /**
     * Starts at 1, and onLoadMore pre-increments it, so the first load-more asks for page 2.
     */
    int page = 1;
    /**
     * Position of the row that a started activity may finish; -1 means none. It is reset after
     * each result, except an OK result for request 5, which returns early.
     */
    int removeIndex = -1;
    String source;
    private RadioGroup tabGroup;
    ZenviNoViewHolder viewHolder;

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new ZenviNoTabCheckListener(
            this);

    private AdapterView.OnItemClickListener itemClickListener = new ZenviNoItemClickListener(
            this);
    View.OnClickListener actionListener = new ZenviNoActionListener(
            this);

    /**
     * Puts tag before the amount, and shows labelAmount plus the formatted money in bold dark red
     * through Html.fromHtml.
     */
    Spanned formatPrice(double price) {
        return Html.fromHtml(String.format(tag + "<font color=#d90000>" + "<strong>" + labelAmount + DecimalUtils.formatMoney(price) + "</strong></font>"));

    }

    /**
     * The clear happens before the request, so the list is already empty while a first page is
     * loading; the reply arrives later in ZenviNoListCallback.
     */
    final void loadOrders(int type, String cancelStatus, int startPage) {
        if (orders != null && firstPage) {
            orders.clear();
        }

        ApiRequests.fetchItemList(this, userId, type, cancelStatus, startPage,
                new ZenviNoListCallback(this));

    }

    /**
     * Uses the same requestListener that receives the count reply in onCreate, so that callback
     * handles both responses.
     */
    void loadByKey(String key) {
        ApiRequests.fetchPageByKey(this, key, requestListener);
    }

    /**
     * Request code 1, so an OK result removes the row at removeIndex and shifts the badge counts.
     */
    final void openOrder(String deposit, String orderId) {
        Intent intent = OrderUtils.createOrderIntent(this, deposit, orderId, 0);
        startActivityForResult(intent, 1);
    }

    /**
     * Needs resources, which onCreate assigns first; every label below is read through it. The tab
     * listener is attached here, before onCreate calls selectTab.
     */
    private void initViews() {
        setupTitleBar();
        tab1 = (OrderButton) findViewById(R.id.tab1);
        tab2 = (OrderButton) findViewById(R.id.tab2);
        tab3 = (OrderButton) findViewById(R.id.tab3);
        tab4 = (OrderButton) findViewById(R.id.tab4);
        tab5 = (OrderButton) findViewById(R.id.tab5);
        tab6 = (OrderButton) findViewById(R.id.tab6);
        defaultRadio = (RadioButton) findViewById(R.id.radio0);
        tab0 = (OrderButton) findViewById(R.id.tab_end);
        tab7 = (OrderButton) findViewById(R.id.tab_cancel);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        inflater = LayoutInflater.from(this);
        emptyText = (TextView) findViewById(R.id.empty1);
        label1 = resources.getString(R.string.spree_label_1);
        tag = resources.getString(R.string.tag);
        label2 = resources.getString(R.string.spree_label_2);
        label3 = resources.getString(R.string.spree_label_3);
        label4 = resources.getString(R.string.spree_label_4);
        label5 = resources.getString(R.string.spree_label_5);
        source = resources.getString(R.string.store_source);
        label6 = resources.getString(R.string.spree_label_6);
        labelAmount = resources.getString(R.string.spree_label_amount);
    }

    /**
     * Example: when no "index" extra is given, onCreate passes -1, which falls to the default case
     * and checks tab1; 2 or 7 also land on tab1.
     */
    private void selectTab(int type) {
        switch (type) {
            case 0:
                tab0.setChecked(true);
                break;
            case 3:
                tab3.setChecked(true);
                break;
            case 1:
            default:
                tab1.setChecked(true);
                break;
        }
    }

    private RequestListener requestListener = new ZenviNoUpdateCallback(
            this);

    /**
     * Examples: 12 gives "9+", 9 gives "9", and 0 or any negative count gives an empty badge.
     */
    String formatCount(int count) {
        return count > 9 ? "9+" : (count <= 0 ? "" : "" + count);
    }

    // Moves one order's badge count from the current tab to the following status tab.
    final void updateCounts() {
        // Other tabs leave the counts untouched, and tab 6 only decrements. A count can drop below
        // zero, and formatCount then shows an empty badge.
        switch (currentTab) {
            case 1:
                tab1.setTopText(formatCount(--counts.count1));
                tab2.setTopText(formatCount(++counts.count2));
                break;
            case 3:
                tab3.setTopText(formatCount(--counts.count3));
                tab4.setTopText(formatCount(++counts.count4));
                break;
            case 5:
                tab5.setTopText(formatCount(--counts.count5));
                tab6.setTopText(formatCount(++counts.count6));
                break;
            case 6:
                tab6.setTopText(formatCount(--counts.count6));
                break;
        }
    }

    /**
     * Shows a loading dialog with the cancel message, then looks the order up by orderNo. The
     * dialog and the order go to ZenviNoCancelCallback.
     */
    private void fetchOrderByNo(Order order) {
        String message = getResources().getString(R.string.spree_cancel_msg);
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage(message);
        dialog.show();
        SpreeRequests.fetchByName(this, order.orderNo,
                new ZenviNoCancelCallback(this, dialog, order));
    }

    private void setupTitleBar() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.app_title).setBackVisible(false).setOnActionListener(new ZenviNoTitleBarListener(this));
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void checkOrder(Order order) {
        // A null address or an empty consignee name only shows a toast, and no request is sent.
        if (order.address != null && !TextUtils.isEmpty(order.address.name)) {
            OrderUtils.checkBooleanOrder(this, order.address.name,
                    new ZenviNoConfirmCallback(this, order));
        } else {
            ToastUtils.show(this, R.string.consigner_needed);
        }
    }

    /**
     * Status label of an order row, with the same labels as the buyer order detail screen; an
     * unknown status gives an empty label.
     */
    String formatStatus(int status) {
        switch (status) {
            case 0:
                return resources.getString(R.string.order_status_0);
            case 1:
                return resources.getString(R.string.order_status_paybackup);
            case 2:
                return resources.getString(R.string.order_status_2);
            case 3:
                return resources.getString(R.string.order_status_3);
            case 4:
                return resources.getString(R.string.order_status_4);
            case 5:
                return resources.getString(R.string.order_status_5);
            case 6:
                return resources.getString(R.string.order_status_6);
            case 7:
                return resources.getString(R.string.order_status_7);
            default:
                return "";
        }
    }

    /**
     * Drops a cancelled order from the list, as a finished action does in onActivityResult.
     */
    void refreshOrder(Order order) {
        // Removes the order by equality, not by position. Nothing changes unless it was in the
        // list; then it also shifts the badge counts the way an OK activity result does.
        if (orders != null && orders.remove(order)) {
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            if (counts != null) {
                updateCounts();
            }
        }
    }

    /**
     * order.address must not be null, since its name is read here. Request code 5 leads to the
     * branch in onActivityResult that reopens the order.
     */
    public void openIdCard(Order order) {
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("ORDERDATA", order);
        intent.putExtra("NAME", order.address.name);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Appending starts here. Tabs 9 and 10 both ask for type 9 and differ only by cancel
        // status.
        firstPage = false;
        if (currentTab == 9) {
            loadOrders(9, "1", ++page);
        } else if (currentTab == 10) {
            loadOrders(9, "2", ++page);
        } else {
            loadOrders(currentTab, "", ++page);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When orders is null, the whole result is ignored and removeIndex is not reset.
        if (orders != null) {
            if (requestCode == 6
                    && resultCode == RESULT_OK) {
                // Requests 6, 1 or 3, and 8 all handle an OK result the same way: remove the
                // remembered row by position and show the empty text once the list is empty.
                if (orders.size() > 0 && removeIndex != -1) {
                    orders.remove(removeIndex);
                    adapter.notifyDataSetChanged();

                    if (orders.size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == 1
                    || requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    if (orders.size() > 0 && removeIndex != -1) {
                        orders.remove(removeIndex);
                        adapter.notifyDataSetChanged();

                        if (orders.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (requestCode == 8) {
                if (resultCode == RESULT_OK) {
                    if (orders.size() > 0 && removeIndex != -1) {
                        orders.remove(removeIndex);
                        adapter.notifyDataSetChanged();

                        if (orders.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    // If the id-card screen returns an order and the selected tab still matches
                    // the current one, that order opens with request code 1; otherwise selectedTab
                    // is reset to 0. Both paths return before the count update.
                    Order order = (Order) data.getSerializableExtra("ORDER");
                    if (order != null && getSelectedTab() == currentTab) {
                        openOrder(DecimalUtils.formatMoney(order.deposit),
                                order.orderNo);
                        return;
                    } else {
                        setSelectedTab(0);
                        return;
                    }
                }
            }
            // Any OK result other than request 5 shifts the counts, even when no row was removed
            // because removeIndex was -1.
            if (counts != null && resultCode == RESULT_OK
                    && requestCode != 5) {
                updateCounts();
            }

            removeIndex = -1;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_spree);
        tabScroll = (HorizontalScrollView) findViewById(R.id.tab_scroll);
        // The id is stored as a string by concatenation and passed to the requests.
        userId = "" + PreferenceStore.getCmsUserId();
        resources = getResources();
        listView = (RefreshListView) findViewById(R.id.spree_list);
        // Pull-to-refresh is off, so new data is loaded only through load-more paging.
        listView.setPullRefreshEnable(false);
        listView.setLoadMoreEnable(true);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        initViews();
        adapter = new ZenviNoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // -1 is the default when the extra is missing; selectTab then checks tab1.
        int defaultIndex = getIntent().getIntExtra("index", -1);
        selectTab(defaultIndex);
        // Counts are requested only here; after that, updateCounts adjusts them locally.
        SpreeRequests.fetchCount(this, userId, requestListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, a missing extra (-1) leaves the current tab unchanged.
        int defaultIndex = intent.getIntExtra("index", -1);
        if (defaultIndex != -1) {
            selectTab(defaultIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache and ends the analytics page that onResume started.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, title);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both kinds of order notifications, and the image disk cache, on every resume.
        NotificationUtils.cancel2(this, ConfigKey.SPREE);
        NotificationUtils.cancel2(this, ConfigKey.SPREE_ORDER);
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, title);
        AnalyticsHelper.initialize(this);
    }

}
