/*
 * Fetches a text response, reads its "data" field as a string and parses that string with
 * SearchParser.parseEntity. A missing "data" field does not throw here, because optString returns
 * a fallback string; what the parser makes of that string decides the result. Exceptions print a
 * trace and give null. The key is released in finally, and applyResult delivers the result.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.SearchParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class OptDataTask
    extends RequestTask
{
    final Context context;

    OptDataTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return the entity parsed from the "data" field.
     *
     * @param params
     * @return (Entity)
     */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();
        Entity entity = null;

        try
        {
            JSONObject result = new JSONObject(data);
            // When "data" holds a nested object, optString returns that object's JSON text, and
            // that text is what SearchParser receives.
            String datas = result.optString("data");
            entity = new SearchParser().parseEntity(datas);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            RequestHelper.releaseKey(getKey());
        }

        return entity;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        params.deliver();
    }
}
