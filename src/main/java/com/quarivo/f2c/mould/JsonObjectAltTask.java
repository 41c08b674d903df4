/*
 * Fetches a text response and wraps the whole parsed JSON object in an Extra without reading any
 * field of it. A body that is not a JSON object makes request return null. applyResult passes
 * whatever came back to the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class JsonObjectAltTask
    extends RequestTask
{
    final Context context;
    JsonObjectAltTask(String key, RequestParams params, Context context)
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

        String data = (String) request.execute();
        Extra extra = null;
        try
        {
            // The Extra is built before parsing, but the catch returns null, so a half-filled
            // Extra is never returned.
            extra = new Extra();
            extra.json = new JSONObject(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // This return still runs the finally block, so the key is released before null goes
            // back.
            return null;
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
