/*
 * Requests a comment list, stores the server's comment count as an int parameter, and parses the
 * "comments" array into an Entity with GoodsCommentParser. Any failure while reading the response
 * gives a null result, and the key is released afterwards either way. applyResult hands the entity
 * to the parameters and delivers them.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.GoodsCommentParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentsTask
    extends RequestTask
{
    final Context context;
    CommentsTask(String key, RequestParams params, Context context)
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
            // optJSONObject returns null when "data" is absent or not an object; the next call
            // then throws NullPointerException, which is caught below.
            JSONObject object = (new JSONObject(data)).optJSONObject("data");
            // A missing "count" defaults to "0", giving 0; a non-numeric string makes parseInt
            // throw and the whole result null.
            String count = object.optString("count", "0");
            int countNumb = Integer.parseInt(count);
            // Stored before the comments are parsed, so the count stays on params even if parsing
            // the array later throws.
            params.setParam("count", countNumb);
            JSONArray comments = object.optJSONArray("comments");
            GoodsCommentParser list = new GoodsCommentParser();
            Entity set = list.parseList(comments);
            result = set;
        }
        catch (Exception e)
        {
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
