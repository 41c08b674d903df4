/*
 * Turns results posted while adding goods into UI feedback on SPAddGoods. For message 1, page
 * types 0 and 2 show msg.obj as a toast. Page types 1 and 3 flag SPBuyerActivitiyDetail for
 * refresh, log analytics, open SpBuyerGoodsShow for the new series and finish. Message 2 always
 * shows the network-failure toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Handles the result of adding goods, using the static SPAddGoods.pageType to decide how to treat
 * message 1.
 */
class SPAddGoodsHandler extends Handler {
   
    final SPAddGoods activity;
    
    SPAddGoodsHandler(SPAddGoods activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Any other pageType shows nothing and leaves the screen open.
                if (SPAddGoods.pageType == 0
                        || SPAddGoods.pageType == 2) {
                    if (msg.obj != null) {
                        ToastUtils.show(activity, msg.obj.toString());
                    } else {
                        ToastUtils.show(activity, R.string.userinfo_network_fail);
                    }
                } else if (SPAddGoods.pageType == 1
                        || SPAddGoods.pageType == 3) {
                    SPBuyerActivitiyDetail.needRefresh = true;
                    // Two events are logged: goodsAdded with a true flag, then the page name.
                    Analytics.logEvent("goodsAdded", true);
                    ToastUtils.show(activity, R.string.operation_success);
                    Analytics.logEvent(activity.PAGENAME);
                    Intent intent = new Intent(activity, SpBuyerGoodsShow.class);
                    // msg.obj + "" turns the id into text, and a null obj becomes the string
                    // "null".
                    intent.putExtra("seriersId", msg.obj + "");
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 2:
                ToastUtils.show(activity, R.string.userinfo_network_fail);

                break;
        }

    }

}
