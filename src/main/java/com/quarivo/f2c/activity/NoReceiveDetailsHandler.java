/*
 * Draws the unreceived-order details screen from data that the load callbacks have already stored
 * on the activity. Message 1 fills the header, recipient, id, address, prices and goods list from
 * the order data and then calls refreshDetail. Message 2 fills the courier lines, latest status
 * and no-tracking view from the logistics detail. Each callback must set its activity field before
 * sending its message, because the handler reads only those fields.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.Locale;

class NoReceiveDetailsHandler extends Handler {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveDetailsHandler(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				// Without a loaded order and address nothing is drawn, so the screen keeps its
				// previous state.
				if (activity.orderData != null && activity.orderData.address != null) {
					activity.orderNumberText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_order_number),
							activity.orderData.orderNum));
					activity.headerTimeText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_time),
							activity.orderData.orderCreateTime));
					activity.receiverText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_receiver),
							activity.orderData.address.consignee));

					// An id counts only when it is non-empty and is not the text "null" or "0".
					// Otherwise the activity field keeps whatever value it held before.
					if (!TextUtils.isEmpty(activity.orderData.address.idNumber)
							&& !"null".equals(activity.orderData.address.idNumber)
							&& !"0".equals(activity.orderData.address.idNumber)) {
						activity.orderId2 = activity.orderData.address.idNumber;
					}
					if (!TextUtils.isEmpty(activity.orderData.address.alternateIdNumber)
							&& !"null".equals(activity.orderData.address.alternateIdNumber)
							&& !"0".equals(activity.orderData.address.alternateIdNumber)) {
						activity.orderNo = activity.orderData.address.alternateIdNumber;
					}
					// The primary id wins. The alternate id is shown only when no primary id is
					// set, and in that case the detail layout is hidden. With neither id, the id
					// line is shown with an empty value.
					if (!TextUtils.isEmpty(activity.orderId2)) {
						activity.orderIdText.setText(activity.fromHtmlColored(
								activity.resources.getString(R.string.no_receive_order_details_id),
								activity.orderId2));
					} else if (TextUtils.isEmpty(activity.orderId2) && !TextUtils.isEmpty(activity.orderNo)) {
						activity.detailLayout.setVisibility(View.GONE);
						activity.orderIdText.setText(activity.fromHtmlColored(
								activity.resources.getString(R.string.no_receive_order_details_id),
								activity.orderNo));
					} else {
						activity.orderIdText.setText(activity.fromHtmlColored(
								activity.resources.getString(R.string.no_receive_order_details_id),
								""));
					}
					// The address is province, city and street joined with no separator.
					activity.addressText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_address),
							activity.orderData.address.provinceName + activity.orderData.address.cityName
									+ activity.orderData.address.address));
					activity.phoneText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_phone),
							activity.orderData.address.phone));
					activity.remarkText.setText(activity.fromHtmlColored(
							activity.resources.getString(R.string.no_receive_order_details_remark),
							activity.orderData.address.remark));

					// Goods money and freight are doubles, so each is turned into a string before
					// normalizeAmount runs. The money text is passed to it directly.
					activity.amountText.setText(
							activity.resources.getString(R.string.no_receive_order_details_prices) +
									DecimalUtils.normalizeAmount(Double.toString(activity.orderData.goodsMoney)));
					// Despite the field name, this line shows the freight amount.
					activity.footerTimeText.setText(
							activity.resources.getString(R.string.no_receive_order_details_freight) +
									DecimalUtils.normalizeAmount(Double.toString(activity.orderData.freight)));
					activity.footerPriceText.setText(
							activity.resources.getString(R.string.no_receive_order_details_payment) +
									DecimalUtils.normalizeAmount(activity.orderData.money));

					// A zero discount or zero shipping amount leaves its line untouched. Both
					// lines are hidden only when both amounts are zero, so a single nonzero amount
					// keeps the other line visible with its text unchanged.
					boolean hasDiscount = false, hasShipping = false;
					double discount = activity.orderData.souponMoney;
					if (discount != 0) {
						String s = String.format(Locale.getDefault(),
								activity.resources.getString(R.string.price_with_discount),
								DecimalUtils.normalizeAmount(Double.toString(discount)));
						activity.discountText.setText(s);
						hasDiscount = true;
					}
					double shipping = activity.orderData.shippingAmount;
					if (shipping != 0) {
						String s = String.format(Locale.getDefault(),
								activity.resources.getString(R.string.price_with_shipping),
								DecimalUtils.normalizeAmount(Double.toString(shipping)));
						activity.shippingText.setText(s);
						hasShipping = true;
					}
					if (!hasDiscount && !hasShipping) {
						activity.discountText.setVisibility(View.GONE);
						activity.shippingText.setVisibility(View.GONE);
					}

					// The freight tip is appended in red font markup after the waiting-list tip,
					// and the whole string is parsed as HTML.
					activity.tipText.setText(
							Html.fromHtml(activity.resources.getString(R.string.order_waiting_list_tip) +
									"<font color=#d90000>" +
									activity.resources.getString(R.string.order_freight_tip) +
									"</font>"));

					// The adapter receives the order's goods list itself, and the activity's
					// orderItems points at that same list, which the item click listener indexes
					// into.
					activity.orderItems = activity.orderData.goods;
					activity.orderAdapter.setItems(activity.orderItems);
					activity.orderAdapter.notifyDataSetChanged();

					activity.refreshDetail();
				}
				break;

			case 2:
				// The courier name and tracking number are shown only when both are non-empty,
				// prefixed by the activity's subtitle and title texts; otherwise both lines are
				// hidden.
				if (activity.orderDetail != null && !TextUtils.isEmpty(activity.orderDetail.expressCompanyName)
						&& !TextUtils.isEmpty(activity.orderDetail.expressOrderNum)) {
					activity.logisticsText.setVisibility(View.VISIBLE);
					activity.headerExpressNoText.setVisibility(View.VISIBLE);
					activity.logisticsText.setText(activity.subtitleText + activity.orderDetail.expressCompanyName);
					activity.headerExpressNoText.setText(activity.titleText + activity.orderDetail.expressOrderNum);
				} else {
					activity.logisticsText.setVisibility(View.GONE);
					activity.headerExpressNoText.setVisibility(View.GONE);
				}
				int size = activity.orderDetail.steps == null ? 0 : activity.orderDetail.steps.size();
				// The first step's text becomes the current status. With no steps, the action
				// layout is hidden and the no-tracking view is shown.
				if (size > 0) {
					String status = activity.orderDetail.steps.get(0).context;
					activity.statusText.setText(status);
				} else {
					activity.actionLayout.setVisibility(View.GONE);
					activity.noLogisticsView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
}
