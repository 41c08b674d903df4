/*
 * Fetches a text response, parses the whole body with SuggestionParser, and checks through a cast
 * that the entity is a ParamSet. A parse error or an entity of another type prints the stack trace
 * and returns null. The key is released in finally, and applyResult stores the result and delivers
 * the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.SuggestionParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ParamSet;
import com.quarivo.f2c.net.HttpRequest;

final class SuggestionTask
    extends RequestTask
{
    final Context context;
    SuggestionTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * <div class="en">Return ParamSet</div>
     *
     * @param params
     *             参数集合
     * @return (ParamSet)
     * */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();
        Entity result = null;
        try
        {
            SuggestionParser parser = new SuggestionParser();
            // The cast acts as a type check: an entity that is not a ParamSet throws
            // ClassCastException here and never reaches the listener.
            result = (ParamSet) parser.parseEntity(data);
        }
        catch (Exception e)
        {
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
