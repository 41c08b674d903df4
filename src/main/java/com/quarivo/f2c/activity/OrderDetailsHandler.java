/*
 * Main-thread handler that updates NoEvaluateOrderDetailsActivity's order screen, choosing its
 * work by msg.what. Code 1 draws the loaded orderData: the order number, the group and driver
 * lines, the amounts, the reductions and the goods list. It also stores the order id, number and
 * confirm text in static fields of the activity and in AppConfig. Code 2 marks the goods item at
 * the bundle's index as evaluated and lets the activity check whether all items are done. Code 3
 * shows the express company, the tracking number and the newest logistics step from orderDetail,
 * or hides them when that data is missing. Any other code does nothing.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.LogisticsItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.Locale;

class OrderDetailsHandler extends Handler {
	final NoEvaluateOrderDetailsActivity activity;
    OrderDetailsHandler(NoEvaluateOrderDetailsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	int what = msg.what;
	switch (what) {
	case 1:
	    // Nothing is drawn until the order has loaded; the group lines only for an order with group info.
	    if (this.activity.orderData != null) {
		this.activity.orderNumberText.setText(this.activity.fromHtmlColored(this.activity.getResources()
			.getString(R.string.order_list_orderNo), this.activity.orderData.orderNum));
		NoEvaluateOrderDetailsActivity.savedOrderId = this.activity.orderData.orderId;
		NoEvaluateOrderDetailsActivity.savedOrderNo = this.activity.resources
			.getString(R.string.order_list_orderNo)
			+ this.activity.orderData.orderNum;
		if (this.activity.orderData.groupInfo != null) {
			this.activity.confirmNoText.setText(this.activity.fromHtmlColored(this.activity.resources.getString(
				R.string.order_detail_confirmNo), this.activity.orderData.confirmNo));
			NoEvaluateOrderDetailsActivity.savedMessage = this.activity.getResources()
				.getString(R.string.order_detail_confirmNo)
				+ this.activity.orderData.confirmNo;
			this.activity.groupCodeText.setText(this.activity.fromHtmlColored(this.activity.resources
				.getString(R.string.group_coding), this.activity.orderData.groupInfo.groupCode));
			// A driver id is taken only when it is non-empty and is not the text "null" or "0".
			// Otherwise the activity's earlier driverId stays; the same rule applies to the backup
			// id below.
			if (!TextUtils.isEmpty(this.activity.orderData.groupInfo.driverId)
				&& !"null".equals(this.activity.orderData.groupInfo.driverId)
				&& !"0".equals(this.activity.orderData.groupInfo.driverId)) {
			    this.activity.driverId = this.activity.orderData.groupInfo.driverId;
			}
			if (!TextUtils.isEmpty(this.activity.orderData.groupInfo.backupDriverId)
				&& !"null".equals(this.activity.orderData.groupInfo.backupDriverId)
				&& !"0".equals(this.activity.orderData.groupInfo.backupDriverId)) {
			    this.activity.backupDriverId = this.activity.orderData.groupInfo.backupDriverId;
			}

			// The main driver id takes priority. The backup id is shown only when there is no main
			// id, and then the driver hint is hidden. With neither id, the label is shown with an
			// empty value.
			if (!TextUtils.isEmpty(this.activity.driverId)) {
			    this.activity.driverIdText.setText(this.activity.fromHtmlColored(
				    this.activity.resources.getString(R.string.order_detail_driverID),
				    this.activity.driverId));
			} else if (TextUtils.isEmpty(this.activity.driverId)
				&& !TextUtils.isEmpty(this.activity.backupDriverId)) {
			    this.activity.driverIdHint.setVisibility(View.GONE);
			    this.activity.driverIdText.setText(this.activity.fromHtmlColored(
				    this.activity.resources.getString(R.string.order_detail_driverID),
				    this.activity.backupDriverId));
			} else {
			    this.activity.driverIdText.setText(this.activity.fromHtmlColored(
				    this.activity.resources.getString(R.string.order_detail_driverID), ""));
			}

			this.activity.groupsText.setText(this.activity.fromHtmlColored(this.activity.resources
				.getString(R.string.order_list_groups), this.activity.orderData.groupInfo.getGroups()));
			this.activity.startDateText.setText(this.activity.fromHtmlColored(this.activity.resources
				.getString(R.string.order_list_startdate),
				this.activity.orderData.groupInfo.startDate));
			this.activity.stopDateText.setText(this.activity.fromHtmlColored(this.activity.resources
				.getString(R.string.order_list_stopdate),
				this.activity.orderData.groupInfo.stopDate));
		}
		// Amounts are passed as Double.toString text to normalizeAmount, while totalMoney goes in
		// directly.
		this.activity.finalPaymentText.setText(this.activity.resources
			.getString(R.string.order_detail_FinalPayment)
			+ DecimalUtils.normalizeAmount(Double
				.toString(this.activity.orderData.finalPayment)));
		this.activity.footerTimeText.setText(this.activity.resources
			.getString(R.string.order_detail_addshipping)
			+ DecimalUtils.normalizeAmount(Double
				.toString(this.activity.orderData.freight)));
		this.activity.footerPriceText
			.setText(this.activity.resources.getString(R.string.order_detail_totalPrice)
				+ DecimalUtils.normalizeAmount(this.activity.orderData.totalMoney));

		// isUsedReduce records whether any reduction exists. Both reduction lines are hidden only
		// when the group reduction and the coupon money are both 0. If just one is nonzero, the
		// other line keeps its existing text and visibility.
		boolean isUsedReduce = false;
		if (this.activity.orderData.groupReduction != 0) {
		    isUsedReduce = true;
		    String reductionString = String
			    .format(Locale.getDefault(), this.activity.resources
				    .getString(R.string.order_detail_monjoylist_groupreduction),
				    DecimalUtils.normalizeAmount(Double
					    .toString(this.activity.orderData.groupReduction)));
		    this.activity.groupReductionText.setText(reductionString);

		}

		if (this.activity.orderData.souponMoney != 0) {
		    isUsedReduce = true;
		    String reductionString = String
			    .format(Locale.getDefault(), this.activity.resources
				    .getString(R.string.order_detail_monjoylist_othercoupon),
				    DecimalUtils.normalizeAmount(Double
					    .toString(this.activity.orderData.souponMoney)));
		    this.activity.couponReductionText.setText(reductionString);
		}
		if (!isUsedReduce) {
		    this.activity.groupReductionText.setVisibility(View.GONE);
		    this.activity.couponReductionText.setVisibility(View.GONE);
		}
		// The continue text is wrapped in a red font tag and rendered through Html.fromHtml, while
		// the makepayment text before it keeps the default color.
		this.activity.paymentHintText.setText(Html.fromHtml(this.activity.resources
			.getString(R.string.order_detail_makepayment)
			+ "<font color=#d90000>"
			+ this.activity.resources.getString(R.string.toast_continue)
			+ "</font>"));
		// This goods list is shared with the adapter and with case 2, which indexes into
		// orderItems by position.
		this.activity.orderItems = this.activity.orderData.goods;
		AppConfig.currentOrderId = this.activity.orderData.orderId;
		this.activity.orderAdapter.setItems(this.activity.orderItems);
		this.activity.orderAdapter.notifyDataSetChanged();

		this.activity.refreshDetail();
	    }
	    break;
	case 2:
	    // The index key names the evaluated goods item; Bundle.getInt returns 0 when the key is
	    // missing.
	    Bundle data = msg.getData();
	    int position = data.getInt("index");
	    NoEvaluateOrderDetailsActivity.isEvaluating = false;
	    // The status is written as the string "2". The redraw and the completion check run only
	    // when the adapter exists.
	    this.activity.orderItems.get(position).orderGoodsCommentStatus = "2";
	    if (this.activity.orderAdapter != null) {
		this.activity.orderAdapter.notifyDataSetChanged();
		this.activity.finishIfAllEvaluated(position);
	    }
	    break;
	case 3:
	    if (this.activity.orderDetail != null) {
		// The express company name and number are both required; if either is empty, both header
		// lines are hidden.
		if (TextUtils.isEmpty(this.activity.orderDetail.expressCompanyName)
			|| TextUtils.isEmpty(this.activity.orderDetail.expressOrderNum)) {
		    this.activity.logisticsText.setVisibility(View.GONE);
		    this.activity.headerExpressNoText.setVisibility(View.GONE);
		} else {
		    this.activity.logisticsText.setVisibility(View.VISIBLE);
		    this.activity.headerExpressNoText.setVisibility(View.VISIBLE);
		    this.activity.logisticsText.setText(this.activity.subtitleText + this.activity.orderDetail.expressCompanyName);
		    this.activity.headerExpressNoText.setText(this.activity.titleText + this.activity.orderDetail.expressOrderNum);
		}
	    } else {
		this.activity.logisticsText.setVisibility(View.GONE);
		this.activity.headerExpressNoText.setVisibility(View.GONE);
	    }
	    // size is 0 when orderDetail or its steps are null, and that case shows the no-logistics
	    // view instead of the logistics layout.
	    int size = this.activity.orderDetail != null && this.activity.orderDetail.steps != null
		    ? this.activity.orderDetail.steps.size() : 0;
	    if (size > 0) {
		// Only the context text of the first step is shown as the latest logistics entry.
		LogisticsItem item = this.activity.orderDetail.steps.get(0);
		String description = item.context;
		this.activity.latestLogisticsText.setText(description);
	    } else {
		this.activity.logisticsLayout.setVisibility(View.GONE);
		this.activity.noLogisticsView.setVisibility(View.VISIBLE);
	    }
	    break;
	}
    }
}
