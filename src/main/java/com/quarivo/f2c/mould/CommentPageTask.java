/*
 * Fetches params.url as text, stores the reply's hasMore flag on params, and returns the parsed
 * comment list. applyResult puts that list on the same params object that carries hasMore and then
 * calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.CommentParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Parses the "returndata" array with CommentParser and records the top-level "hasMore" flag as a
 * param.
 */
final class CommentPageTask
    extends RequestTask
{
    final Context context;
    CommentPageTask(String key, RequestParams params, Context context)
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
        // execute() with no argument runs the request prepared by setUrl; its return value is used
        // as the body text.
        String data = (String) request.execute();
        Entity result = null;

        try
        {
            // optBoolean defaults to false, so a missing flag reads as "no more pages". The flag
            // is set before parsing, so it can remain set even when the list fails.
            params.setParam("hasMore", (new JSONObject(data)).optBoolean("hasMore"));
            CommentParser parser = new CommentParser();
            // The body is parsed twice: once above for the flag, and again here by the parser for
            // the list.
            Entity filters = parser.parseArrayField(data, "returndata");
            result = filters;
        }
        catch (Exception e)
        {
            // Any failure, including a body that is not a JSON object, leaves null for applyResult
            // to deliver.
            result = null;
            e.printStackTrace();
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
