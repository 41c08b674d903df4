/*
 * Handles the reply to toggling a post's favorite state. When the status code is 0 or more, the
 * moment's flag is flipped and the title action text offers the opposite choice. actionResult
 * records 2 for removed or 3 for added, a toast confirms, and HomePageHelper gets the new status.
 * A negative code shows the server's desc text. A null result or missing status does nothing.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class GraphicStateFavoriteCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateFavoriteCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Extra extra = (Extra) params.result;
            JSONObject result = extra.json;
            if (result.has("status")) {
                JSONObject status = result.optJSONObject("status");
                if (status.optInt("code") >= 0) {
                    // The flag before the toggle decides the branch: true means the request
                    // removed the favorite, and false means it added one.
                    if (recover.moment.isFavorite) {
                        // 取消收藏
                        recover.moment.isFavorite = false;
                        recover.actionItem.textResId = R.string.favorite_add_btn;
                        GraphicStateRecover.actionResult = 2;
                        ToastUtils.show(recover.context, R.string.favorite_toast_cancel);
                        // Integer.valueOf parses the moment id, so the id must be numeric. The
                        // status passed is 0 after removal and 1 after adding.
                        HomePageHelper.updateStatus(Integer.valueOf(recover.moment.id), 0);
                    } else {
                        // 添加收藏
                        recover.moment.isFavorite = true;
                        GraphicStateRecover.actionResult = 3;
                        recover.actionItem.textResId = R.string.favorite_cancel_btn;
                        ToastUtils.show(recover.context, R.string.favorite_toast_add);
                        HomePageHelper.updateStatus(Integer.valueOf(recover.moment.id), 1);
                    }
                } else {
                    String desc = status.optString("desc");
                    ToastUtils.show(recover.context, desc);
                }
            }
        }
    }
}
