/*
 * Fetches a response whose "data" field holds a JSON object string, converts that object to a
 * HashMap with ApiRequests.toHashMap, and keeps the map in a field. request returns an empty Extra
 * as a success marker, or null on failure. applyResult then puts the map under "extends_attrs"
 * when it was set and delivers the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

final class ExtendAttrsTask
    extends RequestTask
{
    final Context context;
    ExtendAttrsTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }
/**
 * Passes the map from request to applyResult; null unless the conversion succeeded.
 */
HashMap extendsAttrs = null;
    /**
     * @param params
     *             参数集合
     * @return
     * */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();
        Extra wrapper = null;
        try
        {
            String extendsAttrData = (new JSONObject(data)).getString("data");
            JSONObject object = new JSONObject(extendsAttrData);
            HashMap extends_attrs = ApiRequests.toHashMap(object);
            extendsAttrs = extends_attrs;
            // The Extra carries no data of its own; callers get the map only through the
            // "extends_attrs" parameter.
            wrapper = new Extra();
        }
        catch (Exception e)
        {

            e.printStackTrace();

        }
        finally
        {
            RequestHelper.releaseKey(getKey());
        }

        return wrapper;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        // A failed request leaves the map null, so no "extends_attrs" entry is added.
        if (extendsAttrs !=null)
        {
            params.setParam("extends_attrs", extendsAttrs);
        }
        params.deliver();
    }
}
