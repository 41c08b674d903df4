/*
 * Builds rows for a list of OrderInfo orders, each showing a fixed label, title, formatted amount,
 * remark and a nested block of product entries. Each product gets its own inflated view followed
 * by a separator, with its attributes joined into one line. The orders list and the dialog field
 * are package-private and shared with NotReceiveActionListener and ConfirmDialogCallback, which
 * read orders by index and replace or dismiss the dialog.
 */
package com.quarivo.f2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.NotReceiveActivity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotReceiveOrderAdapter extends BaseAdapter{
   
    /**
     * A single holder field is reassigned on every getView call, so it refers to the row most
     * recently bound.
     */
    private NotReceiveViewHolder holder;
    private LayoutInflater inflater;
    List orders;
    Dialog dialog;
    Context context;
    protected Fragment fragment = null;
    
    private String remarkLabel;
    private String priceFormat;
    private String amountLabel;
    private String quantityFormat;
    private String actionText;
    
    /**
     * Selects the action wiring in getView; only 1 sets the action text and click listener, and
     * any other value leaves the action view as inflated.
     */
    private int showActions = 1;

    public NotReceiveOrderAdapter(Fragment fa,Context context,  List orders, int showActions) {
        // The inflater comes from the fragment's activity, while the label and format strings come
        // from the passed context.
        inflater = LayoutInflater.from(fa.getActivity());
        this.orders = orders;
        this.showActions = showActions;
        remarkLabel = context.getResources().getString(R.string.order_remark);
        priceFormat = context.getResources().getString(R.string.format_price_yuan);
        amountLabel = context.getResources().getString(R.string.order_amount);
        quantityFormat = context.getResources().getString(R.string.quantity_suffix_multiply);
        actionText = context.getResources().getString(R.string.title_return_goods);
        fragment = fa;
        this.context = context;
    }
    
    /**
     * Swaps the list without calling notifyDataSetChanged, so the view refreshes only when that is
     * triggered separately.
     */
    public void setOrders(List orders) {
        this.orders = orders;
    }
    
    @Override
    public int getCount() {
        // The list must not be null, as its size is read directly.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            holder = new NotReceiveViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_order_new2, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
            holder.remarkView = (TextView) convertView.findViewById(R.id.order_remark);
            holder.remarkView = (TextView) convertView.findViewById(R.id.order_remark);
            holder.actionView = (TextView) convertView.findViewById(R.id.order_action);
            holder.itemsContainer = (LinearLayout) convertView.findViewById(R.id.product_items);
            holder.labelView = (TextView) convertView.findViewById(R.id.order_label);
            holder.amountView = (TextView) convertView.findViewById(R.id.order_amount);
            convertView.setTag(holder);
        }else{
            holder = (NotReceiveViewHolder) convertView.getTag();
        }
        
        // 操作区域
        if(showActions != 0) {
            // Only case 1 is handled: it sets the action text and attaches a listener that gets
            // this row's position both as order index and as position.
            switch(showActions) {
            case 1:
                NotReceiveActivity fa = (NotReceiveActivity) fragment;
                holder.actionView.setText(actionText);
                holder.actionView.setOnClickListener(new NotReceiveActionListener(this,position,fa,position));
                break;
            }
        }
        
        holder.labelView.setText(context.getResources().getString(R.string.order_has_submit_title));
        holder.titleView.setText(((OrderInfo)orders.get(position)).title);
        holder.amountView.setText(amountLabel + DecimalUtils.formatMoney(((OrderInfo)orders.get(position)).money));
        ArrayList orderItems = ((OrderInfo)orders.get(position)).goods;
        // Recycled rows keep the product views of their last order, so they are cleared before
        // this order's goods are added.
        holder.itemsContainer.removeAllViews();
        
        if(orderItems != null && orderItems.size() > 0) {
            for(int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = (OrderItem) orderItems.get(i);
                View view = inflater.inflate(R.layout.list_item_product, null);
                ImageView figureView = (ImageView) view.findViewById(R.id.preview_img);
                TextView titleView = (TextView) view.findViewById(R.id.product_title);
                TextView priceView = (TextView) view.findViewById(R.id.price);
                TextView quantityView = (TextView) view.findViewById(R.id.quantity);
                TextView remarkView = (TextView) view.findViewById(R.id.product_spec);
                // Each product view is followed by a separator; the first separator gets 20 px
                // margins on all sides and later ones 10 px top and bottom.
                holder.itemsContainer.addView(view);
                View seperator = inflater.inflate(R.layout.list_item_seperator, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i == 0) {
                    params.setMargins(20, 20, 20, 20);
                } else {
                    params.setMargins(20, 10, 20, 10);
                }
                seperator.setLayoutParams(params);
                holder.itemsContainer.addView(seperator);
                if(orderItem.goodsAttrList != null) {
                    ArrayList keys = orderItem.goodsAttrList;
                    int size = keys.size();
                    StringBuilder builder = new StringBuilder();
                    for(int j = 0; j < size; j++) {
                        builder.append(((ItemKey)keys.get(j)).buildKey());
                        if(j < size - 1) {
                            builder.append("\u3000");
                        }
                    }
                    String keyText = builder.toString();
                    // An empty joined text or a missing attribute list hides the spec line; each
                    // product view is freshly inflated, so there is no earlier visibility to
                    // reset.
                    if(TextUtils.isEmpty(keyText)) {
                        remarkView.setVisibility(View.GONE);
                    } else {
                        remarkView.setText(keyText);
                    }
                } else {
                    remarkView.setVisibility(View.GONE);
                }
                ImageLoaderHelper.displayImage(orderItem.img, figureView);
                titleView.setText(orderItem.name);
                // priceFormat is filled with the formatted price and then parsed as HTML, so
                // markup in the format string is rendered.
                priceView.setText(Html.fromHtml(String.format(Locale.getDefault(), priceFormat,DecimalUtils.formatMoney(orderItem.price))));
                // An empty or null goodsNum is shown as "0".
                quantityView.setText(String.format(Locale.getDefault(), quantityFormat, TextUtils.isEmpty(orderItem.goodsNum) ? "0" : orderItem.goodsNum));
                // Each product view gets a listener with the order position and the product index
                // i.
                view.setOnClickListener(new NotReceiveOrderItemClickListener(this,position, i,position));
            }
        }
        StringBuilder remarkBuilder = new StringBuilder();
        // The remark label is rendered in #666666 and the order's remark follows it inside the
        // same HTML string.
        remarkBuilder.append("<font color=#666666>").append(remarkLabel).append("</font>").append(((OrderInfo)orders.get(position)).remark);
        holder.remarkView.setText(Html.fromHtml(remarkBuilder.toString()));
        return convertView;
    }
}
