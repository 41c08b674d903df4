/*
 * Fetches a text response, parses it with MapParser and casts the entity to Group. The network
 * call sits inside the try, so exceptions from it, from parsing or from the cast all leave the
 * result null, and no trace is printed. The key is released in finally, and applyResult delivers
 * the result through the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.MapParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Group;
import com.quarivo.f2c.net.HttpRequest;

final class ModelTask
    extends RequestTask
{
    final Context context;
    ModelTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return Group .
     *
     * @param params
     *             参数集合
     * @return (Group)
     * */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        Group result = null;
        try
        {
            String data = (String) request.execute();
            // If MapParser returns an entity that is not a Group, the cast throws
            // ClassCastException and the result stays null.
            result = (Group) new MapParser().parseEntity(data);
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
