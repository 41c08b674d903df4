/*
 * Fragment showing a read-only, paged list of orders for one order type, with a default type of 5.
 * onCreate shows a loading dialog and builds the adapter over orders and the handler. onCreateView
 * fills statusParams from orderType and loads from offset "0", and CompletedOrderLoadCallback
 * receives each page. Load-more uses the adapter's count as the next offset. A clicked order opens
 * CompletedOrderDetailsActivity with request code 2. On return, RESULT_OK removes that row from
 * orders, and result 100 clears the list and reloads from the start.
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
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompletedOrderActivity extends Fragment
        implements AdapterView.OnItemClickListener, RefreshListener {

    RefreshListView listView;
    private View rootView;
    com.quarivo.f2c.adapter.ReadOnlyOrderListAdapter orderAdapter;
    /**
     * Passed to the adapter in onCreate. Every change here is followed by notifyDataSetChanged or
     * a reload.
     */
    List orders = new ArrayList<com.quarivo.f2c.mould.types.OrderInfo>();
    com.quarivo.f2c.mould.types.ItemGroup orderResult;
    private String userId;

    private final int filterAll = 1;
    private final int filterOther = 2;
    /**
     * Index in orders of the last clicked order, or -1 when there is none. onActivityResult uses
     * it to remove that row.
     */
    private int removePosition = -1;
    private int orderType = 5;
    TextView emptyView;
    private ArrayList statusParams;
    LoadingDialog loadingDialog;

    Handler handler;

    public CompletedOrderActivity() {
    }

    /**
     * On recreation the framework uses the no-argument constructor, and then orderType stays at 5.
     */
    @SuppressLint("ValidFragment")
    public CompletedOrderActivity(int orderType) {
        this.orderType = orderType;
    }

    final void collectOrderData() {
        // Appends the subGroup items to orders and does nothing when there are none. It never
        // clears orders, so each reload clears the list first.
        if (orderResult.subGroup != null && orderResult.subGroup.items != null && orderResult.subGroup.items.size() > 0) {
            for (int i = 0; i < orderResult.subGroup.items.size(); i++) {
                orders.add(orderResult.subGroup.items.get(i));
            }
        }
    }

    private void loadOrders(String from) {
        String uid = userId;
        // from is a string offset, the page size is "10", and statusParams holds the order states.
        com.quarivo.f2c.mould.ApiRequests.getOrderList(getActivity(), uid, from, "10", statusParams, new CompletedOrderLoadCallback(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The next offset is the number of rows already shown, so after 10 orders it asks from
        // "10".
        loadOrders(String.valueOf(orderAdapter.getCount()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result OK drops the clicked row locally, then clears removePosition.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (removePosition != -1) {
                orders.remove(removePosition);
                orderAdapter.notifyDataSetChanged();
                removePosition = -1;
            }
        }

        // Result code 100 reloads the whole list from offset 0 instead of removing one row.
        if (requestCode == 2 && resultCode == 100) {
            if (removePosition != -1) {
                orders.clear();
                loadOrders("0");
            }
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage(getResources().getString(R.string.order_load_toast));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        userId = "" + PreferenceStore.getUserId();
        orderAdapter = new com.quarivo.f2c.adapter.ReadOnlyOrderListAdapter(getActivity(), orders);
        statusParams = new ArrayList();
        handler = new CompletedOrderHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.completedorder, null, false);

        emptyView = (TextView) rootView.findViewById(R.id.id_loadingView);
        listView = (RefreshListView) rootView.findViewById(R.id.shopcart_orderlist);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(orderAdapter);
        listView.setXListViewListener(this);
        // order states sent with the list request, chosen by the order type
        if (-1 == orderType) {
            statusParams.add("\"-1\"");
            statusParams.add("\"8\"");
        } else if (6 == orderType) {
            statusParams.add("\"6\"");
        } else {

            statusParams.add("\"5\"");
        }
        listView.setOnItemClickListener(this);
        orders.clear();
        loadOrders("0");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the list header, so position 1 is orders[0].
        if (position > 0) {
            removePosition = position - 1;

            Intent intent = new Intent(getActivity(), CompletedOrderDetailsActivity.class);
            // Only the first goods item of the order is passed, together with the order's id and
            // batch number.
            intent.putExtra("product", (Serializable) ((com.quarivo.f2c.mould.types.OrderInfo) orders.get(position - 1)).goods.get(0));
            intent.putExtra(
                    "isSetCurrOrderType", true);
            intent.putExtra("currOrderType", orderType);
            intent.putExtra("orderid", ((com.quarivo.f2c.mould.types.OrderInfo) orders.get(position - 1)).orderId);

            switch (orderType) {
                // Only type 6 adds the VIEW flag.
                case 6:
                    intent.putExtra("VIEW", true);
                    break;
            }
            intent.putExtra("orderbatchnum", ((com.quarivo.f2c.mould.types.OrderInfo) orders.get(position - 1)).orderBatchNum);
            // Request code 2 matches the checks in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this, "已完成的订单");
    }

    @Override
    public void onResume() {
        super.onResume();

        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.fragmentPageStart(this, "已完成的订单");
    }
}
