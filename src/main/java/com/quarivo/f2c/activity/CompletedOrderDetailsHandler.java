package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.LogisticsItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Locale;

/**
 * Message 1 fills the order details, 2 shows the latest logistics trace, and 3 finishes after a
 * confirmed action.
 */
class CompletedOrderDetailsHandler
  extends Handler
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderDetailsHandler(CompletedOrderDetailsActivity paramCompletedOrderDetailsActivity)
  {
    this.activity = paramCompletedOrderDetailsActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1:
      if ((this.activity.orderDetail != null) && (this.activity.orderDetail.receiver != null))
      {
        this.activity.orderNumberView.setText(this.activity.formatLabel(this.activity.getResources().getString(2131493462), this.activity.orderDetail.orderNumber));
        this.activity.orderTimeView.setText(this.activity.formatLabel(this.activity.getResources().getString(2131493466), this.activity.orderDetail.orderTime));
        this.activity.consigneeView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493470), this.activity.orderDetail.receiver.consigneeName));
        // An empty mobile value, the literal "null", or "0" is treated as absent.
        if ((!TextUtils.isEmpty(this.activity.orderDetail.receiver.mobile)) && (!"null".equals(this.activity.orderDetail.receiver.mobile)) && (!"0".equals(this.activity.orderDetail.receiver.mobile))) {
          this.activity.mobileNumber = this.activity.orderDetail.receiver.mobile;
        }
        if ((!TextUtils.isEmpty(this.activity.orderDetail.receiver.telephone)) && (!"null".equals(this.activity.orderDetail.receiver.telephone)) && (!"0".equals(this.activity.orderDetail.receiver.telephone))) {
          this.activity.telephoneNumber = this.activity.orderDetail.receiver.telephone;
        }
        // Mobile is preferred; the telephone number is used only when there is no mobile, and then
        // the mobile icon is hidden.
        if (!TextUtils.isEmpty(this.activity.mobileNumber))
        {
          this.activity.phoneView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493471), this.activity.mobileNumber));
        }
        else if ((TextUtils.isEmpty(this.activity.mobileNumber)) && (!TextUtils.isEmpty(this.activity.telephoneNumber)))
        {
          this.activity.mobileIcon.setVisibility(8);
          this.activity.phoneView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493471), this.activity.telephoneNumber));
        }
        else
        {
          this.activity.phoneView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493471), ""));
        }
        this.activity.regionView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493472), this.activity.orderDetail.receiver.province + this.activity.orderDetail.receiver.city + this.activity.orderDetail.receiver.district));
        this.activity.streetView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493473), this.activity.orderDetail.receiver.street));
        this.activity.zipCodeView.setText(this.activity.formatLabel(this.activity.resources.getString(2131493474), this.activity.orderDetail.receiver.zipCode));
        double couponAmount = this.activity.orderDetail.couponAmount;
        boolean bool1;
        // An amount of exactly 0 skips the line. Both lines are hidden only when both amounts are
        // 0; if only one is 0, its view keeps its layout text.
        if (couponAmount != 0.0D)
        {
          this.activity.couponView.setText(String.format(Locale.getDefault(), this.activity.resources.getString(2131493077), new Object[] { DecimalUtils.normalizeAmount(Double.toString(couponAmount)) }));
          bool1 = true;
        }
        else
        {
          bool1 = false;
        }
        double pointAmount = this.activity.orderDetail.pointAmount;
        boolean bool2;
        if (pointAmount != 0.0D)
        {
          this.activity.pointView.setText(String.format(Locale.getDefault(), this.activity.resources.getString(2131493078), new Object[] { DecimalUtils.normalizeAmount(Double.toString(pointAmount)) }));
          bool2 = true;
        }
        else
        {
          bool2 = false;
        }
        if ((!bool1) && (!bool2))
        {
          this.activity.couponView.setVisibility(8);
          this.activity.pointView.setVisibility(8);
        }
        this.activity.goodsAmountView.setText(this.activity.resources.getString(2131493475) + DecimalUtils.normalizeAmount(Double.toString(this.activity.orderDetail.goodsAmount)));
        this.activity.shippingFeeView.setText(this.activity.resources.getString(2131493476) + DecimalUtils.normalizeAmount(Double.toString(this.activity.orderDetail.shippingFee)));
        this.activity.paidAmountView.setText(this.activity.resources.getString(2131493477) + DecimalUtils.formatMoney(this.activity.orderDetail.paidAmount));
        String str = "";
        // After-sale orders take their label from orderStatus: -1 and 8 share one label; status 5
        // is the only one of these that keeps the share button. Unlisted statuses leave the label
        // empty.
        if (CompletedOrderDetailsActivity.isAfterSale)
        {
          switch (CompletedOrderDetailsActivity.orderStatus)
          {
          case -1:
          case 8:
            str = this.activity.resources.getString(2131494022);
            this.activity.shareButton.setVisibility(8);
            break;
          case 5:
            str = this.activity.resources.getString(2131493288);
            break;
          case 6:
            str = this.activity.resources.getString(2131494017);
            this.activity.shareButton.setVisibility(8);
            break;
          default:
            break;
          }
        }
        else
        {
          str = this.activity.resources.getString(2131493290);
          int commentState = this.activity.orderDetail.commentState;
          // Comment states other than 0 and 1 leave the button as it is.
          if (commentState == 0) {
            this.activity.commentButton.setVisibility(0);
          } else if (commentState == 1) {
            this.activity.commentButton.setVisibility(8);
          }
        }
        this.activity.statusView.setText(Html.fromHtml(this.activity.resources.getString(2131494122) + "<font color=#d90000>" + str + "</font>"));
        this.activity.goodsList = this.activity.orderDetail.goodsList;
        this.activity.goodsAdapter.setItems(this.activity.goodsList);
        this.activity.goodsAdapter.notifyDataSetChanged();
        this.activity.updateGoodsLayout();
      }
      break;
    case 2:
      // A null traces list counts as empty. Only the first trace is shown.
      if ((this.activity.logistics.traces == null ? 0 : this.activity.logistics.traces.size()) > 0)
      {
        String str = ((LogisticsItem)this.activity.logistics.traces.get(0)).content;
        this.activity.logisticsView.setText(str);
        break;
      }
      this.activity.logisticsLayout.setVisibility(8);
      this.activity.noLogisticsView.setVisibility(0);
      break;
    case 3:
      // The screen finishes only when the progress dialog is still showing, so a late message
      // after it was dismissed does nothing.
      if (this.activity.progressDialog.isShowing())
      {
        this.activity.progressDialog.dismiss();
        ToastUtils.show(this.activity, 2131493079);
        this.activity.setResult(-1);
        this.activity.finish();
      }
      break;
    default:
      break;
    }
  }
}
