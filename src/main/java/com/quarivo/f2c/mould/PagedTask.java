/*
 * Fetches one page, stores the response's top-level "hasMore" flag as a parameter, parses the body
 * into a SelectionState with PageParser, and copies the parameters' retry count onto it. A
 * cancellation check after the network call skips parsing entirely. The key is released exactly
 * once on each path, either in the cancelled branch or in finally. applyResult stores the state
 * and delivers the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.PageParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class PagedTask
    extends RequestTask
{
    final Context context;
    PagedTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return SelectionState
     *
     * @param params
     * @return (SelectionState)
     */
    @Override
    public Entity request(RequestParams params)
    {
        SelectionState result = null;
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();

        // A task cancelled while the HTTP call was running returns null before the finally block,
        // so the key is released on this path first.
        if (isCancelled())
        {
            RequestHelper.releaseKey(getKey());
            return null;
        }

        try
        {
            // optBoolean gives false when "hasMore" is missing. The flag is set before parsing, so
            // it stays on params even if PageParser or the cast then fails.
            params.setParam("hasMore", (new JSONObject(data)).optBoolean("hasMore"));
            result = (SelectionState) new PageParser().parseEntity(data);
            // Not reached when the cast above throws, in which case result stays null and no retry
            // count is recorded.
            result.retryCount = params.retryCount;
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
