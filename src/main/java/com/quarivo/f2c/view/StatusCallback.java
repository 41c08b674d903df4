/*
 * Reads the status object from an Extra reply. When its code is zero or more, it toggles the
 * current item's status in HomePageHelper, keyed by currentItem.width.
 */
package com.quarivo.f2c.view;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class StatusCallback implements RequestListener {
    final MouldItemView itemView;

    StatusCallback(MouldItemView mouldItemView) {
        itemView = mouldItemView;
    }

    /**
     * requestParams itself must be non-null. A null result, or a reply without a status key,
     * changes nothing.
     */
    @Override
    public void onRequest(RequestParams requestParams) {
        if (requestParams.result != null) {
            JSONObject json = ((Extra) requestParams.result).json;
            if (json.has("status")) {
                JSONObject status = json.optJSONObject("status");
                int code = status.optInt("code");
                // Example: a status of 1 becomes 0, while 0 or any other value becomes 1.
                if (code >= 0) {
                    // flip the current item's status
                    if (itemView.currentItem.status == 1)
                        HomePageHelper.updateStatus(itemView.currentItem.width, 0);
                    else
                        HomePageHelper.updateStatus(itemView.currentItem.width, 1);
                } else {
                    status.optString("desc");
                }
            }
        }
    }
}
