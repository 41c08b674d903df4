/*
 * Fetches a text response, parses the whole body into a JSON object and returns it inside an
 * Extra, or null when the body does not parse. The key is released in finally either way.
 * applyResult passes the result to the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ObjectWrapperTask
    extends RequestTask
{
    final Context context;
    ObjectWrapperTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return Extra .
     *
     * @param params
     * @return (Extra)
     */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String rawData = (String) request.execute();
        JSONObject json = null;
        Extra extra = null;

        try
        {
// get rawdata as json
            json = new JSONObject(rawData);
            // Reached only after a successful parse, so a returned Extra always has a non-null
            // json.
            extra = new Extra();
            extra.json = json;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            RequestHelper.releaseKey(getKey());
        }

        return extra;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        params.deliver();
    }
}
