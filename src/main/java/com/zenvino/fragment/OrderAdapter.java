/*
 * Adapts OrderFragment's orders list for the order list view, inflating new rows or reusing
 * recycled ones, with their views kept in an OrderViewHolder set as the row's tag. Each getView
 * call also writes the holder in use to the fragment's holder field. A row shows the order number,
 * the consignee, the version, text built from the goods attributes, and a status label whose text
 * and color depend on order.status.
 */
package com.zenvino.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;

import java.util.ArrayList;

class OrderAdapter extends BaseAdapter
{
  final OrderFragment fragment;

  OrderAdapter(OrderFragment fragment)
  {
    this.fragment = fragment; }

  public Order getOrderAt(int position) {
    // Returns null while orders is null.
    return ((this.fragment.orders == null) ? null : (Order)this.fragment.orders.get(position));
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are drawn before orders is set.
    return ((this.fragment.orders == null) ? 0 : this.fragment.orders.size());
  }

  @Override
  public Object getItem(int position) {
    return getOrderAt(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.fragment.holder = new OrderViewHolder(this.fragment);
      convertView = this.fragment.inflater.inflate(R.layout.sp_buyer_item_orderfg, null);

      this.fragment.holder.nameView = ((TextView)convertView.findViewById(R.id.tv_order_num));
      this.fragment.holder.shopView = ((TextView)convertView.findViewById(R.id.tv_consignor));
      this.fragment.holder.skuView = ((TextView)convertView.findViewById(R.id.tv_order_pro_attr));
      this.fragment.holder.quantityView = ((TextView)convertView.findViewById(R.id.tv_totalpro_num));
      this.fragment.holder.statusView = ((TextView)convertView.findViewById(R.id.tv_order_status));
      convertView.setTag(this.fragment.holder);
    } else {
      this.fragment.holder = ((OrderViewHolder)convertView.getTag());
    }

    Order order = new Order();
    order = getOrderAt(position);

    this.fragment.holder.nameView.setText(order.orderNo);

    if (order.address != null) {
      this.fragment.holder.shopView.setText(order.address.consignee);
    }
    this.fragment.holder.quantityView.setText(order.version + "");

    GoodsInfo goodsInfo = order.goodsInfo;
    if (goodsInfo != null) {
      ArrayList specs = goodsInfo.attrs;
      if (specs != null) {
        StringBuffer buffer = new StringBuffer();
        // Each attribute adds shopId + goodsId followed by a space, and the buffer starts empty
        // for every row.
        for (ItemKey itemKey : (ArrayList<ItemKey>) specs) {
          buffer.append(itemKey.shopId + itemKey.goodsId + " ");
        }
        this.fragment.holder.skuView.setText(buffer);
      }
    }

    // The color is reset to black first, so a recycled row that was red for status 2 or 4 does not
    // keep the red.
    this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(R.color.txt_black_new));

    // Statuses 0 to 9 map to fixed labels, and only 2 and 4 turn red. Any other value leaves the
    // label text as the recycled row had it.
    switch (order.status) {
    case 0:
      this.fragment.holder.statusView.setText(R.string.order_canceled);
      break;
    case 1:
      this.fragment.holder.statusView.setText(R.string.nopaymentorder);
      break;
    case 2:
      this.fragment.holder.statusView.setText(R.string.order_downpayment);
      this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(R.color.txt_red_new));
      break;
    case 3:
      this.fragment.holder.statusView.setText(R.string.order_waitingpayment);
      break;
    case 4:
      this.fragment.holder.statusView.setText(R.string.order_tobeshipped);
      this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(R.color.txt_red_new));
      break;
    case 5:
      this.fragment.holder.statusView.setText(R.string.order_afterreceipt);
      break;
    case 6:
      this.fragment.holder.statusView.setText(R.string.order_evaluate);
      break;
    case 7:
      this.fragment.holder.statusView.setText(R.string.order_finished);
      break;
    case 8:
      this.fragment.holder.statusView.setText(R.string.order_deleted);
      break;
    case 9:
      this.fragment.holder.statusView.setText(R.string.order_freeze);
    }

    return convertView;
  }
}
