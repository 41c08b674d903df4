/*
 * Runs the request and reads the "code" member of the body's top-level "status" object. That code
 * is returned in a new Extra's code field, with no json stored. A cancelled task, an empty body or
 * any exception gives null. finally releases the key on each exit, and applyResult delivers the
 * entity.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class StatusCodeTask extends RequestTask {

    final Context context;

    StatusCodeTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams params) {
        try {
            final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);

            request.execute(params.url);

            if (isCancelled()) {

                return null;
            }

            final String response = (String) request.getBody();

            // A null or empty body returns null before any JSON parsing, and finally still runs.
            if(response == null || TextUtils.isEmpty(response))
                return null;

            // With no "status" object, json is null and the next call throws a
            // NullPointerException, which the catch turns into null.
            JSONObject json = new JSONObject(response).optJSONObject("status");
            Entity et = new Extra();
            ((Extra) et).code = json.optString("code");

            return et;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return null;

    }

    @Override
    public void applyResult(Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }

}
