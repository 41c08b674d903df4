/*
 * Applies the reply to a favorite request to the current item's status. A successful ADD_FAVORITE
 * sets it to 1, and a successful CLEAR_STATUS sets it to 0, both through HomePageHelper keyed by
 * currentItem.width. Success means a status code of 0. Replies with any other tag are ignored.
 */
package com.quarivo.f2c.view;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class ToggleStatusCallback implements RequestListener {
    final MouldItemView itemView;

    ToggleStatusCallback(MouldItemView mouldItemView) {
        itemView = mouldItemView;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        if (requestParams.result != null) {
            // For ADD_FAVORITE, the status is read as a nested JSON object. A missing json or
            // status object leaves the item unchanged.
            if (requestParams.tag == RequestType.ADD_FAVORITE) {
                JSONObject json = ((Extra) requestParams.result).json;
                JSONObject status;
                if (json != null) {
                    status = json.optJSONObject("status");
                    if (status != null) {
                        int code = status.optInt("code");
                        if (code == 0) {
                            HomePageHelper.updateStatus(itemView.currentItem.width, 1);
                        }
                    }
                }
            } else if (requestParams.tag == RequestType.CLEAR_STATUS) {
                Extra extra = (Extra) requestParams.result;
                // For CLEAR_STATUS, the status text is parsed. If it is not a valid JSON object,
                // the parse throws, the exception is swallowed, and the status stays as it was.
                if (requestParams.result != null) {
                    String ss = extra.json.optString("status");
                    try {
                        // here the status arrives as a JSON string
                        JSONObject statusObject = new JSONObject(ss);
                        int i = statusObject.optInt("code");
                        if (i == 0) {
                            HomePageHelper.updateStatus(itemView.currentItem.width, 0);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
