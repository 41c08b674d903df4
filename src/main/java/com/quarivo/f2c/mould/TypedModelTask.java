/*
 * Fetches a text response and parses it into a Group with one of two map parsers, chosen by the
 * kind fixed at construction. The network call and the parsing both sit inside the try, so any
 * failure, including a failed cast, quietly leaves null. The key is released in finally, and
 * applyResult stores the result and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.MapParser;
import com.quarivo.f2c.mould.parser.NamedMapParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Group;
import com.quarivo.f2c.net.HttpRequest;

final class TypedModelTask
    extends RequestTask
{
    final Context context;
    /**
     * Only 0 selects NamedMapParser; any other value, such as 1 or -1, selects MapParser.
     */
    final int kind;

    TypedModelTask(String key, RequestParams params, Context context, int kind)
    {
        super(key, params);
        this.context = context;
        this.kind = kind;
    }

    /**
     * Return Group .
     *
     * @param params
     * @return (Group)
     */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        Group result = null;
        try
        {
            String data = (String) request.execute();

            if (kind == 0)
            {
                // Both branches cast to Group, so either parser returning a different entity type
                // ends in the silent catch with a null result.
                result = (Group) new NamedMapParser().parseEntity(data);
            }
            else
            {
                result = (Group) new MapParser().parseEntity(data);
            }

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
