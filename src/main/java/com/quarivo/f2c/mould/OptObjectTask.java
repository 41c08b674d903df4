/*
 * Fetches a text response and returns its "data" object wrapped in an Extra. Because optJSONObject
 * is used, a missing or non-object "data" still yields an Extra, with a null json. Only an
 * unparseable body makes request return null, and that failure is swallowed without a trace. The
 * key is released in finally.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class OptObjectTask
    extends RequestTask
{
    final Context context;
    OptObjectTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return the "data" object wrapped in Extra.
     *
     * @param params
     *             参数集合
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
            JSONObject all = (new JSONObject(data)).optJSONObject("data");
            // Created after the optional lookup, so json may be null here even though an Extra is
            // returned.
            extra = new Extra();
            extra.json = all;
        }
        catch (Exception e)
        {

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
