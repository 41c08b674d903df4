/*
 * Fetches a text response and returns the whole parsed JSON object in an Extra. The Extra is built
 * before parsing, so the catch resets it to null, and callers get either a filled Extra or null.
 * The key is released in finally, and applyResult stores the result and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class RawJsonTask2
    extends RequestTask
{
    final Context context;
    RawJsonTask2(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return Extra with raw json data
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
        Extra extra;

        try
        {
            extra = new Extra();
            extra.json = new JSONObject(data);
        }
        catch (Exception e)
        {
            // Without this reset, a non-JSON body would return an Extra whose json was never set.
            extra = null;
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
