/*
 * Applies results to the completed-order details screen on the handler's thread, chosen by
 * message.what. Message 1 fills the order header, receiver address, phone, money lines, status
 * text and goods list from activity.orderItem, then calls loadStatus. Message 2 shows the first
 * logistics step or a no-logistics view. Message 3 closes the loading dialog after a delete and
 * finishes with RESULT_OK. The handler only reads and writes fields on the activity, so orderItem
 * or logisticsItem must be set before message 1 or 2 is sent.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Locale;

class CompletedOrderDetailsHandler
  extends Handler
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderDetailsHandler(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    // Message 1 does nothing unless both orderItem and its address are present.
    case 1:
      if ((this.activity.orderItem != null) && (this.activity.orderItem.address != null))
      {
        // Each line passes its label template and value to buildHtml.
        this.activity.orderNoView.setText(this.activity.buildHtml(this.activity.getResources().getString(R.string.orderdetails_ordernum_temple), this.activity.orderItem.orderNum));
        this.activity.orderTimeView.setText(this.activity.buildHtml(this.activity.getResources().getString(R.string.orderdetails_time_temple), this.activity.orderItem.createTime));
        this.activity.receiverView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_people_temple), this.activity.orderItem.address.consignee));
        // A phone or tel value is taken only when it is not empty, not the text "null" and not
        // "0"; otherwise the field keeps whatever value it already held.
        if ((!TextUtils.isEmpty(this.activity.orderItem.address.phone)) && (!"null".equals(this.activity.orderItem.address.phone)) && (!"0".equals(this.activity.orderItem.address.phone))) {
          this.activity.mobileNumber = this.activity.orderItem.address.phone;
        }
        if ((!TextUtils.isEmpty(this.activity.orderItem.address.tel)) && (!"null".equals(this.activity.orderItem.address.tel)) && (!"0".equals(this.activity.orderItem.address.tel))) {
          this.activity.telephoneNumber = this.activity.orderItem.address.tel;
        }
        // Mobile is preferred. For example, phone "0" with tel set shows tel and hides the mobile
        // icon; with neither, the phone line shows an empty value.
        if (!TextUtils.isEmpty(this.activity.mobileNumber))
        {
          this.activity.phoneView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_phone_temple), this.activity.mobileNumber));
        }
        else if ((TextUtils.isEmpty(this.activity.mobileNumber)) && (!TextUtils.isEmpty(this.activity.telephoneNumber)))
        {
          this.activity.mobileIcon.setVisibility(View.GONE);
          this.activity.phoneView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_phone_temple), this.activity.telephoneNumber));
        }
        else
        {
          this.activity.phoneView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_phone_temple), ""));
        }
        // Province, city and area are joined with no separator.
        this.activity.regionView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_area_temple), this.activity.orderItem.address.provinceName + this.activity.orderItem.address.cityName + this.activity.orderItem.address.areaName));
        this.activity.streetView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_address_temple), this.activity.orderItem.address.address));
        this.activity.zipCodeView.setText(this.activity.buildHtml(this.activity.resources.getString(R.string.orderdetails_zipcode_temple), this.activity.orderItem.address.zipcode));
        double couponAmount = this.activity.orderItem.souponMoney;
        boolean couponShown;
        // An exact zero amount leaves the discount text unset; any other value is normalized and
        // shown.
        if (couponAmount != 0.0D)
        {
          this.activity.discountView.setText(String.format(Locale.getDefault(), this.activity.resources.getString(R.string.couponsmoney), DecimalUtils.normalizeAmount(Double.toString(couponAmount))));
          couponShown = true;
        }
        else
        {
          couponShown = false;
        }
        double pointAmount = this.activity.orderItem.giftcardMoney;
        boolean pointsShown;
        if (pointAmount != 0.0D)
        {
          this.activity.pointView.setText(String.format(Locale.getDefault(), this.activity.resources.getString(R.string.giftcardmoney), DecimalUtils.normalizeAmount(Double.toString(pointAmount))));
          pointsShown = true;
        }
        else
        {
          pointsShown = false;
        }
        // Both views are hidden only when both amounts are zero; if either is non-zero, neither
        // visibility is changed here.
        if ((!couponShown) && (!pointsShown))
        {
          this.activity.discountView.setVisibility(View.GONE);
          this.activity.pointView.setVisibility(View.GONE);
        }
        // Freight and goods money go through normalizeAmount on their string form, while the total
        // uses formatMoney on the double.
        this.activity.shippingView.setText(this.activity.resources.getString(R.string.orderdetails_freight_temple) + DecimalUtils.normalizeAmount(Double.toString(this.activity.orderItem.freight)));
        this.activity.productView.setText(this.activity.resources.getString(R.string.orderdetails_price_temple) + DecimalUtils.normalizeAmount(Double.toString(this.activity.orderItem.goodsMoney)));
        this.activity.totalView.setText(this.activity.resources.getString(R.string.orderdetails_allprice_temple) + DecimalUtils.formatMoney(this.activity.orderItem.totalMoney));
        String str = "";
        // currOrderType and isSetCurrOrderType are static on the activity class, so every instance
        // shares them.
        if (CompletedOrderDetailsActivity.isSetCurrOrderType)
        {
          switch (CompletedOrderDetailsActivity.currOrderType)
          {
          // Types -1 and 8 read as canceled and 6 as frozen, and both hide the float icon; 5 reads
          // as completed. Any other type leaves the status empty after the prefix.
          case -1:
          case 8:
            str = this.activity.resources.getString(R.string.order_canceled);
            this.activity.floatIcon.setVisibility(View.GONE);
            break;
          case 5:
            str = this.activity.resources.getString(R.string.completedorder);
            break;
          case 6:
            str = this.activity.resources.getString(R.string.order_freeze);
            this.activity.floatIcon.setVisibility(View.GONE);
            break;
          default:
            break;
          }
        }
        else
        {
          // Without a set order type, the status is the sendorder text. commentState 0 shows the
          // comment button, 1 hides it, and other values leave it as it is.
          str = this.activity.resources.getString(R.string.sendorder);
          int commentState = this.activity.orderItem.commentState;
          if (commentState == 0) {
            this.activity.commentButton.setVisibility(View.VISIBLE);
          } else if (commentState == 1) {
            this.activity.commentButton.setVisibility(View.GONE);
          }
        }
        // Html.fromHtml renders the status value in a red font after the plain prefix.
        this.activity.orderStatusView.setText(Html.fromHtml(this.activity.resources.getString(R.string.order_statu) + "<font color=#d90000>" + str + "</font>"));
        this.activity.items = this.activity.orderItem.goods;
        this.activity.detailAdapter.setItems(this.activity.items);
        this.activity.detailAdapter.notifyDataSetChanged();
        // loadStatus is called last, after every view above has been filled.
        this.activity.loadStatus();
      }
      break;
    case 2:
      // A null or empty steps list hides the express layout and shows the no-logistics view;
      // otherwise only the first step's context is shown.
      if ((this.activity.logisticsItem.steps == null ? 0 : this.activity.logisticsItem.steps.size()) > 0)
      {
        String str = this.activity.logisticsItem.steps.get(0).context;
        this.activity.logisticsView.setText(str);
        break;
      }
      this.activity.expressLayout.setVisibility(View.GONE);
      this.activity.noLogisticsView.setVisibility(View.VISIBLE);
      break;
    case 3:
      // If the loading dialog is no longer showing, message 3 does nothing: no toast, no result,
      // and the screen stays open.
      if (this.activity.loadingDialog.isShowing())
      {
        this.activity.loadingDialog.dismiss();
        ToastUtils.show(this.activity, R.string.deletesucess);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
      }
      break;
    default:
      break;
    }
  }
}
