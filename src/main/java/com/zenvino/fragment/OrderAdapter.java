package com.zenvino.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;

import java.util.ArrayList;

/**
 * Shows one order per row.
 */
class OrderAdapter extends BaseAdapter
{
  final OrderFragment fragment;

  OrderAdapter(OrderFragment fragment)
  {
    this.fragment = fragment; }

  public Order getOrderAt(int position) {
    // Returns null when there are no orders. getView then fails on the null order.
    return ((this.fragment.orders == null) ? null : (Order)this.fragment.orders.get(position));
  }

  @Override
  public int getCount() {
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
      convertView = this.fragment.inflater.inflate(2130903401, null);

      this.fragment.holder.nameView = ((TextView)convertView.findViewById(2131166894));
      this.fragment.holder.shopView = ((TextView)convertView.findViewById(2131166895));
      this.fragment.holder.skuView = ((TextView)convertView.findViewById(2131166896));
      this.fragment.holder.quantityView = ((TextView)convertView.findViewById(2131166897));
      this.fragment.holder.statusView = ((TextView)convertView.findViewById(2131166898));
      convertView.setTag(this.fragment.holder);
    } else {
      this.fragment.holder = ((OrderViewHolder)convertView.getTag());
    }

    Order order = new Order();
    order = getOrderAt(position);

    this.fragment.holder.nameView.setText(order.orderNo);

    // The shop text is set only when an address exists, so a recycled row keeps its old text
    // otherwise.
    if (order.address != null) {
      this.fragment.holder.shopView.setText(order.address.consignee);
    }
    this.fragment.holder.quantityView.setText(order.version + "");

    GoodsInfo goodsInfo = order.goodsInfo;
    if (goodsInfo != null) {
      ArrayList specs = goodsInfo.attrs;
      if (specs != null) {
        // Each spec is shown as name followed by value, and specs are separated by spaces.
        StringBuffer buffer = new StringBuffer();
        for (ItemKey itemKey : (ArrayList<ItemKey>) specs) {
          buffer.append(itemKey.shopId + itemKey.goodsId + " ");
        }
        this.fragment.holder.skuView.setText(buffer);
      }
    }

    // The colour is reset on every bind because statuses 2 and 4 change it and rows are recycled.
    this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(2131230766));

    // A status outside 0–9 leaves the text from the previous binding.
    switch (order.status) {
    case 0:
      this.fragment.holder.statusView.setText(2131494022);
      break;
    case 1:
      this.fragment.holder.statusView.setText(2131493289);
      break;
    case 2:
      this.fragment.holder.statusView.setText(2131494010);
      this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(2131230764));
      break;
    case 3:
      this.fragment.holder.statusView.setText(2131494011);
      break;
    case 4:
      this.fragment.holder.statusView.setText(2131494012);
      this.fragment.holder.statusView.setTextColor(this.fragment.getResources().getColor(2131230764));
      break;
    case 5:
      this.fragment.holder.statusView.setText(2131494013);
      break;
    case 6:
      this.fragment.holder.statusView.setText(2131494014);
      break;
    case 7:
      this.fragment.holder.statusView.setText(2131494015);
      break;
    case 8:
      this.fragment.holder.statusView.setText(2131494016);
      break;
    case 9:
      this.fragment.holder.statusView.setText(2131494017);
    }

    return convertView;
  }
}
