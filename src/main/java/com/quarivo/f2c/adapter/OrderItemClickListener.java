/*
 * Handles a tap on one goods item inside an order row. It picks a detail screen from the order
 * type and puts the tapped goods and the order's identifiers into an Intent. It then starts that
 * screen for a result, with a request code set by the type. Types -1, 5, 8, 1, 2 and 4 also store
 * the row in the adapter's payingPosition; types 3 and 6 leave it alone.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.CompletedOrderDetailsActivity;
import com.quarivo.f2c.activity.MyAllOrdersActivity;
import com.quarivo.f2c.activity.NoEvaluateOrderDetailsActivity;
import com.quarivo.f2c.activity.NoReceiveOrderDetailsActivity;
import com.quarivo.f2c.activity.OrderDetailsActivity;
import com.quarivo.f2c.mould.types.OrderInfo;

import java.io.Serializable;

class OrderItemClickListener implements View.OnClickListener{
  final OrderListAdapter owner;
  final int orderType;
  final int position;
  /**
   * Index into the goods list of the order at position.
   */
  final int itemIndex;
  /**
   * Sent on only for type 3, as the POSITION extra.
   */
  final int itemPosition;

  OrderItemClickListener(OrderListAdapter adapter, int type, int pos, int index, int itemPos) {
    this.owner = adapter;
    this.orderType = type;
    this.position = pos;
    this.itemIndex = index;
    this.itemPosition = itemPos;
  }

  @Override
  public void onClick(View view) {
    // The adapter's fragment must be a MyAllOrdersActivity, or every tap fails with a
    // ClassCastException before the type is checked.
    MyAllOrdersActivity activity = (MyAllOrdersActivity) owner.fragment;
    Intent intent;
    switch (orderType) {
      // Types -1, 5, 6 and 8 share the completed-order screen; type 6 alone adds VIEW=true and
      // skips payingPosition.
      case -1:
      case 5:
      case 6:
      case 8:
        intent = new Intent(activity.getActivity(),
                CompletedOrderDetailsActivity.class);
        // position and itemIndex must still be valid for the current orders list and its goods,
        // and the goods entry must be Serializable.
        intent.putExtra("product", (Serializable) ((OrderInfo) owner.orders.get(position)).goods.get(itemIndex));
        if (6 == orderType) {
          intent.putExtra("VIEW", true);
        } else {
          owner.payingPosition = position;
        }

        // Passes the tapped type through unchanged, so a type-8 tap arrives as currOrderType 8.
        intent.putExtra("isSetCurrOrderType", true);
        intent.putExtra("currOrderType", orderType);
        intent.putExtra("orderid", ((OrderInfo) owner.orders.get(position)).orderId);
        intent.putExtra("orderbatchnum", ((OrderInfo) owner.orders.get(position)).orderBatchNum);
        activity.startActivityForResult(intent, 500);
        break;
      // Type 1 sends the amount, the ID-card flag and the order number, but no order id, and uses
      // request code 100.
      case 1:
        intent = new Intent(activity.getActivity(),
                OrderDetailsActivity.class);
        intent.putExtra("product", (Serializable) ((OrderInfo) owner.orders.get(position)).goods.get(itemIndex));
        intent.putExtra("orderbatchnum", ((OrderInfo) owner.orders.get(position)).orderBatchNum);
        intent.putExtra("money", ((OrderInfo) owner.orders.get(position)).money);
        intent.putExtra("ISNEEDCARD", ((OrderInfo) owner.orders.get(position)).needIdCard);
        intent.putExtra("orderNum", ((OrderInfo) owner.orders.get(position)).orderNum);
        owner.payingPosition = position;
        owner.fragment.startActivityForResult(intent, 100);
        break;
      // Type 3 opens the not-received screen with code 300.
      case 3:
        intent = new Intent(activity.getActivity(),
                NoReceiveOrderDetailsActivity.class);
        intent.putExtra("product", (Serializable) ((OrderInfo) owner.orders.get(position)).goods.get(itemIndex));
        intent.putExtra("orderid", ((OrderInfo) owner.orders.get(position)).orderId);
        intent.putExtra("orderbatchnum", ((OrderInfo) owner.orders.get(position)).orderBatchNum);
        intent.putExtra("POSITION", itemPosition);
        activity.startActivityForResult(
                intent, 300);
        break;
      // Type 2 opens the completed-order screen in view mode with code 200, without the
      // currOrderType extras.
      case 2:
        owner.payingPosition = position;
        intent = new Intent(activity.getActivity(),
                CompletedOrderDetailsActivity.class);
        intent.putExtra("product", (Serializable) ((OrderInfo) owner.orders.get(position)).goods.get(itemIndex));
        intent.putExtra("orderid", ((OrderInfo) owner.orders.get(position)).orderId);
        intent.putExtra("orderbatchnum", ((OrderInfo) owner.orders.get(position)).orderBatchNum);
        intent.putExtra("VIEW", true);
        activity.startActivityForResult(intent, 200);
        break;
      // Type 4 opens the not-evaluated screen with code 400.
      case 4:
        owner.payingPosition = position;
        intent = new Intent(activity.getActivity(),
                NoEvaluateOrderDetailsActivity.class);
        intent.putExtra("product", (Serializable) ((OrderInfo) owner.orders.get(position)).goods.get(itemIndex));
        intent.putExtra("orderid", ((OrderInfo) owner.orders.get(position)).orderId);
        intent.putExtra("orderbatchnum", ((OrderInfo) owner.orders.get(position)).orderBatchNum);
        activity.startActivityForResult(intent, 400);
        break;
      // Any other type, such as 0 or 7, ignores the tap.
      default:
        break;
    }
  }
}
