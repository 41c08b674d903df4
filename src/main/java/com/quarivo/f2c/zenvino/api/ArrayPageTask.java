/*
 * Fetches a page of list data as text, parses it as a JSON object and turns its "returndata" array
 * into an entity with ShoppingDetailParser. Besides returning that entity, request writes the raw
 * reply and a hasMore flag into the params. applyResult then stores the entity and delivers the
 * params. Any failure is printed and gives null, and the request key is released on every way out.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.ShoppingDetailParser;

import org.json.JSONObject;

final class ArrayPageTask extends RequestTask {
    final Context context;

    ArrayPageTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);

            // Checked before the network call, so a cancelled task returns null without fetching;
            // the finally block still releases the key on this early return.
            if (isCancelled()) {
                return null;
            }
            String RawData = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(RawData);
            // The raw reply is kept under "res" so the receiver can reread it. optBoolean with
            // false gives false when "hasMore" is absent or not a boolean.
            requestParams.setParam("res", RawData);
            requestParams.setParam("hasMore", jsonObject.optBoolean("hasMore", false));
            ShoppingDetailParser shoppingDetailParser = new ShoppingDetailParser();
            // optJSONArray gives null when "returndata" is missing or not an array, and that null
            // is what parseList receives.
            return shoppingDetailParser.parseList(jsonObject.optJSONArray("returndata"));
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
