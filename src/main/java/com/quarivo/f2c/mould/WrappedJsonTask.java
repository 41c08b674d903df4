/*
 * Fetches a text response, parses the whole body as a JSON object and returns it in an Extra, or
 * null when the body is not a JSON object. The key is released in finally on either path.
 * applyResult sets the result on the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class WrappedJsonTask
    extends RequestTask
{
    final Context context;
    WrappedJsonTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return JSONObject wrapped in Extra.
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
// convert raw data to json
            json = new JSONObject(rawData);
            // Created only after the parse succeeds, so a non-null result always carries json.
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
