/*
 * Builds read-only rows for a list of OrderInfo entries. Each row shows the order number, price,
 * total, a status text chosen from the order's numeric status, and a nested list of goods views.
 * Label and format strings are read from resources once, in the constructor. Each row's fixed
 * views come from an OrderListViewHolder kept in the row tag. The goods views under goodsLayout
 * are inflated anew on every bind, each followed by a divider.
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

public class ReadOnlyOrderListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it refers only to the row currently being bound.
	 */
	private OrderListViewHolder holder;
	private String totalLabel;
	private String discountFormat;
	private String priceLabel;
	private String quantityFormat;

	public ReadOnlyOrderListAdapter(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// The strings are resolved once here and stay fixed for the adapter's lifetime.
		totalLabel = context.getResources().getString(R.string.total_label);
		discountFormat = context.getResources().getString(R.string.discount_format);
		priceLabel = context.getResources().getString(R.string.price_label);
		quantityFormat = context.getResources().getString(R.string.item_quantity_format);
	}
	
	/**
	 * Swaps the list without notifying observers; callers must call notifyDataSetChanged
	 * afterwards for the list to redraw.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setItems(null) is allowed until getView is asked for a
		// row.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order, so callers must look the order up in the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when the list changes.
		return position;
	}

	/**
	 * A recycled row keeps its holder in the view tag, so the layout is inflated only once per
	 * row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new OrderListViewHolder(this);
			// Inflated with a null parent, so the root's layout_* attributes are not applied.
			convertView = inflater.inflate(R.layout.order_list_item_layout, null);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.order_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.order_number);
			holder.priceView = (TextView) convertView.findViewById(R.id.order_money);
			holder.tagView = (TextView) convertView.findViewById(R.id.order_date);
			holder.countView = (TextView) convertView.findViewById(R.id.order_status);
			holder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.order_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (OrderListViewHolder) convertView.getTag();
		}
		
		// The status view is always hidden here; the order status text goes into priceView further
		// down instead.
		holder.countView.setVisibility(View.GONE);
		holder.subtitleView.setText(((OrderInfo) items.get(position)).orderNum);
		// The ids do not match the field names: tagView is order_date but shows the price, and
		// nameView is order_number but shows the total.
		holder.tagView.setText(priceLabel + DecimalUtils.formatMoney(((OrderInfo) items.get(position)).price));
		
		ItemList goodsItems = ((OrderInfo) items.get(position)).goods;
		// Goods rows are built fresh on every bind, so old ones must be cleared first or a
		// recycled row would pile up duplicates.
		holder.goodsLayout.removeAllViews();
		// A null or empty goods list leaves goodsLayout empty, because the clear above has already
		// run.
		if (goodsItems != null && goodsItems.size() != 0) {
			// Each goods item adds its own view and then a divider, so n items give 2n children.
			// Example: with three items, the dividers get top and bottom margins of 20, 10 and 10
			// px, and 20 px on the left and right.
			for (int i = 0; i < goodsItems.size(); i++) {
				OrderItem goodsItem = (OrderItem) goodsItems.get(i);

				// These views are created for every bind and never reused, so the per-item
				// visibility changes below cannot leak into other rows.
				View goodsItemView = inflater.inflate(R.layout.order_goods_layout, null);
				ImageView iconView = (ImageView) goodsItemView.findViewById(R.id.goods_icon);
				TextView nameView = (TextView) goodsItemView.findViewById(R.id.name);
				TextView priceView = (TextView) goodsItemView.findViewById(R.id.price);
				TextView countView = (TextView) goodsItemView.findViewById(R.id.count);
				TextView attributesView = (TextView) goodsItemView.findViewById(R.id.attributes);

				holder.goodsLayout.addView(goodsItemView);

				// 动态添加分割线
				View viewLine = inflater.inflate(R.layout.item_spline, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					// The first divider gets 20 px margins on every side and later dividers 10 px
					// top and bottom; the values are raw pixels, not dp.
					layoutParams.setMargins(20, 20, 20, 20);
				} else {
					layoutParams.setMargins(20, 10, 20, 10);
				}
				viewLine.setLayoutParams(layoutParams);
				holder.goodsLayout.addView(viewLine);
				if (goodsItem.goodsAttrList != null) {
					ArrayList keys = goodsItem.goodsAttrList;
					int length = keys.size();
					StringBuilder b = new StringBuilder();
					for (int j = 0; j < length; j++) {
						b.append(((ItemKey) keys.get(j)).buildKey());
						if (j < length-1) {
							b.append("　");
						}
					}
					String attributes = b.toString();
					// A non-null list that builds an empty string, such as an empty list, hides
					// the view just as a null list does.
					if (TextUtils.isEmpty(attributes)) {
						attributesView.setVisibility(View.GONE);
					} else {
						attributesView.setText(attributes);
					}
				} else {
					attributesView.setVisibility(View.GONE);
				}

				// ImageLoaderHelper fills the goods icon from the item's img field.
				ImageLoaderHelper.displayImage(goodsItem.img, iconView);
				nameView.setText(goodsItem.name);
				// discountFormat receives the formatted price as its single argument, and the
				// result is parsed as HTML, so the resource may carry markup.
				priceView.setText(Html.fromHtml(String.format(Locale.getDefault(), discountFormat, DecimalUtils.formatMoney(goodsItem.price))));
				// An empty or null quantity is shown as "0" rather than being passed to the
				// format.
				countView.setText(String.format(Locale.getDefault(), quantityFormat, TextUtils.isEmpty(goodsItem.goodsNum) ? "0" : goodsItem.goodsNum));
			}
		}
		
		// The total is appended raw after the grey label, so any markup inside it is also read as
		// HTML.
		holder.nameView.setText(Html.fromHtml("<font color=#666666>"+ totalLabel + "</font>" + ((OrderInfo) items.get(position)).money));
		
		// The status must be a numeric string or parseInt throws; codes other than -1, 2, 4, 5 and
		// 6 leave the old text from a recycled row.
		switch (Integer.parseInt(((OrderInfo) items.get(position)).status)) {
			case -1 :
				holder.priceView.setText(context.getResources().getString(R.string.status_no_pay));
				break;
			case 2 :
				holder.priceView.setText(context.getResources().getString(R.string.status_refund));
				break;
			case 4 :
				holder.priceView.setText(context.getResources().getString(R.string.status_canceled));
				break;
			case 5 :
				holder.priceView.setText(context.getResources().getString(R.string.status_deal));
				break;
			case 6 :
				holder.priceView.setText(context.getResources().getString(R.string.status_pending));
				break;
			default :
				break;
		}
		
		return convertView;
	}
}
