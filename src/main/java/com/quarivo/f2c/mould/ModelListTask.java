/*
 * Fetches a text response and hands the whole body to GoodsDetailParser.parseEntity, returning its
 * Entity, or null if the parser throws. The key is released in finally whatever the outcome.
 * applyResult stores the entity on the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.GoodsDetailParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

final class ModelListTask
    extends RequestTask
{
    final Context context;
    ModelListTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return the parsed entity.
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
        Entity result = null;
        try
        {
            GoodsDetailParser parser = new GoodsDetailParser();
            // No field is extracted here first; the parser receives the full response text.
            result = parser.parseEntity(data);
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
        // result is set before deliver so the delivered parameters already carry it.
        params.result = result;
        params.deliver();
    }
}
