/*
 * Fetches a response whose "data" object is parsed with UserDetailParser into an entity, returning
 * null when the body or that object cannot be read.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.UserDetailParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class DataObjectTask extends RequestTask {
    final Context context;

    DataObjectTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
        http.setUrl(params.url);
        // The fetch happens before the try, so the finally releases the key only after the
        // response has been read.
        String content = (String) http.getResponse();
        try {
            JSONObject json = new JSONObject(content);
            // getJSONObject throws when "data" is absent or not an object; the catch below turns
            // that into a null result.
            JSONObject data = json.getJSONObject("data");
            return new UserDetailParser().parseChecked(data);
        } catch (Exception e) {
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
