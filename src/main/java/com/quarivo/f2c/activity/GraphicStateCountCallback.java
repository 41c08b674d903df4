/*
 * Refreshes a moment's counters from a JSON reply. Under returndata, topic_reply updates the
 * stored reply count. ticket_praise, forwardCount and the reply count are each written through
 * replyCountFormat into the status, share and reply views. A null result or null JSON leaves
 * everything unchanged.
 */
package com.quarivo.f2c.activity;

import java.util.Locale;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class GraphicStateCountCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateCountCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Extra result = (Extra) params.result;
            if (result.json != null) {
                // If returndata is missing, optJSONObject returns null and nothing is refreshed.
                JSONObject returnData = result.json.optJSONObject("returndata");
                if (returnData == null) {
                    return;
                }
                // optInt gives 0 for missing keys, so a partial returndata shows zero for those
                // counters.
                recover.moment.replyCount = returnData.optInt("topic_reply");
                recover.statusView.setText(String.format(Locale.getDefault(),
                        recover.replyCountFormat, returnData.optInt("ticket_praise")));
                recover.shareButton.setText(String.format(Locale.getDefault(),
                        recover.replyCountFormat, returnData.optInt("forwardCount")));
                // The reply view reads the count back from the moment, so it shows the value just
                // stored.
                recover.replyCountView.setText(String.format(Locale.getDefault(),
                        recover.replyCountFormat, recover.moment.replyCount));
            }
        }
    }
}
