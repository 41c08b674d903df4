/*
 * Loads one page of list data, records hasMore in the params and parses "returndata" with
 * ShoppingDetailParser. Unlike ArrayPageTask it does not keep the raw reply in the params.
 * applyResult stores the entity, or null after a failure, and delivers the params. The key is
 * released in finally whichever way request ends.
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

final class PageListTask extends RequestTask {
    final Context context;

    PageListTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);

            // Checked before the network call, so a cancelled task sends nothing; the finally
            // block still frees the key.
            if (isCancelled()) {
                return null;
            }
            String RawData = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(RawData);

            // Without a default, optBoolean gives false when "hasMore" is absent.
            requestParams.setParam("hasMore", jsonObject.optBoolean("hasMore"));
            ShoppingDetailParser shoppingDetailParser = new ShoppingDetailParser();
            // When "returndata" is missing or not an array, parseList receives null.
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
