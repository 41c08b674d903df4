/*
 * Receives the goods-show reply. A null result shows a toast. A reply tagged REQ_GET_GOODSSHOW
 * stores the ItemList, sets the title from the request's title parameter, and lays out the items.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.widget.ToastUtils;

class GoodsShowDataCallback implements RequestListener {
    final GoodsShowActivity activity;

    GoodsShowDataCallback(GoodsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            ToastUtils.show(activity, R.string.failed_to_get_recommendation);
            return;
        }

        // A non-null reply with any other tag leaves the screen unchanged.
        if (params.tag == RequestType.REQ_GET_GOODSSHOW) {
            activity.goodsList = (ItemList) params.result;
            activity.titleView.setText((String) params.getParam("title"));
            activity.layoutItems();
        }
    }
}
