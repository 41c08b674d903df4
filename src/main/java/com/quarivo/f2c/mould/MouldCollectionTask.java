/*
 * Downloads a URL as text, takes the "data" member of the JSON reply and parses it with CartParser
 * into an ItemList. applyResult stores that list on the params and calls deliver(). Cancellation,
 * errors and success all pass through the finally block that releases the task's key.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.CartParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

final class MouldCollectionTask extends RequestTask {
    final Context context;

    MouldCollectionTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        try {
            HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(params.url);
            if (isCancelled()) {
                return null;
            }
            String jsonString = (String) httpRequest.execute();
            // "data" is read as a string, so CartParser gets its nested JSON as text and parses it
            // again; a body that is not a JSON object throws here and yields null.
            String dataString = new JSONObject(jsonString).optString("data").toString();
            CartParser parser = new CartParser();
            // If the parser returns something other than an ItemList, the cast throws
            // ClassCastException, which the catch below turns into a null result.
            return (ItemList) parser.parseEntity(dataString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
