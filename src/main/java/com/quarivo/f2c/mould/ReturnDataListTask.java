/*
 * Fetches a response and has BrandParser read its "returndata" array field into an entity, which
 * applyResult stores on the params and delivers.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.BrandParser;
import com.quarivo.f2c.net.HttpRequest;

final class ReturnDataListTask extends RequestTask {
    final Context context;

    ReturnDataListTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // This return stays inside the try, so the finally frees the key even for a cancelled
            // task.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            // The whole body is passed along with the field name, and the parser's entity is
            // returned without a cast.
            return new BrandParser().parseArrayField(content, "returndata");
        } catch (JsonDataException e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }
}
