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

    /**
     * The position is not offset here; the header offset is handled by the item-click listener.
     */
    public Order getOrder(int position) {
        return activity.orders.get(position);
    }

    @Override
    public int getCount() {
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
            // The new holder is stored on the activity and kept in the view's tag, so recycled
            // rows reuse their holder.
            activity.holder = new ZenviNoViewHolder(activity);
            view = activity.inflater.inflate(R.layout.listview_order, null);
            activity.holder.priceText = (TextView) view.findViewById(R.id.price_textview);
            activity.holder.statusText = (TextView) view.findViewById(R.id.status_textview);
            activity.holder.shopNameText = (TextView) view.findViewById(R.id.name_textview);
            activity.holder.coverImage = (ImageView) view.findViewById(R.id.cover_imageview);
            activity.holder.orderNoText = (TextView) view.findViewById(R.id.number_textview);
            activity.holder.quantityText = (TextView) view.findViewById(R.id.quantity_textview);
            activity.holder.actionText = (TextView) view.findViewById(R.id.btn_action);
            activity.holder.tipText = (TextView) view.findViewById(R.id.tip_textview);
            view.setTag(activity.holder);
        } else {
            activity.holder = (ZenviNoViewHolder) view.getTag();
        }

        if (activity.currentTab == 1 || activity.currentTab == 3 || activity.currentTab == 5 || activity.currentTab == 6) {
            activity.holder.actionText.setVisibility(View.VISIBLE);
        } else {
            activity.holder.actionText.setVisibility(View.GONE);
        }

        // Tab 5 shows the button with the default hint text.
        if (activity.currentTab == 1) {
            activity.holder.actionText.setText(activity.payHint);
        } else if (activity.currentTab == 3) {
            activity.holder.actionText.setText(activity.shipHint);
        } else if (activity.currentTab == 6) {
            activity.holder.actionText.setText(activity.refundHint);
        } else {
            activity.holder.actionText.setText(activity.defaultHint);
        }

        if (activity.currentTab == 1) {
            // On tab 1 the tip keeps its space while hidden (INVISIBLE), and the quantity row is
            // removed.
            activity.holder.tipText.setVisibility(View.INVISIBLE);
            activity.holder.quantityText.setVisibility(View.GONE);
        } else {
            activity.holder.tipText.setVisibility(View.GONE);
            activity.holder.quantityText.setVisibility(View.VISIBLE);
        }

        // The recycled image is cleared before the new cover loads, so a previous row's picture is
        // never shown in this row.
        ImageLoaderHelper.displayImage(null, activity.holder.coverImage);
        activity.currentOrder = getOrder(position);
        String money = DecimalUtils.formatMoney(activity.currentOrder.deposit);
        Locale locale = Locale.getDefault();
        String format = activity.priceFormat;
        activity.holder.priceText.setText(Html.fromHtml(String.format(locale, format, money)));
        String text = activity.tailFormat;
        CharSequence tail = Html.fromHtml(String.format(locale, text, activity.currentOrder.tail));
        activity.holder.quantityText.setText(tail);
        int code = activity.currentOrder.goodsInfo.statusCode;
        String status = activity.formatStatus(code);
        activity.holder.statusText.setText(status);
        activity.holder.shopNameText.setText(activity.currentOrder.goodsInfo.shopName);
        // The order number is appended as HTML in black after the label. An orderNo holding markup
        // characters would be parsed as markup.
        String label = activity.orderNoLabel +
                "<font color=#000000>" + activity.currentOrder.orderNo
                + "</font>";
        activity.holder.orderNoText.setText(Html.fromHtml(label));
        ImageLoaderHelper.displayImage(activity.currentOrder.goodsInfo.coverUrl, activity.holder.coverImage);
        activity.holder.actionText.setOnClickListener(activity.actionListener);
        // Stores this row's position so the action listener can find the order.
        activity.holder.actionText.setTag(position);
        return view;
    }
}
