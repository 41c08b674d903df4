/*
 * Shows the current user's orders that have not yet been evaluated, using status filter "4" and
 * loading ten rows at a time from an offset. onCreate must run first, because it creates the
 * orders list shared with the adapter, the filter list and the handler. Page results go to
 * NotEvaluatedLoadCallback, which uses appendOrders. Tapping a row opens
 * NoEvaluateOrderDetailsActivity with request code 3. When that screen returns, the fragment
 * either drops the tapped row or reloads everything, and then tells the host MyOrderActivity1 to
 * refresh count 4; the host must be that activity, or the cast fails.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ReadOnlyOrderListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未评价的订单
 *
 */
public class NotEvaluatedActivity extends Fragment implements AdapterView.OnItemClickListener, RefreshListener {

    private View rootView;
    TextView emptyView;
    RefreshListView listView;
    com.quarivo.f2c.mould.types.ItemGroup orderListResult;
    LoadingDialog loadingDialog;
    List orders = new ArrayList();
    Handler handler;
    ReadOnlyOrderListAdapter adapter;
    /**
     * Holds the order status values sent with each list request; onCreateView adds "4".
     */
    private ArrayList statusFilters;

    /**
     * Set in onCreate from the stored user id and sent with every list request.
     */
    private String requestId; // 请求分配的id

    // 类型
    private final int typeDefault = 1;
    private final int typeOther = 2;
    private final int typeRate = 3;

    /**
     * Index into orders of the last tapped row, or -1 when no row is pending; onItemClick sets it
     * and onActivityResult consumes it.
     */
    private int selectedIndex = -1;

    /**
     * 获取未评价列表
     *
     * @param pageNumber
     */
    final void loadPage(String pageNumber) {

        // pageNumber is a row offset ("0" first, then the adapter count), with a fixed page size
        // of "10"; NotEvaluatedLoadCallback handles the reply.
        ApiRequests.getOrderList(getActivity(), requestId, pageNumber, "10", statusFilters,
                new NotEvaluatedLoadCallback(this)
        );
    }

    /**
     * 添加要显示的项
     */
    final void appendOrders() {

        // Appends every item of the response's subGroup to orders in order; a null or empty
        // subGroup adds nothing, and orderListResult must be non-null.
        if (orderListResult.subGroup != null && orderListResult.subGroup.items != null
                && orderListResult.subGroup.items.size() > 0) {
            for (int i = 0; i < orderListResult.subGroup.items.size(); i++) {
                orders.add(orderListResult.subGroup.items.get(i));
            }
        }
    }

    /**
     * Only ever makes the empty view visible; hiding it is left to the reload branch of
     * onActivityResult.
     */
    public void showEmptyIfNone() {
        if (orders.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The offset is the adapter's current count, for example 10 after the first page.
        loadPage(String.valueOf(adapter.getCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from request 3 removes only the tapped row locally, without a new request.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // remove takes selectedIndex as an index, so it must still hold the value set by
            // onItemClick; -1 here would throw.
            orders.remove(selectedIndex);
            adapter.notifyDataSetChanged();
            selectedIndex = -1;
            showEmptyIfNone();
            ((MyOrderActivity1) getActivity()).onOrderCountChanged(4); // 刷新待评价的订单数量
        }

        // Result 100 means the order list needs a full reload from offset zero; the empty view is
        // hidden until the asynchronous load returns, as on the first load.
        if (requestCode == 3 && resultCode == 100) {
            orders.clear();
            loadPage("0");
            emptyView.setVisibility(View.GONE);
            ((MyOrderActivity1) getActivity()).onOrderCountChanged(4); // 刷新待评价的订单数量
        }
    }

    /**
     * The loading dialog is created once and shown when the fragment is created; the user id,
     * adapter, filter list and handler are built here so that onCreateView can use them.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage(getResources().getString(R.string.page_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        requestId = String.valueOf(PreferenceStore.getUserId());
        adapter = new ReadOnlyOrderListAdapter(getActivity(), orders);
        statusFilters = new ArrayList();
        handler = new NotEvaluatedHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_unpayorder_list, null, false);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        listView = (RefreshListView) rootView.findViewById(R.id.listView_unpay);
        listView.setLoadMoreEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // The filter value keeps its quote characters around 4.
        statusFilters.add("\"4\"");
        listView.setOnItemClickListener(this);
        // Clears earlier rows so that a re-created view does not duplicate them when page zero
        // loads.
        orders.clear();
        loadPage("0");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        // Position 0 is not an order; position p maps to orders[p - 1], and that index is kept for
        // onActivityResult.
        if (position > 0) {
            selectedIndex = position - 1;
            Intent intent = new Intent(getActivity(), NoEvaluateOrderDetailsActivity.class);

            // Only the first goods item is sent as "product", so goods must not be empty.
            intent.putExtra("product", (Serializable) ((OrderInfo) orders.get(position - 1)).goods.get(0));
            intent.putExtra("orderid", ((OrderInfo) orders.get(position - 1)).orderId);
            intent.putExtra("orderbatchnum", ((OrderInfo) orders.get(position - 1)).orderBatchNum);
            // Request code 3 is the code onActivityResult checks for both outcomes.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this, "未评价的订单");
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        // Clears the disk image cache on resume, while onPause clears the memory cache.
        AnalyticsHelper.fragmentPageStart(this, "未评价的订单");
    }
}
