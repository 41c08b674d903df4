/*
 * Fetches a JSON response from the request's URL, extracts the returndata object and hands the
 * entity TaskParser builds from it to the request via applyResult. Cancellation is checked only
 * after the response arrives, so a cancelled task still makes the network call.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Measurement;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.TaskParser;

/**
 * Parses the "returndata" object with TaskParser into a Measurement.
 */
final class ShopInfoTask extends RequestTask {

    final Context context;

    ShopInfoTask(String key, RequestParams task, Context context) {
        super(key, task);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams task) {
        HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);

        httpRequest.setUrl(task.url);
        String xmlString = (String) httpRequest.getResponse();
        try {
            if (isCancelled()) {
                return null;
            } else if (xmlString == null) {
                return null;
            }
            JSONObject js = new JSONObject(xmlString);
            // optJSONObject yields null when returndata is missing or is not an object. Any
            // exception from here on is caught below, and the result is then null.
            return (Measurement) new TaskParser().parseChecked(js.optJSONObject("returndata"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity data, RequestParams task) {
        task.result = data;
        task.deliver();
    }
}
