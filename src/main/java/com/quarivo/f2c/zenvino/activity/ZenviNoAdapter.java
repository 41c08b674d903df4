/*
 * Renders the orders list of MyZenviNo as rows of listview_order, reading activity.orders directly
 * so the activity only calls notifyDataSetChanged after changing it. Row views are cached in a
 * ZenviNoViewHolder kept as the row tag. While binding, the holder and the order are written to
 * the activity's viewHolder and order fields, which therefore refer to the last row bound.
 * activity.currentTab decides whether the action button shows, its label, and whether the tip or
 * the quantity text is visible.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * MyZenviNo 的订单列表 BaseAdapter。
 */
public class ZenviNoAdapter extends BaseAdapter {

    final MyZenviNo activity;

    public ZenviNoAdapter(MyZenviNo activity) {
        this.activity = activity;
    }

    public Order getOrder(int position) {
        return (Order) activity.orders.get(position);
    }

    @Override
    public int getCount() {
        // A null orders list means no rows, as before the first page loads.
        return activity.orders == null ? 0 : activity.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            activity.viewHolder = new ZenviNoViewHolder(activity);
            view = activity.inflater.inflate(R.layout.listview_order, null);
            activity.viewHolder.priceText = (TextView) view.findViewById(R.id.price_textview);
            activity.viewHolder.statusText = (TextView) view.findViewById(R.id.status_textview);
            activity.viewHolder.shopNameText = (TextView) view.findViewById(R.id.name_textview);
            activity.viewHolder.coverImage = (ImageView) view.findViewById(R.id.cover_imageview);
            activity.viewHolder.orderNoText = (TextView) view.findViewById(R.id.number_textview);
            activity.viewHolder.quantityText = (TextView) view.findViewById(R.id.quantity_textview);
            activity.viewHolder.actionText = (TextView) view.findViewById(R.id.btn_action);
            activity.viewHolder.tipText = (TextView) view.findViewById(R.id.tip_textview);
            view.setTag(activity.viewHolder);
        } else {
            activity.viewHolder = (ZenviNoViewHolder) view.getTag();
        }

        // The action button shows only on tabs 1, 3, 5 and 6, the same values
        // ZenviNoActionListener acts on.
        if (activity.currentTab == 1 || activity.currentTab == 3 || activity.currentTab == 5 || activity.currentTab == 6) {
            activity.viewHolder.actionText.setVisibility(View.VISIBLE);
        } else {
            activity.viewHolder.actionText.setVisibility(View.GONE);
        }

        // Tab 5 falls to label4. Hidden tabs also get label4, but their button is gone.
        if (activity.currentTab == 1) {
            activity.viewHolder.actionText.setText(activity.label1);
        } else if (activity.currentTab == 3) {
            activity.viewHolder.actionText.setText(activity.label2);
        } else if (activity.currentTab == 6) {
            activity.viewHolder.actionText.setText(activity.label3);
        } else {
            activity.viewHolder.actionText.setText(activity.label4);
        }

        // Tab 1 keeps the tip's space with INVISIBLE and drops the quantity line; every other tab
        // removes the tip and shows the quantity.
        if (activity.currentTab == 1) {
            activity.viewHolder.tipText.setVisibility(View.INVISIBLE);
            activity.viewHolder.quantityText.setVisibility(View.GONE);
        } else {
            activity.viewHolder.tipText.setVisibility(View.GONE);
            activity.viewHolder.quantityText.setVisibility(View.VISIBLE);
        }

        // Called with null before the real URL below, so a recycled row is reset before the new
        // cover is requested.
        ImageLoaderHelper.displayImage(null, activity.viewHolder.coverImage);
        activity.order = getOrder(position);
        String money = DecimalUtils.formatMoney(activity.order.deposit);
        Locale locale = Locale.getDefault();
        activity.viewHolder.priceText.setText(activity.formatPrice(activity.order.deposit));
        String text = activity.label5;
        // label5 is a format string filled with the order's tail, then parsed as HTML, so it may
        // carry markup.
        CharSequence tail = Html.fromHtml(String.format(locale, text, activity.order.tail));
        activity.viewHolder.quantityText.setText(tail);
        int code = activity.order.status;
        String status = activity.formatStatus(code);
        activity.viewHolder.statusText.setText(status);
        activity.viewHolder.shopNameText.setText(activity.order.goodsInfo.shopName);
        // The order number follows label6 inside a black font tag. For example, orderNo 123 gives
        // label6 + "<font color=#000000>123</font>".
        String label = activity.label6 +
                "<font color=#000000>" + activity.order.orderNo
                + "</font>";
        activity.viewHolder.orderNoText.setText(Html.fromHtml(label));
        ImageLoaderHelper.displayImage(activity.order.goodsInfo.imageUrl, activity.viewHolder.coverImage);
        activity.viewHolder.actionText.setOnClickListener(activity.actionListener);
        // The position tag is how ZenviNoActionListener finds the order for a tapped button.
        activity.viewHolder.actionText.setTag(position);
        return view;
    }
}
