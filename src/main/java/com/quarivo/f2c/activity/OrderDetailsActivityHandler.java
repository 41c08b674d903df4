/*
 * Handler that fills the order details screen from the order that OrderDetailsDataCallback merged
 * into activity.order, and then sends message 1. It writes the order number, time, receiver,
 * phone, address, amounts and discount rows into the activity's views. It can also start the
 * countdown through postRefresh and hand the goods list to the adapter. Any message code other
 * than 1 returns at once. Because every field is read from the shared activity, the callback must
 * finish assigning order before it sends the message.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;

import java.util.Locale;

/**
 * Handler that copies the loaded order onto the order details screen; it reacts only to message 1,
 * which the order data callback sends.
 */
class OrderDetailsActivityHandler extends Handler {

    /**
     * The activity owns every view and field this handler reads and writes; the handler keeps no
     * state of its own.
     */
    final OrderDetailsActivity activity;

    OrderDetailsActivityHandler(OrderDetailsActivity orderdetailsactivity) {
        super();
        activity = orderdetailsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // flag1 and flag2 record whether a discount or a coupon row was filled, so the two rows
        // can be hidden together afterwards.
        boolean flag1;
        boolean flag2;
        super.handleMessage(message);
        flag1 = false;
        flag2 = false;
        // Only code 1 goes on to the drawing below; any other code leaves at the default branch.
        switch (message.what) {
        case 1:
            break;

        default:
            return;
        }
        // Nothing is drawn when the order or its receiver is missing, so an empty result leaves
        // the screen untouched.
        if (activity.order != null && activity.order.receiver != null) {
            if (!TextUtils.isEmpty(activity.order.remainTime)) {
                // remainTime is in milliseconds and is turned into seconds, so "90000" gives a
                // timeLeft of 90; a value that is not a number throws here.
                activity.timeLeft = Long.parseLong(activity.order.remainTime) / 1000L;
                // A positive remainder starts the refresh loop; zero or less shows the fixed
                // status text instead.
                if (activity.timeLeft > 0L) {
                    activity.postRefresh();
                } else {
                    activity.statusText.setText(R.string.nopaycal3);
                }
            }
            // Each line goes through activity.htmlText with a template string from resources and
            // one order value.
            activity.orderNumText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_ordernum_temple), activity.order.orderNum));
            // createTime must hold a number of milliseconds, or parseLong throws before the rest
            // of the screen is filled.
            activity.timeText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_time_temple), FileUtils2.formatDateTimeCst(Long.parseLong(activity.order.createTime))));
            activity.receiverText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_people_temple), activity.order.receiver.consignee));
            // The text values "null" and "0" count as no number, the same as an empty string.
            if (!TextUtils.isEmpty(activity.order.receiver.phone) && !"null".equals(activity.order.receiver.phone) && !"0".equals(activity.order.receiver.phone)) {
                // priceText and priceDetail are the activity's holders for the mobile and phone
                // numbers, and the branch below reads them. A value kept from an earlier message
                // stays if the new one is blank.
                activity.priceText = activity.order.receiver.phone;
            }
            if (!TextUtils.isEmpty(activity.order.receiver.tel) && !"null".equals(activity.order.receiver.tel) && !"0".equals(activity.order.receiver.tel)) {
                activity.priceDetail = activity.order.receiver.tel;
            }
            // The mobile number takes priority; the phone number is shown only when there is no
            // mobile, and that case also hides the header layout.
            if (!TextUtils.isEmpty(activity.priceText)) {
                activity.phoneText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_phone_temple), activity.priceText));
            } else if (TextUtils.isEmpty(activity.priceText) && !TextUtils.isEmpty(activity.priceDetail)) {
                activity.orderHeaderLayout.setVisibility(View.GONE);
                activity.phoneText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_phone_temple), activity.priceDetail));
            } else {
                activity.phoneText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_phone_temple), ""));
            }
            // The province, city, area and street are joined with no separator, for example "A" +
            // "B" + "C" + "D" gives "ABCD".
            activity.addressText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_area_temple), activity.order.receiver.provinceName + activity.order.receiver.cityName + activity.order.receiver.areaName + activity.order.receiver.address));
            // The region line takes its text from receiver.getRegion rather than from the fields
            // joined above.
            activity.regionText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_address_temple), activity.order.receiver.getRegion()));
            activity.detailText.setText(activity.htmlText(activity.resources.getString(R.string.orderdetails_zipcode_temple), activity.order.receiver.address));
            // The freight row shows goodsPrice, which the callback filled from each summary's
            // shipping value. The double is turned into text first, so 12.5 goes in as "12.5"
            // before normalizeAmount.
            activity.priceAWText.setText((new StringBuilder()).append(activity.resources.getString(R.string.orderdetails_freight_temple)).append(DecimalUtils.normalizeAmount(Double.toString(activity.order.goodsPrice))).toString());
            // The price row shows payment, which the callback set to the rounded sum of subtotals
            // minus reductions.
            activity.scorePriceText.setText((new StringBuilder()).append(activity.resources.getString(R.string.orderdetails_price_temple)).append(DecimalUtils.normalizeAmount(Double.toString(activity.order.payment))).toString());
            // The total row formats totalMoney, which the callback took from activity.money.
            activity.totalText.setText((new StringBuilder()).append(activity.resources.getString(R.string.orderdetails_allprice_temple)).append(DecimalUtils.formatMoney(activity.order.totalMoney)).toString());
            // A discount or coupon row is filled only when its amount is not zero; if both are
            // zero, both rows are hidden together.
            if (activity.order.discount != 0.0D) {
                flag1 = true;
                // String.format uses the device's default locale to fill the couponsmoney template
                // with the discount amount.
                String text = String.format(Locale.getDefault(), activity.resources.getString(R.string.couponsmoney), DecimalUtils.normalizeAmount(Double.toString(activity.order.discount)));
                activity.discountText.setText(text);
            }
            if (activity.order.coupon != 0.0D) {
                flag2 = true;
                // The coupon row uses the giftcardmoney template, filled from the order's coupon
                // value, which the callback took from the summary's tax.
                String text = String.format(Locale.getDefault(), activity.resources.getString(R.string.giftcardmoney), DecimalUtils.normalizeAmount(Double.toString(activity.order.coupon)));
                activity.couponText.setText(text);
            }
            if (!flag1 && !flag2) {
                activity.discountText.setVisibility(View.GONE);
                activity.couponText.setVisibility(View.GONE);
            }
            // The status line puts the nopaymentorder text in red through Html.fromHtml after the
            // order_statu prefix.
            activity.bottomTipText.setText(Html.fromHtml(activity.resources.getString(R.string.order_statu) + "<font color=#d90000>" + activity.resources.getString(R.string.nopaymentorder) + "</font>"));
            // The adapter gets the same list the item click listener reads from, so the positions
            // of the two stay in step.
            activity.goods = activity.order.goods;
            activity.orderAdapter.setItems(activity.goods);
            activity.orderAdapter.notifyDataSetChanged();
            // The early return ends drawing. If there is no order or receiver, the handler reaches
            // the method's end with no view changed.
            return;
        }
    }
}
