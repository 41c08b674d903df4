/*
 * Loads one page of comment-style data. The text reply is parsed as JSON to read the paging
 * fields, which are written into the params, and CommentParser builds the entity from the
 * "returndata" array of the same raw text. applyResult stores the entity and delivers the params.
 * Failures are printed and give null, and the key is released in finally.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.CommentParser;

import org.json.JSONObject;

final class CountedPageTask extends RequestTask {
    final Context context;

    CountedPageTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);

            // Checked before the request is sent; the finally block still runs and releases the
            // key.
            if (isCancelled()) {
                return null;
            }
            String RawData = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(RawData);

            // Without a default, optBoolean gives false when "hasMore" is absent.
            requestParams.setParam("hasMore", jsonObject.optBoolean("hasMore"));
            // optInt gives 0 when "totalNum" is absent or not numeric; the value is stored under
            // "size", so a reply of {"totalNum":42} leaves size 42 in the params.
            int size = jsonObject.optInt("totalNum");
            requestParams.setParam("size", size);
            CommentParser shoppingDetailParser = new CommentParser();
            // The parser gets the raw text and the field name rather than the already parsed
            // object.
            return shoppingDetailParser.parseArrayField(RawData, "returndata");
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
