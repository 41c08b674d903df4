/*
 * Lists the current user's orders that have not been received yet, using status filter "3" and
 * loading ten rows at a time from an offset. onCreate creates the shared orders list, the filter
 * list, the handler and a NotReceiveOrderAdapter. The adapter is given this fragment, so rows can
 * call confirmReceipt with their position. The list itself ignores taps. Results of that request
 * go to NotReceiveCancelCallback, and page results go to NotReceiveLoadCallback, which uses
 * appendOrders. A RESULT_OK with request code 0 removes the row named by the "PTON" extra and asks
 * the host MyOrderActivity1 to refresh count 3.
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
import com.quarivo.f2c.adapter.NotReceiveOrderAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未收货的订单
 * 
 * 
 */
public class NotReceiveActivity extends Fragment implements AdapterView.OnItemClickListener, RefreshListener {

    private View rootView;
    TextView emptyView;

    RefreshListView listView;
    com.quarivo.f2c.mould.types.ItemGroup orderListResult;
    LoadingDialog loadingDialog;
    private final int typeDefault = 1;
    List orders = new ArrayList();
    Handler handler;
    NotReceiveOrderAdapter adapter;

    private String requestId; // 请求分配的id
    private ArrayList statusFilters;

    /**
     * Only shows the empty view when orders is empty; it never hides it again.
     */
    final void showEmptyIfNone() {
        if (orders.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取未收货列表
     * 
     * @param pageNumber
     */
    private void loadPage(String pageNumber) {

        // pageNumber is a row offset, "0" first and then the adapter count, with a fixed page size
        // of "10".
        ApiRequests.getOrderList(getActivity(), requestId, pageNumber, "10", statusFilters,
                new NotReceiveLoadCallback(this));
    }

    /**
     * 添加要显示的项
     */
    final void appendOrders() {
        // Unlike the sibling lists, this also allows a null orderListResult, which simply adds
        // nothing; otherwise every subGroup item is appended in order.
        if (orderListResult != null && orderListResult.subGroup != null && orderListResult.subGroup.items != null
                && orderListResult.subGroup.items.size() > 0) {
            for (int i = 0; i < orderListResult.subGroup.items.size(); i++) {
                orders.add(orderListResult.subGroup.items.get(i));
            }
        }
    }

    /**
     * The row position travels with NotReceiveCancelCallback, so the reply can be matched to the
     * row that asked.
     */
    public void confirmReceipt(String orderId, int position) {
        String userId = "" + PreferenceStore.getUserId();
        // The user id is sent as a decimal string, for example 42 becomes "42".
        ApiRequests.confirmReceipt(getActivity(), userId, orderId,new NotReceiveCancelCallback(this,position));
    }

    @Override
    public void onRefresh() {

    }

    // 点击加载更多
    @Override
    public void onLoadMore() {
        // The offset is the adapter's current count, for example "10" after one full page.
        loadPage(String.valueOf(adapter.getCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK removes the row at the "PTON" extra; missing data or a
        // missing extra leaves the list unchanged but still notifies the adapter, refreshes the
        // count and checks for empty.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int ption = -1;
            if (data != null) {
                ption = data.getIntExtra("PTON", -1);
            }
            if (ption != -1) {
                orders.remove(ption);
            }
            adapter.notifyDataSetChanged();
            ((MyOrderActivity1) getActivity()).onOrderCountChanged(3); // 刷新待收货的订单数量
            showEmptyIfNone();
        }
    }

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
        statusFilters = new ArrayList();
        // typeDefault (1) is passed as the adapter's type, together with this fragment for
        // confirmReceipt calls.
        adapter = new NotReceiveOrderAdapter(this, getActivity(), orders, typeDefault);
        handler = new NotReceiveHandler(this);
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
        // The filter value keeps its quote characters around 3.
        statusFilters.add("\"3\"");
        // Rows are not clickable and no item click listener is set, so onItemClick stays empty;
        // actions come from the adapter instead.
        listView.setClickable(false);
        orders.clear();
        loadPage("0");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this, "未收货的订单");
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        // Clears the disk image cache on resume, while onPause clears the memory cache.
        AnalyticsHelper.fragmentPageStart(this, "未收货的订单");
    }
}
