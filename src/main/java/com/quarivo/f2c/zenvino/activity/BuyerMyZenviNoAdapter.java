/*
 * Binds BuyerMyZenviNo's orders list to order rows, showing the order number, total, creation
 * time, quantity, unit price and goods image. Row views are recycled through a
 * BuyerMyZenviNoHolder kept in each view's tag and mirrored in the owner's pageListener field. The
 * order being bound is left in owner.orderResult. The labels and fields shown depend on the
 * owner's currentTab, so the list must be refreshed after the tab changes.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.Locale;

public class BuyerMyZenviNoAdapter extends BaseAdapter {

	final BuyerMyZenviNo owner;

	public BuyerMyZenviNoAdapter(BuyerMyZenviNo spree) {
		owner = spree;
	}

	public Order getSpreeAt(int position) {
		// The cast requires every element to be an Order, and the position must lie within orders.
		return (Order) owner.orders.get(position);
	}

	@Override
	public int getCount() {
		return owner.orders == null ? 0 : owner.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getSpreeAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a new row, the holder is created and every findViewById lookup is done once.
		// Recycled rows reuse the holder from the tag.
		if (convertView == null) {
			owner.pageListener = new BuyerMyZenviNoHolder(owner);
			convertView = owner.inflater.inflate(
					R.layout.layout_shopping_spree_item_old, null);

			owner.pageListener.dateText = (TextView) convertView
					.findViewById(R.id.sp_list_item_time);
			owner.pageListener.quantityText = (TextView) convertView
					.findViewById(R.id.sp_list_item_count);
			owner.pageListener.priceText = (TextView) convertView
					.findViewById(R.id.sp_list_item_money);
			owner.pageListener.imageView = (ImageView) convertView
					.findViewById(R.id.list_item_goods_iv);
			owner.pageListener.titleText = (TextView) convertView
					.findViewById(R.id.list_item_goods_name);
			owner.pageListener.timeText = (TextView) convertView
					.findViewById(R.id.list_item_active_time);
			owner.pageListener.statusText = (TextView) convertView
					.findViewById(R.id.list_item_trust_status);
			owner.pageListener.countText = (TextView) convertView
					.findViewById(R.id.list_item_summary);

			convertView.setTag(owner.pageListener);
		} else {
			owner.pageListener = (BuyerMyZenviNoHolder) convertView.getTag();
		}

		// The status text is hidden on every row; only its text is chosen below.
		owner.pageListener.statusText.setVisibility(View.GONE);

		// Tab 1 takes the ship label, tab 3 the receive label, tab 6 the comment label, and every
		// other tab the cancel label.
		if (owner.currentTab == 1) {
			owner.pageListener.statusText.setText(owner.shipLabel);
		} else if (owner.currentTab == 3) {
			owner.pageListener.statusText.setText(owner.receiveLabel);
		} else if (owner.currentTab == 6) {
			owner.pageListener.statusText.setText(owner.commentLabel);
		} else {
			owner.pageListener.statusText.setText(owner.cancelLabel);
		}

		// On tab 1 the summary goes invisible but keeps its space, and the time is removed. Other
		// tabs remove the summary and show the time.
		if (owner.currentTab == 1) {
			owner.pageListener.countText.setVisibility(View.INVISIBLE);
			owner.pageListener.timeText.setVisibility(View.GONE);
		} else {
			owner.pageListener.countText.setVisibility(View.GONE);
			owner.pageListener.timeText.setVisibility(View.VISIBLE);
		}

		owner.orderResult = getSpreeAt(position);
		// The date text receives the formatted total through payLabel, and the time text receives
		// the creation time through refundLabel.
		owner.pageListener.dateText.setText(Html.fromHtml(String.format(
				Locale.getDefault(), owner.payLabel,
				DecimalUtils.formatMoney(owner.orderResult.totalPrice))));
		owner.pageListener.timeText.setText(Html.fromHtml(String.format(
				Locale.getDefault(), owner.refundLabel,
				owner.orderResult.getCreateTimeText())));

		// The quantity comes from the owner's getQtyPrompt, and the unit price is shown raw
		// through String.valueOf. Both read goodsInfo, so every order needs one.
		owner.pageListener.quantityText.setText(owner.getQtyPrompt(owner.orderResult.goodsInfo.num));
		owner.pageListener.priceText.setText(String.valueOf(owner.orderResult.goodsInfo.price));

		// The order number follows allLabel, coloured black through an HTML font tag.
		owner.pageListener.titleText.setText(Html.fromHtml(owner.allLabel
				+ "<font color=#000000>" + owner.orderResult.orderNo + "</font>"));

		ImageLoaderHelper.displayImage(owner.orderResult.goodsInfo.imageUrl,
				owner.pageListener.imageView);

		return convertView;
	}

}
