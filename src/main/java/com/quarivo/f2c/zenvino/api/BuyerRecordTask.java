/*
 * Sends a GET-style request to the prepared URL, parses the text reply as a JSON object and hands
 * the whole object back wrapped in an Extra. Errors are printed and turn into a null result. The
 * key is always released in finally, and applyResult writes the entity, null or not, into the
 * params before delivering them.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class BuyerRecordTask extends RequestTask {
    final Context context;

    BuyerRecordTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // Checked before the network call, so a cancelled task skips the request; the finally
            // block still frees the key.
            if (isCancelled()) {
                return null;
            }
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            Extra extra = new Extra();
            // The complete response object is kept, not a single field, so the receiver picks out
            // what it needs.
            extra.json = jsonObject;
            return extra;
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
