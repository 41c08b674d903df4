/*
 * Downloads a URL as text, takes the "data" member of the JSON reply and parses it with
 * OrderParser into an OrderDetail. applyResult puts that value on the params and calls deliver().
 * The finally block releases the task's key on the cancelled, failed and successful paths alike.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.OrderParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderDetail;

import org.json.JSONObject;

final class MouldDataTask extends RequestTask {
    final Context context;

    MouldDataTask(String key, RequestParams params, Context context) {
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
            // "data" is handed on as text, so OrderParser parses the nested JSON again from the
            // string rather than reusing this JSONObject.
            String dataString = new JSONObject(jsonString).optString("data").toString();
            OrderParser parser = new OrderParser();
            // A parser result that is not an OrderDetail makes the cast throw, and the broad catch
            // below turns that into a null result.
            return (OrderDetail) parser.parseEntity(dataString);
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
