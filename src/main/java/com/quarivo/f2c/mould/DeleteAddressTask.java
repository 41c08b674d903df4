/*
 * Fetches params.url as text and returns the whole reply, parsed as a JSON object, inside an Extra
 * so the receiver can read any of its fields. applyResult stores that Extra, or null, on params
 * and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Fetches the URL and wraps the whole response body as a JSONObject in an Extra, with no field
 * extracted.
 */
final class DeleteAddressTask
    extends RequestTask
{
    final Context context;

    DeleteAddressTask(String key, RequestParams params, Context context)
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
        // The key is released in finally even when parsing fails, so a failed request does not
        // keep its key held.
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        // execute() runs the request, and its return value is used as the body text; no cancel
        // check is made before parsing.
        String data = (String) request.execute();

        Extra extra = null;

        try
        {
            // The Extra exists before parsing, but on failure the catch returns null rather than
            // this Extra with no json.
            extra = new Extra();
            extra.json = new JSONObject(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A response that is not a JSON object yields null, and applyResult then delivers
            // null.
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
