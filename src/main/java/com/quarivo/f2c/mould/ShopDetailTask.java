/*
 * Fetches text from the request's URL and returns the list ProgressParser builds from its
 * returndata array. The response is read first and cancellation is checked afterwards. A cancel, a
 * null body or a JsonDataException each returns null, and the finally block releases the key on
 * every one of these paths.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.ProgressParser;

final class ShopDetailTask extends RequestTask {

    final Context context;

    ShopDetailTask(String key, RequestParams task, Context context) {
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
            return new ProgressParser().parseArrayField(xmlString, "returndata");
        } catch (JsonDataException e) {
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
