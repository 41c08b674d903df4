/*
 * Builds read-only rows for OrderInfo entries. Each row shows a title, a subtitle, auditing status
 * text, a success or error label, a remark line built from the order's note, and a nested list of
 * product views. The amount and action views are found, and partly filled, but kept hidden.
 * Product views are inflated anew into itemsContainer on every bind, each followed by a separator.
 * Only a product's image responds to taps, opening details through ProductDetailClickListener. The
 * holder and currentItem fields point at the row being bound only during the current getView call.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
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
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Read-only order list showing a status and extra text instead of the amount and action; product
 * images link to product details.
 */
public class RefundOrderListAdapter extends BaseAdapter {

    /**
     * Package-private, like items, selectedGroup and selectedChild, so other classes in this
     * package can read and write them directly.
     */
    Context     context;

    private ProductViewHolder holder;

    private LayoutInflater inflater;
    List                items;
    private String remarkLabel;
    private String priceFormat;
    private String amountLabel;
    private String quantityFormat;
    private ItemList currentItem;

    public RefundOrderListAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        
        // Uses order_remruk, a different string resource from order_remark.
        remarkLabel = context.getResources().getString(R.string.order_remruk);
        // Format strings are read once here and stay fixed for the adapter's lifetime; priceFormat
        // takes the formatted price as its single argument.
        priceFormat = context.getResources().getString(R.string.format_price_yuan);
        amountLabel = context.getResources().getString(R.string.order_amount);
        quantityFormat = context.getResources().getString(R.string.quantity_suffix_multiply);
    }
    
    /**
     * Replaces the list without notifying observers; callers must call notifyDataSetChanged
     * themselves.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change whenever the list is replaced.
        return position;
    }
    
    /**
     * Selected order and item indices, written by ProductItemClickListener; -1 means nothing is
     * selected.
     */
    int selectedGroup = -1;
    int selectedChild = -1;
    /**
     * This listener is never attached in getView; images use ProductDetailClickListener instead.
     */
    private View.OnClickListener itemClickListener = new ProductItemClickListener(this);
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // ProductViewHolder receives the adapter; its views are found once below and stored in
            // the row tag.
            this.holder=new ProductViewHolder(this);
            // Inflated with a null parent, so the root's layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.list_item_order_new2, null);
            this.holder.titleView=(TextView) convertView.findViewById(R.id.order_title);
            this.holder.remarkView=(TextView) convertView.findViewById(R.id.order_remark);
            this.holder.subtitleView=(TextView) convertView.findViewById(R.id.order_label);
            this.holder.amountView=(TextView) convertView.findViewById(R.id.order_amount);
            this.holder.extraView=(TextView) convertView.findViewById(R.id.order_extra_text);
            this.holder.statusView=(TextView) convertView.findViewById(R.id.order_extra_status);
            // The action view is looked up only so it can be hidden on each bind.
            this.holder.hiddenView=(TextView) convertView.findViewById(R.id.order_action);
            this.holder.itemsContainer=(LinearLayout) convertView.findViewById(R.id.product_items);
            convertView.setTag(holder);
        }else{
            this.holder=(ProductViewHolder)convertView.getTag();
        }
        // Every visibility is set on each bind so recycled rows always show the same layout state.
        this.holder.hiddenView.setVisibility(View.GONE);
        this.holder.subtitleView.setText(((OrderInfo) items.get(position)).subtitle);
        this.holder.amountView.setVisibility(View.GONE);
        this.holder.extraView.setVisibility(View.VISIBLE);
        this.holder.statusView.setVisibility(View.VISIBLE);
        this.holder.titleView.setText(((OrderInfo) items.get(position)).title);
        // auditingStatusStr is shown as plain text in the extra view.
        this.holder.extraView.setText(((OrderInfo) items.get(position)).auditingStatusStr);
        // A status of 1 shows success and 2 shows error; any other value shows no status text.
        if("1".equals(((OrderInfo) items.get(position)).status)){
            this.holder.statusView.setText(R.string.order_status_success);
        }else if("2".equals(((OrderInfo) items.get(position)).status)){
            this.holder.statusView.setText(R.string.order_status_error);
        }else{
            // Setting an empty string keeps a recycled row from showing the previous order's
            // status.
            this.holder.statusView.setText("");
        }
        // The amount text is filled even though the amount view is hidden.
        this.holder.amountView.setText(amountLabel + DecimalUtils.formatMoney(((OrderInfo) items.get(position)).money));
        // The item list is held in a field, so it is only valid during this call.
        this.currentItem=((OrderInfo) items.get(position)).goods;
        // Clears items from a recycled row before adding this order's items.
        this.holder.itemsContainer.removeAllViews();
        // A null or empty goods list leaves itemsContainer empty, since it was just cleared.
        if(currentItem != null && currentItem.size() != 0){
            // Each product adds its view and then a separator, so n products give 2n children.
            // Example: with two products, the separators get top and bottom margins of 20 and then
            // 10 px.
            for(int i = 0; i < currentItem.size(); i++) {
                OrderItem orderItem = (OrderItem) currentItem.get(i);
                // New views are inflated on every bind and never reused, so hiding one product's
                // spec view cannot leak into another row.
                View view = inflater.inflate(R.layout.list_item_product, null);
                ImageView figureView = (ImageView) view.findViewById(R.id.preview_img);
                TextView titleView = (TextView) view.findViewById(R.id.product_title);
                TextView priceView = (TextView) view.findViewById(R.id.price);
                TextView quantityView = (TextView) view.findViewById(R.id.quantity);
                TextView remarkView = (TextView) view.findViewById(R.id.product_spec);
                this.holder.itemsContainer.addView(view);
                View seperator = inflater.inflate(R.layout.list_item_seperator, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Separator margins are 20 px for the first item and 10 px after that, in raw
                // pixels.
                if(i == 0) {
                    params.setMargins(20, 20, 20, 20);
                } else {
                    params.setMargins(20, 10, 20, 10);
                }
                seperator.setLayoutParams(params);
                this.holder.itemsContainer.addView(seperator);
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
                    if(TextUtils.isEmpty(keyText)) {
                        remarkView.setVisibility(View.GONE);
                    } else {
                        remarkView.setText(keyText);
                    }
                } else {
                    remarkView.setVisibility(View.GONE);
                }
                // Only the image opens product details; the rest of the item row does not respond
                // to taps.
                figureView.setOnClickListener(new ProductDetailClickListener(this,orderItem));
                // ImageLoaderHelper fills the preview image from orderItem.img.
                ImageLoaderHelper.displayImage(orderItem.img, figureView);
                titleView.setText(orderItem.name);
                // The formatted price is parsed as HTML, so the priceFormat resource may include
                // markup.
                priceView.setText(Html.fromHtml(String.format(Locale.getDefault(), priceFormat,
                        DecimalUtils.formatMoney(orderItem.price))));
                // An empty or null goodsNum is passed to the format as "0".
                quantityView.setText(String.format(Locale.getDefault(), quantityFormat,
                        TextUtils.isEmpty(orderItem.goodsNum) ? "0" : orderItem.goodsNum));
                // The quantity is formatted and then hidden, so it is never visible.
                quantityView.setVisibility(View.GONE);
            }
        }
        StringBuilder remarkBuilder = new StringBuilder();
        // Appends the note field, not remark; a null note shows as "null".
        remarkBuilder.append("<font color=#666666>").append(remarkLabel).append("</font>").append(((OrderInfo) items.get(position)).note);
        // Html.fromHtml turns the font tag into a grey span for the label, while the note text
        // keeps the default colour.
        this.holder.remarkView.setText(Html.fromHtml(remarkBuilder.toString()));
        return convertView;
    }
}
