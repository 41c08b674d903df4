/*
 * Fetches a text response and returns the Entity produced from it, or null when the parser throws,
 * after printing the stack trace. The key is released in finally on every path. applyResult stores
 * the result on the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.CamelImageParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Parses the "data" array of the response with CamelImageParser.
 */
final class SeriesTask
    extends RequestTask
{
    final Context context;
    SeriesTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return Entity List.
     *
     * @param params
     * @return (Entity List)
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
            CamelImageParser parser = new CamelImageParser();
            // The full response text is passed along with the field name, so finding "data" inside
            // it is done within parseArrayField.
            Entity list = parser.parseArrayField(data, "data");
            result = list;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after both the success and the exception paths, so the key is never left held
            // by this task.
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
