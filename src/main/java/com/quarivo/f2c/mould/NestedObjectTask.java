/*
 * Fetches a text response, takes its required "data" object and converts it with
 * ShopInfoParser.parseChecked. A missing or non-object "data" and any parser exception are caught
 * silently, which leaves null. The key is released in finally, and applyResult stores the result
 * and delivers the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ShopInfoParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class NestedObjectTask
    extends RequestTask
{
    final Context context;
    NestedObjectTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return the entity parsed from the "data" object.
     *
     * @param params
     *             参数集合
     * @return (Entity)
     */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();
        Entity result = null;

        try
        {
            // getJSONObject throws rather than returning null, so an absent "data" goes straight
            // to the catch and the parser never gets a null object.
            JSONObject object = (new JSONObject(data)).getJSONObject("data");
            ShopInfoParser list = new ShopInfoParser();
            result = list.parseChecked(object);
        }
        catch (Exception e)
        {

        }
        finally
        {
            RequestHelper.releaseKey(getKey());
        }

        return result;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        params.deliver();
    }
}
