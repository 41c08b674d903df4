/*
 * Builds the rows of NoPayActivity's order list. Each row shows an order's time, total and
 * order-number line, plus one nested view per product. Action, more and product clicks are wired
 * back to the activity. Row data is read from activity.orders by position. View references are
 * cached in an OrderViewHolder stored as the row's tag, and during binding that holder sits in the
 * activity's headerHelper field, which always points at the row bound last.
 */
package com.quarivo.f2c.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Size;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 订单适配器
 */
class OrderListAdapter extends BaseAdapter{
	final NoPayActivity activity;

	OrderListAdapter(NoPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list can render before the first load.
		return activity.orders == null ? 0 : activity.orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row inflates the layout and caches its subviews in a fresh holder. A recycled row
		// reuses the holder saved in its tag.
		if (convertView == null) {
			activity.headerHelper = new OrderViewHolder(activity);
			convertView = activity.inflater.inflate(R.layout.item_list_order, null);
			activity.headerHelper.timeView = (TextView) convertView.findViewById(R.id.order_time);
			activity.headerHelper.remarkView = (TextView) convertView.findViewById(R.id.order_remark);
			activity.headerHelper.actionView = (TextView) convertView.findViewById(R.id.b_order_pay);
			activity.headerHelper.productContainer = (LinearLayout) convertView.findViewById(R.id.order_products_container);
			activity.headerHelper.labelView = (TextView) convertView.findViewById(R.id.order_amount_prefix);
			activity.headerHelper.amountView = (TextView) convertView.findViewById(R.id.order_amount);
			activity.headerHelper.moreView = (TextView) convertView.findViewById(R.id.user_link_more);
			convertView.setTag(activity.headerHelper);
		} else {
			activity.headerHelper = (OrderViewHolder) convertView.getTag();
		}

		// 分组头部
		activity.headerHelper.moreView.setVisibility(View.VISIBLE);
		// A new listener is made on every bind, so it captures this row's position rather than the
		// position the recycled view held before.
		activity.headerHelper.moreView.setOnClickListener(new OrderMoreClickListener(this, position));
		activity.headerHelper.actionView.setText(activity.actionText);
		activity.headerHelper.actionView.setOnClickListener(activity.clickListener);
		// The position tag lets the shared click listener tell which order's action button was
		// pressed.
		activity.headerHelper.actionView.setTag(position);
		activity.headerHelper.labelView.setText(activity.getActivity().getResources().getString(R.string.orde_payment));
		// The order's address field is parsed as a long and formatted as a date and time. A value
		// that is not a number throws NumberFormatException.
		activity.headerHelper.timeView.setText(FileUtils2.formatDateTimeCst(Long.parseLong(activity.orders.get(position).address)));
		// The total comes from the website field, formatted by DecimalUtils and prefixed with
		// currencyPrefix.
		activity.headerHelper.amountView.setText(activity.currencyPrefix + DecimalUtils.formatMoney(activity.orders.get(position).website));
		// The container is cleared on every bind, so a recycled row keeps none of its old products.
		activity.headerHelper.productContainer.removeAllViews();
		if(activity.orders.get(position).owner!=null && activity.orders.get(position).owner.size()>0){
			for (int index = 0; index < activity.orders.get(position).owner.size(); ++index) {
				GoodsDetail product = (GoodsDetail) activity.orders.get(position).owner.get(index);
				View productView = activity.inflater.inflate(R.layout.item_list_order_product, null);
				ImageView productIcon = (ImageView) productView.findViewById(R.id.product_icon);
				TextView productTitle = (TextView) productView.findViewById(R.id.product_title);
				TextView productPrice = (TextView) productView.findViewById(R.id.product_price);
				TextView productCount = (TextView) productView.findViewById(R.id.product_count);
				productView.setOnClickListener(activity.clickListener);
				// The Size tag carries both the order position and the product index, for example
				// (2, 0) for the first product of the third order, so the shared click listener
				// can find the product.
				productView.setTag(new Size(position, index));

				TextView productRemark = (TextView) productView.findViewById(R.id.product_remark);
				activity.headerHelper.productContainer.addView(productView);
				// A divider with a 20 px top margin and a 10 px bottom margin follows every
				// product view, including the last one.
				View lineView = activity.inflater.inflate(R.layout.layout_list_line, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 20, 0, 10);
				lineView.setLayoutParams(params);
				activity.headerHelper.productContainer.addView(lineView);
				if (product.skuAttributes != null) { // 显示规格信息
					ArrayList<ItemKey> list = product.skuAttributes;
					final int size = list.size();
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < size; ++i) {
						builder.append(list.get(i).buildKey());
						// No separator is added after the last key.
						if (i < size - 1)
							builder.append("　");
					}

					String remark = builder.toString();
					if (TextUtils.isEmpty(remark))
						productRemark.setVisibility(View.GONE);
					else
						productRemark.setText(remark);
				} else {
					productRemark.setVisibility(View.GONE);
				}

				ImageLoaderHelper.displayImage(product.skuImageUrl, productIcon);
				productTitle.setText(product.spuName);
				// The formatted price string is parsed as HTML, so priceFormat may carry markup.
				// The double price is turned into text before DecimalUtils formats it.
				productPrice.setText(Html.fromHtml(String.format(Locale.getDefault(),
						activity.priceFormat, DecimalUtils.formatMoney(Double.toString(product.skuPrice)))));
				// A missing or empty goodsCount is shown as 0.
				productCount.setText(String.format(Locale.getDefault(),
						activity.countFormat, TextUtils.isEmpty(product.goodsCount) ? "0" : product.goodsCount));
			}
		}
		// 底部
		activity.headerHelper.remarkView.setText(Html.fromHtml("<font color=#666666>" + activity.orderNoPrefix + "</font>"
				+ activity.orders.get(position).phone));
		// Before the row is returned, its footer is set to the order-number prefix in grey font,
		// followed by the order's phone value.
		return convertView;
	}

}
