/*
 * Shows the list of orders for the serial_id in the host activity's intent and opens an order's
 * details on tap. onCreateView sets up the list view and loading dialog, sends the order request,
 * and then creates the adapter. OrderCallback later fills orders and refreshes the adapter, while
 * OrderAdapter reads orders and writes holder back into this fragment. The refresh, load-more,
 * touch and span callbacks do nothing.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.OrderKeys;
import com.quarivo.f2c.zenvino.activity.BuyerOrderDetailsActivity;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.List;

public class OrderFragment extends Fragment
        implements View.OnTouchListener, AdapterView.OnItemClickListener, SpanCallback,
        RefreshListener {
    private String serialId;
    private View rootView;

    RefreshListView listView;
    OrderAdapter adapter;
    LayoutInflater inflater;
    OrderViewHolder holder;

    LoadingDialog loadingDialog;
    List orders;

    RequestListener callback = new OrderCallback(this);

    private void initListView() {
        this.listView = (RefreshListView) this.rootView
                .findViewById(R.id.orderListView);
        // Pull-to-load is enabled, but the footer starts hidden and onLoadMore does nothing;
        // pull-to-refresh is off.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.setFooterViewVisible(View.GONE);
        this.listView.setXListViewListener(this);
    }

    private void loadOrders() {
        // The dialog is shown only if it is not already visible, and OrderCallback dismisses it
        // when the response arrives.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        ApiRequests.fetchByPair(getActivity().getApplicationContext(),
                UserSession.getCmsUserId() + "", this.serialId, this.callback);
    }

    @Override
    public void onSpanReady(SpannableString spannableText) {
    }

    @Override
    public void onSpanError() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.order_fragment, null);
        // A missing extra becomes the string "-1".
        this.serialId = (getActivity().getIntent().getIntExtra("serial_id", -1) + "");
        this.inflater = LayoutInflater.from(getActivity());
        initListView();

        // The dialog has to exist before loadOrders runs, because loadOrders shows it.
        this.loadingDialog = new LoadingDialog(getActivity());
        this.loadingDialog.setMessage(getResources().getString(
                R.string.loading_data_msg));
        this.loadingDialog.setCanceledOnTouchOutside(false);

        loadOrders();

        this.adapter = new OrderAdapter(this);
        this.listView.setAdapter(this.adapter);

        this.listView.setOnItemClickListener(this);

        return this.rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),
                BuyerOrderDetailsActivity.class);
        intent.putExtra(OrderKeys.orderNo,
                ((Order) this.orders.get(position - 1)).orderNo);
        intent.putExtra("userId", ((Order) this.orders.get(position - 1)).userId);
        intent.putExtra("userName",
                ((Order) this.orders.get(position - 1)).userName);
        intent.putExtra("faceUrl",
                ((Order) this.orders.get(position - 1)).remark);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page time runs from onResume to onPause under a fixed page name.
        AnalyticsHelper.fragmentPageEnd(this, "扫货订单");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.fragmentPageStart(this, "扫货订单");
    }
}
