/*
 * Click handler for one goods entry of one order. On click it looks up the order in adapter.orders
 * by groupPosition. It then puts that goods item, the order id, the batch number and the position
 * into an Intent and starts NoReceiveOrderDetailsActivity from adapter.fragment. The lookup
 * happens at click time, so the list must still hold the order at that index when the user taps.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.NoReceiveOrderDetailsActivity;
import com.quarivo.f2c.mould.types.OrderInfo;

import java.io.Serializable;

/**
 * Opens the detail screen for one item of one order; groupPosition and position carry the same
 * value.
 */
class NotReceiveOrderItemClickListener implements View.OnClickListener {
    final NotReceiveOrderAdapter adapter;
    final int groupPosition;
    final int itemPosition;
    final int position;

    /**
     * The three ints map, in order, to groupPosition, itemPosition and position.
     */
    NotReceiveOrderItemClickListener(NotReceiveOrderAdapter notreceiveorderadapter, int i, int j, int k) {
        this.adapter = notreceiveorderadapter;
        this.groupPosition = i;
        this.itemPosition = j;
        this.position = k;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.fragment.getActivity(), NoReceiveOrderDetailsActivity.class);
        // The item must be Serializable, or this cast fails.
        i.putExtra("product", (Serializable) ((OrderInfo) this.adapter.orders.get(this.groupPosition)).goods.get(this.itemPosition));
        i.putExtra("orderid", ((OrderInfo) this.adapter.orders.get(this.groupPosition)).orderId);
        i.putExtra("orderbatchnum", ((OrderInfo) this.adapter.orders.get(this.groupPosition)).orderBatchNum);
        i.putExtra("POSITION", this.position);
        // Started from the fragment so the fragment receives the result, with request code 0.
        this.adapter.fragment.startActivityForResult(i, 0);
    }
}
