/*
 * Fetches a text response, reads its "data" field as a JSON string, keeps that object's optional
 * "threeLevelCategory" object, and parses its "series" array into an Entity with GoodsParser.
 * request stores the category in a field, and applyResult reads it from there, so request must run
 * first. applyResult copies the entity and, when present, the wrapped category into the parameters
 * before delivering them. The request key is released on every path through request.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.GoodsParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class CategorySeriesTask
    extends RequestTask
{
    final Context context;
    CategorySeriesTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Set by request and read by applyResult; stays null when the key is absent or when parsing
     * fails before this assignment.
     */
    JSONObject threeLevelCategory = null;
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

            // getString throws JSONException when "data" is missing, and the silent catch below
            // then leaves result null.
            String seriesData = (new JSONObject(data)).getString("data");
            JSONObject categoryJsonObject = (new JSONObject(seriesData)).optJSONObject("threeLevelCategory");
            threeLevelCategory =  categoryJsonObject;

            Entity itemList = new GoodsParser().parseArrayField(seriesData, "series");
            result = itemList;

        }
        catch (JSONException e)
        {

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            // Releasing in finally frees the key whether parsing succeeded, failed with
            // JSONException, or failed with another exception.
            RequestHelper.releaseKey(getKey());
        }

        return result;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        // Only a category found by request is added; without one the listener receives the entity
        // alone.
        if (threeLevelCategory !=null )
        {
            params.setParam("threeLevelCategory", ApiRequests.wrap(threeLevelCategory));
        }

        params.deliver();
    }
}
