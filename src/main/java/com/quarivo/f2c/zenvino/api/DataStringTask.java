/*
 * Fetches a counts reply, takes the "returndata" field as a string and parses it into an entity
 * with CountsParser. A successful JSON parse also clears the shared static flag
 * RedCacheDao.hasType2Red. applyResult stores the entity and delivers the params. Errors are
 * printed and give null, and the key is released in finally.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.CountsParser;

import org.json.JSONObject;

final class DataStringTask extends RequestTask {
    final Context context;

    DataStringTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // A cancelled task returns before fetching, and the flag below is left as it was.
            if (isCancelled()) {
                return null;
            }
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            // optString reads the field as text even when it holds a nested object or array.
            String returndata = jsonObject.optString("returndata");

            // This is reached only when the reply was valid JSON; network, cast or JSON errors
            // leave the flag set. A failure inside parseEntity comes after the flag has already
            // been cleared.
            if (RedCacheDao.hasType2Red)
                RedCacheDao.hasType2Red = false;
            CountsParser booleanParser = new CountsParser();
            return booleanParser.parseEntity(returndata);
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
