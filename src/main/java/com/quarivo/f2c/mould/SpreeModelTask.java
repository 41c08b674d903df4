/*
 * Runs the request and parses the whole body with ListResultParser.parseEntity, returning the
 * entity cast to ResultWrapper. A cancelled task returns null. A JsonDataException is logged and
 * also gives null. finally releases the key on every exit, including exceptions this method does
 * not catch, and applyResult delivers the entity.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ListResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ResultWrapper;

final class SpreeModelTask extends RequestTask {

    final Context context;

    SpreeModelTask(String key, RequestParams params, Context context) {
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

            ListResultParser parser = new ListResultParser();

            // The cast assumes parseEntity produces a ResultWrapper for this body.
            return (ResultWrapper) parser.parseEntity(response);

        } catch (JsonDataException e) {
            // Only JsonDataException is caught here. Any other exception, such as a failed cast,
            // leaves the method, though finally still releases the key first.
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
