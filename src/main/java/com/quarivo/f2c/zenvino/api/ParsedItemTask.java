/*
 * Fetches the URL as text and hands the raw reply straight to BooleanResultParser. No JSON parsing
 * happens in this class. applyResult stores the parsed entity as the params result and delivers
 * it. Exceptions are printed and produce null, and the key is released in finally.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.BooleanResultParser;

final class ParsedItemTask extends RequestTask {
    final Context context;

    ParsedItemTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);

            // Cancellation is seen only here, before the request is sent.
            if (isCancelled()) {
                return null;
            }
            String RawData = (String) httpRequest.execute();
            BooleanResultParser booleanResultParser = new BooleanResultParser();
            // The whole reply text, not a single field, goes to the parser, so any parse error is
            // caught below and the result is null.
            return booleanResultParser.parseEntity(RawData);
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
