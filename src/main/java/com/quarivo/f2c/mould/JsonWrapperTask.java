/*
 * Fetches a text response, parses the full body as a JSON object and returns it in the json field
 * of an Extra. When parsing fails, the Extra is never created and request returns null. The key is
 * released in finally in both cases, and applyResult stores the result on the parameters and
 * delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class JsonWrapperTask
    extends RequestTask
{
    final Context context;
    JsonWrapperTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return Extra with response data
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
            // Parsing comes before the Extra is created, so a failed parse leaves extra null
            // rather than an Extra with no json.
            json = new JSONObject(rawData);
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
