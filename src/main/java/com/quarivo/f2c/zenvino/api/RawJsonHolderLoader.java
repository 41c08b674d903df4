/*
 * Fetches a JSON object from the parameters' URL and returns it unparsed, wrapped in an Extra, so
 * receivers read fields from Extra.json themselves. applyResult() stores that entity on the
 * parameters and delivers them, and request() releases the task key on every exit.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class RawJsonHolderLoader extends RequestTask {

    final Context context;

    RawJsonHolderLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(requestParams.url);
            // A cancelled task makes no network call and yields null.
            if (!isCancelled()) {
                String json = (String) request.execute();
                Extra extra = new Extra();
                // The body must be a JSON object; a JSON array or malformed text makes the
                // constructor throw, and the result stays null.
                extra.json = new JSONObject(json);
                result = extra;
            }
        } catch (Exception e) {
            // Any failure in the fetch, the cast or the JSON parse is swallowed, and null is
            // returned.
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return result;
    }

    @Override
    public void applyResult(Entity ent, RequestParams params) {
        params.result = ent;
        params.deliver();
    }
}
