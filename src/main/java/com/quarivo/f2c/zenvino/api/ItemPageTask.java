/*
 * Fetches one page of items, records the reply's hasMore flag in the params and parses the
 * "returndata" array with EventDetailParser. applyResult stores the resulting entity, or null
 * after a failure, and delivers the params. The key is released in finally on success, failure and
 * cancellation.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.EventDetailParser;

import org.json.JSONObject;

final class ItemPageTask extends RequestTask {
    final Context context;

    ItemPageTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // Tested once, before the network call; cancelling later does not stop execute or
            // parsing.
            if (isCancelled()) {
                return null;
            }
            String RawData = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(RawData);
            // optBoolean without a default gives false when "hasMore" is absent.
            requestParams.setParam("hasMore", jsonObject.optBoolean("hasMore"));
            EventDetailParser parser = new EventDetailParser();
            // optJSONArray passes null to parseList when "returndata" is missing or not an array.
            return parser.parseList(jsonObject.optJSONArray("returndata"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity entity, RequestParams requestParams) {
        requestParams.result = entity;
        requestParams.deliver();
    }
}
