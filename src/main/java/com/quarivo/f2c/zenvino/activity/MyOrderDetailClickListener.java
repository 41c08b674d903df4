/*
 * Acts on a MyOrderDetail click according to the activity's fromWhere, not the clicked view. Value
 * 1 reloads the detail, 5 replaces any open dialog with a tip dialog whose confirm queries the
 * order, and 6 opens buyer evaluation for a result. Value 3 sends the order to RemoteApi and opens
 * a payment intent for 70% of the goods price. Other values do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.OrderUtils;

class MyOrderDetailClickListener implements View.OnClickListener {
    final MyOrderDetail activity;
    
    MyOrderDetailClickListener(MyOrderDetail activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (activity.fromWhere) {
            case 1: {
                activity.requestOrderDetail();
                break;
            }
            case 5: {
                // An open dialog is dismissed before a new one replaces it in the same field.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }

                activity.dialog = DialogFactory.showTipDialog(activity, new MyOrderDetailDialogCallback(this));
                activity.dialog.show();
                break;
            }
            case 6: {
                Intent intent = new Intent(activity, EvaluateBuyerActivity.class);
                intent.putExtra("userInfo", activity.order.userDetail);
                activity.startActivityForResult(intent, 6);
                break;
            }
            case 3: {
                GoodsInfo info = activity.order.goodsInfo;
                if (info != null) {
                    // Packs code, name, attrId, price and order version in double brackets, e.g.
                    // "[[A1,Tea,7,10.0,2]]".
                    String content = String.format("[[%s,%s,%s,%s,%s]]", info.code, info.name, info.attrId, info.price, activity.order.version);
                    RemoteApi.submitOrder(activity.getApplicationContext(),
                            activity.order.orderNo, activity.order.tail, info.price + "",
                            "0", "0", "false", content.toString(), null);
                }
                
                // The amount is price times 0.7, rounded to two places and then formatted, e.g.
                // 19.99 gives 13.993 and then 13.99.
                Intent intent = OrderUtils.createOverseasOrderIntent(activity,
                        DecimalUtils.formatMoney(DecimalUtils.round(info.price * 0.7d, 2)),
                        activity.order.orderNo, 0);
                activity.startActivityForResult(intent, 3);
                break;
            }
        }
    }
}
