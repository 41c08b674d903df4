/*
 * Request callback for the order details screen. It turns the returned list of CartSummary entries
 * into one OrderDetailInfo per shop, copying the shared fields from activity.orderDetail. It sorts
 * those entries with the activity's comparator and asks the activity to merge them into
 * activity.order. It then fixes the payment and the price, coupon and discount fields on the
 * merged order. Finally it sends message 1 to OrderDetailsActivityHandler, which draws the result.
 * The loading dialog's state is checked first and decides whether a result is used at all.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.CartSummary;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.OrderDetailInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.Collections;

/**
 * Builds the per-shop order entries from the cart summaries, merges them into the shown order, and
 * then tells the handler to redraw.
 */
class OrderDetailsDataCallback implements RequestListener {

    /**
     * Shared with the handler and the item click listener through the activity's order, goods and
     * goodsList fields.
     */
    final OrderDetailsActivity activity;

    OrderDetailsDataCallback(OrderDetailsActivity orderdetailsactivity) {
        activity = orderdetailsactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // When a loading dialog is present but was already closed, the result is dropped and the
        // empty view is shown.
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        else if(activity.loadingDialog != null && !activity.loadingDialog.isShowing()){
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A null result shows the empty view and sends no handler message, so the screen keeps its
        // previous contents.
        if(requestparams.result == null){
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The result is taken to be an ItemList of CartSummary entries; any other type fails at
        // this cast.
        ItemList orders = (ItemList)requestparams.result;
        CartSummary summary = new CartSummary();
        // goodsList is rebuilt on every response, so entries from an earlier request never mix
        // with the new ones.
        activity.goodsList = new ItemList();
        double totalDiscount = 0.0D;
        double actualPayment = 0.0D;
        // Each summary is copied into its own order carrying the shared order details; the
        // reductions are added up and taken away from the paid amount.
        for(int i = 0; i < orders.size(); i++){
            summary = (CartSummary)orders.get(i);
            OrderDetailInfo order = new OrderDetailInfo();
            // The receiver comes from orderDetail.address. The handler's null check on receiver
            // therefore depends on that address being set.
            order.receiver = activity.orderDetail.address;
            order.sellerName = activity.orderDetail.sellerName;
            order.shopId = activity.orderDetail.shopId;
            order.createTime = activity.orderDetail.createTime;
            // The fields are remapped here: shipping becomes goodsPrice, tax becomes coupon and
            // subtotal becomes payment. The handler shows them under those names.
            order.goodsPrice = summary.shipping;
            order.coupon = summary.tax;
            order.payment = summary.subtotal;
            // totalDiscount sums every summary's reduction; the paid amount below subtracts the
            // same reductions.
            totalDiscount += summary.reduction;
            // For example, subtotals 30 and 20 with reductions 5 and 0 give actualPayment 45.
            actualPayment = actualPayment + summary.subtotal - summary.reduction;
            order.goods = summary.items;
            order.state = activity.orderDetail.state;
            order.totalMoney = activity.orderDetail.totalMoney;
            order.shopName = activity.orderDetail.shopName;
            order.payType = activity.orderDetail.payType;
            order.orderNum = activity.orderDetail.orderNum;
            // remainTime takes orderDetail.payLimitTime. The handler parses it as milliseconds for
            // the countdown.
            order.remainTime = activity.orderDetail.payLimitTime;
            order.payTime = activity.orderDetail.payTime;
            order.deliverTime = activity.orderDetail.deliverTime;
            order.discount = summary.discount;
            order.orderId = activity.orderDetail.orderId;
            order.totalAmount = activity.orderDetail.totalAmount;
            // Each entry's totalAmount is the shared base plus its own subtotal. A base of 100
            // with a subtotal of 30 gives 130 for that entry.
            order.totalAmount += summary.subtotal;
            order.sellerId = activity.orderDetail.sellerId;
            order.remark = activity.orderDetail.remark;
            activity.goodsList.add(order);
        }

        // goodsList was just created above, so the size test alone decides whether any summaries
        // arrived.
        if(activity.goodsList != null && activity.goodsList.size() > 0){
            activity.goodsListView.setVisibility(View.VISIBLE);
            // Sorting is done before the merge so that goodsList entry 0 is the first entry under
            // the comparator; its price, coupon and discount are then put on the merged order.
            Collections.sort(activity.goodsList, activity.comparator);
            activity.order = (OrderDetailInfo)activity.goodsList.get(0);
            activity.order = activity.mergeOrders(activity.goodsList);
            // The merged order's payment is replaced by the total built in the loop, so
            // mergeOrders' own payment value is not kept.
            activity.order.payment = actualPayment;
            // The payment is rounded to two places once the sum is complete, which avoids carrying
            // rounding error from one summary to the next.
            activity.order.payment = DecimalUtils.round(activity.order.payment, 2);
            // These three amounts come from the first entry after sorting, not from a sum over all
            // entries.
            activity.order.goodsPrice = ((OrderDetailInfo)activity.goodsList.get(0)).goodsPrice;
            activity.order.coupon = ((OrderDetailInfo)activity.goodsList.get(0)).coupon;
            activity.order.discount = ((OrderDetailInfo)activity.goodsList.get(0)).discount;
            // totalMoney is taken from activity.money, not from the summaries.
            activity.order.totalMoney = activity.money;
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // The handler message is sent even when the list is empty; the handler then skips drawing
        // if there is no order.
        activity.handler.sendEmptyMessage(1);
    }
}
